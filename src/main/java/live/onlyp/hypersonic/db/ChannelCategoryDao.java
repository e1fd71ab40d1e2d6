/*
 * Room DAO for channel categories. It offers inserts, updates and deletes keyed by primary key,
 * lookups by row id or categoryId, and a bulk refresh that swaps the whole table in one
 * transaction. One query also reports, for each category, whether its categoryId appears in
 * lockedChannelCategoryTable.
 */
package live.onlyp.hypersonic.db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Transaction;
import androidx.room.Update;

import java.util.List;

import static androidx.room.OnConflictStrategy.REPLACE;

@Dao
public abstract class ChannelCategoryDao {

    /**
     * REPLACE removes any row whose primary key already exists and writes the new one. In
     * insertMultiple, a repeated key keeps the later list entry.
     */
    @Insert(onConflict = REPLACE)
    public abstract void insert(ChannelCategory channelCategory);

    @Insert(onConflict = REPLACE)
    public abstract void insertMultiple(List<ChannelCategory> channelCategories);

    @Update
    public abstract void update(ChannelCategory channelCategory);

    @Delete
    public abstract void delete(ChannelCategory channelCategory);

    @Query("SELECT * FROM channelCategoryTable ORDER BY categoryName ASC")
    public abstract List<ChannelCategory> getAll();

    /**
     * LEFT JOIN keeps every category. locked is 1 when a lockedChannelCategoryTable row shares the
     * categoryId and 0 when none does. Unlike getAll, this sorts by OrderId rather than name.
     */
    @Query("SELECT channelCategoryTable.id, channelCategoryTable.categoryId, channelCategoryTable.categoryName, channelCategoryTable.OrderId, " +
            "lockedChannelCategoryTable.categoryId IS NOT NULL AS locked FROM channelCategoryTable " +
            "LEFT JOIN lockedChannelCategoryTable " +
            "ON channelCategoryTable.categoryId = lockedChannelCategoryTable.categoryId " +
            "ORDER BY OrderId ASC")
    public abstract List<ChannelCategory> getAllWithLockStatus();

    /**
     * Returns null when no row matches.
     */
    @Query("SELECT * FROM channelCategoryTable WHERE id IS :id")
    public abstract ChannelCategory getOne(int id);

    @Query("SELECT * FROM channelCategoryTable WHERE categoryId IS :categoryId")
    public abstract ChannelCategory getOneByCategoryId(int categoryId);

    @Query("DELETE FROM channelCategoryTable")
    public abstract void nukeTable();

    /**
     * Delete-then-insert runs in one transaction, so if the insert throws, the deletion is rolled
     * back and the old categories remain. An empty list leaves the table empty.
     */
    @Transaction
    public void updateAll(List<ChannelCategory> channelCategories) {
        nukeTable();
        insertMultiple(channelCategories);
    }

    public static final String EMPTY_CATEGORY_TEXT = "";
}
