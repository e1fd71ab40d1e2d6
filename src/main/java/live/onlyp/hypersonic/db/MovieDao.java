/*
 * Room data access object for movieTable, the store of Movie rows. Room generates each abstract
 * method from its SQL or annotation, and updateAll replaces the whole table in one transaction.
 * The queries filter by id, num or categoryId and order by num, added or name, using LIMIT and
 * OFFSET for paging.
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
public abstract class MovieDao {
    public static final String EMPTY_MOVIE_QUERY_TEXT = "";

    @Insert(onConflict = REPLACE)
    public abstract void insert(Movie movie);

    @Insert(onConflict = REPLACE)
    public abstract void insertMultiple(List<Movie> movies);

    /**
     * The delete and the insert share one transaction, so readers never see a half-replaced table,
     * and a failed insert restores the old rows.
     */
    @Transaction
    public void updateAll(List<Movie> movieList) {
        nukeTable();
        insertMultiple(movieList);
    }

    @Update
    public abstract void update(Movie movie);

    @Query("SELECT * FROM movieTable ORDER BY num ASC")
    public abstract List<Movie> getAll();

    /**
     * IS compares like = but also matches NULL. Room returns null when no row matches.
     */
    @Query("SELECT * FROM movieTable WHERE id IS :id")
    public abstract Movie getOne(int id);

    @Query("SELECT * FROM movieTable WHERE num IS :num")
    public abstract Movie getOneByNum(int num);

    @Query("SELECT * FROM movieTable WHERE categoryId IS :categoryId ORDER BY added DESC")
    public abstract List<Movie> getFromCategory(int categoryId);

    @Query("SELECT * FROM movieTable WHERE categoryId IS :categoryId ORDER BY name ASC")
    public abstract List<Movie> getFromCategoryAZ(int categoryId);

    @Query("SELECT * FROM movieTable WHERE categoryId IS :categoryId ORDER BY name DESC")
    public abstract List<Movie> getFromCategoryZA(int categoryId);

    @Query("SELECT * FROM movieTable ORDER BY added ASC LIMIT :numMovies")
    public abstract List<Movie> getFirsts(int numMovies);

    /**
     * The offset comes first in the parameter list. For example, getFirsts(20, 10) skips the 20
     * oldest movies and returns the next 10, positions 21 to 30.
     */
    @Query("SELECT * FROM movieTable ORDER BY added ASC LIMIT :numMovies OFFSET :offset")
    public abstract List<Movie> getFirsts(int offset, int numMovies);

    @Query("SELECT * FROM movieTable ORDER BY added DESC LIMIT :numMovies")
    public abstract List<Movie> getLasts(int numMovies);

    /**
     * The limit comes before the category id, the reverse of how the SQL reads.
     */
    @Query("SELECT * FROM movieTable WHERE categoryId IS :categoryId ORDER BY added DESC LIMIT :numMovies")
    public abstract List<Movie> getLasts(int numMovies, int categoryId);

    /**
     * The term is wrapped in %, so any substring matches. A % or _ inside the term also acts as a
     * wildcard, and SQLite's LIKE ignores case only for ASCII letters.
     */
    @Query("SELECT * FROM movieTable WHERE name LIKE '%' || :term || '%' ORDER BY name ASC")
    public abstract List<Movie> search(String term);

    @Delete
    public abstract void delete(Movie movie);

    @Query("DELETE FROM movieTable")
    public abstract void nukeTable();
}
