/*
 * Room data access object for the series table, which stores Series rows. Room generates each
 * abstract method, and updateAll swaps the whole table in one transaction. The queries use the
 * snake_case column names from Series (series_id, category_id, last_modified), not the Java field
 * names.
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
public abstract class SeriesDao {

    public static final String EMPTY_SERIES_QUERY_TEXT = "";

    @Insert(onConflict = REPLACE)
    public abstract void insert(Series series);

    @Insert(onConflict = REPLACE)
    public abstract void insertMultiple(List<Series> seriesList);

    /**
     * Sharing one transaction means a failed insert rolls back the delete, so the old rows
     * survive.
     */
    @Transaction
    public void updateAll(List<Series> seriesList) {
        nukeTable();
        insertMultiple(seriesList);
    }

    @Update
    public abstract void update(Series series);

    @Query("SELECT * FROM series ORDER BY num ASC")
    public abstract List<Series> getAll();

    @Query("SELECT * FROM series WHERE id IS :id")
    public abstract Series getOne(int id);

    /**
     * Looks a row up by the series_id column rather than the generated id. Room returns null when
     * nothing matches.
     */
    @Query("SELECT * FROM series WHERE series_id IS :seriesId")
    public abstract Series getOneBySeriesId(int seriesId);

    @Query("SELECT * FROM series WHERE num IS :num")
    public abstract Series getOneByNum(int num);

    /**
     * Lists a category with the most recently modified first.
     */
    @Query("SELECT * FROM series WHERE category_id IS :categoryId ORDER BY last_modified DESC")
    public abstract List<Series> getFromCategory(int categoryId);

    @Query("SELECT * FROM series WHERE category_id IS :categoryId ORDER BY name ASC")
    public abstract List<Series> getFromCategoryAZ(int categoryId);

    @Query("SELECT * FROM series WHERE category_id IS :categoryId ORDER BY name DESC")
    public abstract List<Series> getFromCategoryZA(int categoryId);

    @Query("SELECT * FROM series ORDER BY last_modified DESC LIMIT :numSeries")
    public abstract List<Series> getLasts(int numSeries);

    /**
     * The limit is the first parameter and the category id the second. For example, getLasts(5,
     * 12) returns the five most recently modified series in category 12.
     */
    @Query("SELECT * FROM series WHERE category_id IS :categoryId ORDER BY last_modified DESC LIMIT :numSeries")
    public abstract List<Series> getLasts(int numSeries, int categoryId);

    /**
     * The term is wrapped in %, so it matches anywhere in the name. A % or _ in the term acts as a
     * wildcard.
     */
    @Query("SELECT * FROM series WHERE name LIKE '%' || :term || '%' ORDER BY name ASC")
    public abstract List<Series> search(String term);

    @Delete
    public abstract void delete(Series series);

    @Query("DELETE FROM series")
    public abstract void nukeTable();

}
