/*
 * Room entity for one guide entry in epgProgramTable: a channel key string, a title, a description
 * and a start/stop span. EpgProgramDao finds entries by channelId and compares start and stop
 * against a time in epoch milliseconds, the form Converters gives these Dates.
 */
package live.onlyp.hypersonic.db;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import util.text.codec.ByteStringDecoder;

import java.io.Serializable;
import java.util.Date;

@Entity(tableName = "epgProgramTable")
public class EpgProgram implements Serializable {
    /**
     * With autoGenerate, inserting with id 0 lets SQLite assign the next id. A nonzero id is kept,
     * and under REPLACE it overwrites an existing row with that id.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    private String channelId;
    private String title;
    private String description;
    /**
     * Both bounds are inclusive in EpgProgramDao.getCurrent: an entry from 1000 to 2000 ms counts
     * as current at 2000. A null bound makes BETWEEN yield NULL, so that entry is never current.
     */
    private Date start;
    private Date stop;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Date getStart() {
        return start;
    }

    public void setStart(Date start) {
        this.start = start;
    }

    public Date getStop() {
        return stop;
    }

    public void setStop(Date stop) {
        this.stop = stop;
    }

    /**
     * Joins id, channelId, title, description, start and stop in that order, each after a
     * ByteStringDecoder.decode result. Nulls print as "null".
     */
    @Override
    public String toString() {
        return ByteStringDecoder.decode(new byte[]{})
                + ByteStringDecoder.decode(new byte[]{}) + id
                + ByteStringDecoder.decode(new byte[]{})
                + channelId + ""
                + ByteStringDecoder.decode(new byte[]{}) + title
                + "" + ByteStringDecoder.decode(new byte[]{})
                + description + ""
                + ByteStringDecoder.decode(new byte[]{}) + start
                + ByteStringDecoder.decode(new byte[]{})
                + stop + "";
    }

    public static final String EMPTY_EPG_TEXT = "";
}
