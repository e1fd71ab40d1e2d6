/*
 * Room DAO for watched movies, with no queries or writes declared.
 */
package live.onlyp.hypersonic.db;

import androidx.room.Dao;

@Dao
public abstract class WatchedMovieDao {
}
