/*
 * Room DAO for channel-category lock rows: insert with replace, look up by categoryId, and delete.
 */
package live.onlyp.hypersonic.db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import static androidx.room.OnConflictStrategy.REPLACE;

@Dao
public abstract class LockedChannelCategoryDao {

    @Insert(onConflict = REPLACE)
    public abstract void insert(LockedChannelCategory lockedChannelCategory);

    /**
     * selectChannel treats any non-null result as a locked category.
     */
    @Query("SELECT * FROM lockedChannelCategoryTable WHERE categoryId IS :categoryId")
    public abstract LockedChannelCategory getOne(int categoryId);

    @Delete
    public abstract void delete(LockedChannelCategory lockedChannelCategory);
}
