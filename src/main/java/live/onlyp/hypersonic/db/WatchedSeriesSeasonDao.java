/*
 * Room data-access object that writes a WatchedSeriesSeason row, overwriting any existing row that
 * clashes on its key.
 */
package live.onlyp.hypersonic.db;

import androidx.room.Dao;
import androidx.room.Insert;

import static androidx.room.OnConflictStrategy.REPLACE;

@Dao
public abstract class WatchedSeriesSeasonDao {

    @Insert(onConflict = REPLACE)
    public abstract void insert(WatchedSeriesSeason watchedSeriesSeason);
}
