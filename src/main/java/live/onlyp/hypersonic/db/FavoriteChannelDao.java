/*
 * Room DAO for favourite channels, keyed by streamId. Reads use IS, which also matches a null
 * parameter.
 */
package live.onlyp.hypersonic.db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

import static androidx.room.OnConflictStrategy.REPLACE;

@Dao
public abstract class FavoriteChannelDao {

    @Insert(onConflict = REPLACE)
    public abstract void insert(FavoriteChannel favoriteChannel);

    @Query("SELECT * FROM favoriteChannelTable WHERE streamId IS :streamId")
    public abstract FavoriteChannel getOne(int streamId);

    /**
     * Only rows flagged favorite = 1 are returned, sorted A–Z; a favourite whose streamId is
     * missing from channelTable drops out of the join.
     */
    @Query("SELECT channelTable.* FROM channelTable JOIN favoriteChannelTable ON channelTable.streamId = favoriteChannelTable.streamId " +
            "WHERE favoriteChannelTable.favorite = 1 ORDER BY name ASC")
    public abstract List<Channel> getAllWithData();

    @Delete
    public abstract void delete(FavoriteChannel favoriteChannel);
}
