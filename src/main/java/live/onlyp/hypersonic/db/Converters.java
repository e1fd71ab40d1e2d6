/*
 * Room type converters that map java.util.Date to and from epoch milliseconds as Long, passing
 * null through so nullable Date columns stay nullable.
 */
package live.onlyp.hypersonic.db;

import androidx.room.TypeConverter;

import java.util.Date;

public class Converters {

    @TypeConverter
    public static Date fromTimestamp(Long value) {
        return value == null ? null : new Date(value);
    }

    @TypeConverter
    public static Long dateToTimestamp(Date date) {
        return date == null ? null : date.getTime();
    }

    public static final String EMPTY_CONVERTER_TEXT = "";
}
