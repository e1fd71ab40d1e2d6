/*
 * Room DAO for favourite movies, joined to movieTable by streamId. Inserts replace conflicting
 * rows, and the three lists differ only in order: newest added first, name A–Z and name Z–A.
 */
package live.onlyp.hypersonic.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

import static androidx.room.OnConflictStrategy.REPLACE;

@Dao
public abstract class FavoriteMovieDao {

    @Insert(onConflict = REPLACE)
    public abstract void insert(FavoriteMovie favoriteMovie);

    @Update
    public abstract void update(FavoriteMovie favoriteMovie);

    @Query("SELECT * FROM favoriteMovieTable WHERE streamId IS :streamId")
    public abstract FavoriteMovie getOne(int streamId);

    /**
     * Only rows flagged favorite = 1 are returned, so unfavouriting through update hides a movie
     * without deleting its row.
     */
    @Query("SELECT movieTable.* FROM movieTable JOIN favoriteMovieTable ON movieTable.streamId = favoriteMovieTable.streamId " +
            "WHERE favoriteMovieTable.favorite = 1 ORDER BY added DESC")
    public abstract List<Movie> getAllWithData();

    @Query("SELECT movieTable.* FROM movieTable JOIN favoriteMovieTable ON movieTable.streamId = favoriteMovieTable.streamId " +
            "WHERE favoriteMovieTable.favorite = 1 ORDER BY name ASC")
    public abstract List<Movie> getAllWithDataAZ();

    @Query("SELECT movieTable.* FROM movieTable JOIN favoriteMovieTable ON movieTable.streamId = favoriteMovieTable.streamId " +
            "WHERE favoriteMovieTable.favorite = 1 ORDER BY name DESC")
    public abstract List<Movie> getAllWithDataZA();
}
