/*
 * Room data access object for movieCategoryTable. Room implements the abstract methods from their
 * annotations, and updateAll combines two of them. Categories can be read sorted by name or,
 * through a join with lockedMovieCategoryTable, sorted by OrderId with a computed locked flag.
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
public abstract class MovieCategoryDao {
    public static final String EMPTY_MOVIE_CATEGORY_TEXT = "";

    @Insert(onConflict = REPLACE)
    public abstract void insert(MovieCategory movieCategory);

    @Insert(onConflict = REPLACE)
    public abstract void insertMultiple(List<MovieCategory> movieCategoryList);

    /**
     * Runs as one transaction, so deleting every row and inserting the new list either both commit
     * or both roll back. An empty list leaves the table empty.
     */
    @Transaction
    public void updateAll(List<MovieCategory> movieCategoryList) {
        nukeTable();
        insertMultiple(movieCategoryList);
    }

    @Update
    public abstract void update(MovieCategory movieCategory);

    @Query("SELECT * FROM movieCategoryTable ORDER BY categoryName ASC")
    public abstract List<MovieCategory> getAll();

    /**
     * The LEFT JOIN keeps every category. locked is 1 when lockedMovieCategoryTable has a row with
     * the same categoryId and 0 otherwise. If that table holds one categoryId twice, the category
     * appears twice.
     */
    @Query("SELECT movieCategoryTable.id, movieCategoryTable.categoryId, movieCategoryTable.categoryName, movieCategoryTable.OrderId, " +
            "lockedMovieCategoryTable.categoryId IS NOT NULL AS locked FROM movieCategoryTable " +
            "LEFT JOIN lockedMovieCategoryTable " +
            "ON movieCategoryTable.categoryId = lockedMovieCategoryTable.categoryId " +
            "ORDER BY OrderId ASC")
    public abstract List<MovieCategory> getAllWithLockStatus();

    @Delete
    public abstract void delete(MovieCategory movieCategory);

    @Query("DELETE FROM movieCategoryTable")
    public abstract void nukeTable();
}
