/*
 * Room DAO for series-category lock rows: insert replacing any row with the same categoryId, look
 * up by it, and delete.
 */
package live.onlyp.hypersonic.db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import static androidx.room.OnConflictStrategy.REPLACE;

@Dao
public abstract class LockedSeriesCategoryDao {

    @Insert(onConflict = REPLACE)
    public abstract void insert(LockedSeriesCategory lockedSeriesCategory);

    @Query("SELECT * FROM lockedSeriesCategoryTable WHERE categoryId IS :categoryId")
    public abstract LockedSeriesCategory getOne(int categoryId);

    @Delete
    public abstract void delete(LockedSeriesCategory lockedSeriesCategory);
}
