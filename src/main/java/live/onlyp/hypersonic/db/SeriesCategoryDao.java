/*
 * Room data access object for seriesCategoryTable, parallel to the movie category DAO. Room
 * implements the abstract methods from their annotations, and updateAll chains the bulk delete and
 * insert. Categories can be read sorted by name, or sorted by OrderId with a locked flag taken
 * from lockedSeriesCategoryTable.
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
public abstract class SeriesCategoryDao {
    public static final String EMPTY_SERIES_CATEGORY_TEXT = "";

    @Insert(onConflict = REPLACE)
    public abstract void insert(SeriesCategory seriesCategory);

    @Insert(onConflict = REPLACE)
    public abstract void insertMultiple(List<SeriesCategory> seriesCategoryList);

    /**
     * Being one transaction, the delete and the insert commit or roll back together. An empty list
     * leaves the table empty.
     */
    @Transaction
    public void updateAll(List<SeriesCategory> seriesCategoryList) {
        nukeTable();
        insertMultiple(seriesCategoryList);
    }

    @Update
    public abstract void update(SeriesCategory seriesCategory);

    @Query("SELECT * FROM seriesCategoryTable ORDER BY categoryName ASC")
    public abstract List<SeriesCategory> getAll();

    /**
     * The LEFT JOIN keeps every category. locked is 1 when lockedSeriesCategoryTable has a row
     * with the same categoryId and 0 otherwise. A categoryId listed twice there yields the
     * category twice.
     */
    @Query("SELECT seriesCategoryTable.id, seriesCategoryTable.categoryId, seriesCategoryTable.categoryName, seriesCategoryTable.OrderId, " +
            "lockedSeriesCategoryTable.categoryId IS NOT NULL AS locked FROM seriesCategoryTable " +
            "LEFT JOIN lockedSeriesCategoryTable " +
            "ON seriesCategoryTable.categoryId = lockedSeriesCategoryTable.categoryId " +
            "ORDER BY OrderId ASC")
    public abstract List<SeriesCategory> getAllWithLockStatus();

    @Delete
    public abstract void delete(SeriesCategory seriesCategory);

    @Query("DELETE FROM seriesCategoryTable")
    public abstract void nukeTable();
}
