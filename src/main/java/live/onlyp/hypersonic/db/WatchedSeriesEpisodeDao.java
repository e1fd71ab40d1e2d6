/*
 * Room DAO for watched episodes, keyed by episodeId: inserts replace conflicting rows, and getOne
 * returns null when there is no record.
 */
package live.onlyp.hypersonic.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import static androidx.room.OnConflictStrategy.REPLACE;

@Dao
public abstract class WatchedSeriesEpisodeDao {

    @Insert(onConflict = REPLACE)
    public abstract void insert(WatchedSeriesEpisode watchedSeriesEpisode);

    @Query("SELECT * FROM watchedSeriesEpisodeTable WHERE episodeId IS :episodeId")
    public abstract WatchedSeriesEpisode getOne(int episodeId);
}
