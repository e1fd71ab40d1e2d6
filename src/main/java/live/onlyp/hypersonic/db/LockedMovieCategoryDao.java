/*
 * Room DAO for movie-category lock rows: insert replacing any row with the same categoryId, look
 * up by it, and delete.
 */
package live.onlyp.hypersonic.db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import static androidx.room.OnConflictStrategy.REPLACE;

@Dao
public abstract class LockedMovieCategoryDao {

    @Insert(onConflict = REPLACE)
    public abstract void insert(LockedMovieCategory lockedMovieCategory);

    @Query("SELECT * FROM lockedMovieCategoryTable WHERE categoryId IS :categoryId")
    public abstract LockedMovieCategory getOne(int categoryId);

    @Delete
    public abstract void delete(LockedMovieCategory lockedMovieCategory);
}
