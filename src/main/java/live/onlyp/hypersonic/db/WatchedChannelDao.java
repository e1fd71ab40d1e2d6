/*
 * Room DAO for channel viewing history. playChannel inserts a timestamped row on every play, and
 * the recent pseudo-category reads the list back.
 */
package live.onlyp.hypersonic.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

import static androidx.room.OnConflictStrategy.REPLACE;

@Dao
public abstract class WatchedChannelDao {

    @Insert(onConflict = REPLACE)
    public abstract void insert(WatchedChannel watchedChannel);

    /**
     * Newest first by timestamp; history rows whose streamId is no longer in channelTable drop out
     * of the inner join.
     */
    @Query("SELECT channelTable.* FROM channelTable JOIN watchedChannelTable ON channelTable.streamId = watchedChannelTable.streamId " +
            "ORDER BY watchedChannelTable.timestamp DESC")
    public abstract List<Channel> getAllWithData();
}
