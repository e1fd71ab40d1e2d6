/*
 * Room DAO for favourite series, joined to the series table on series_id. Inserts replace
 * conflicting rows, and the lists differ only in order: last_modified newest first, name A–Z and
 * name Z–A.
 */
package live.onlyp.hypersonic.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

import static androidx.room.OnConflictStrategy.REPLACE;

@Dao
public abstract class FavoriteSeriesDao {

    @Insert(onConflict = REPLACE)
    public abstract void insert(FavoriteSeries favoriteSeries);

    @Update
    public abstract void update(FavoriteSeries favoriteSeries);

    @Query("SELECT * FROM favoriteSeriesTable WHERE seriesId IS :seriesId")
    public abstract FavoriteSeries getOne(int seriesId);

    /**
     * Only rows flagged favorite = 1 are returned, and series missing from the series table drop
     * out of the inner join.
     */
    @Query("SELECT series.* FROM series JOIN favoriteSeriesTable ON series.series_id = favoriteSeriesTable.seriesId " +
            "WHERE favoriteSeriesTable.favorite = 1 ORDER BY last_modified DESC")
    public abstract List<Series> getAllWithData();

    @Query("SELECT series.* FROM series JOIN favoriteSeriesTable ON series.series_id = favoriteSeriesTable.seriesId " +
            "WHERE favoriteSeriesTable.favorite = 1 ORDER BY name ASC")
    public abstract List<Series> getAllWithDataAZ();

    @Query("SELECT series.* FROM series JOIN favoriteSeriesTable ON series.series_id = favoriteSeriesTable.seriesId " +
            "WHERE favoriteSeriesTable.favorite = 1 ORDER BY name DESC")
    public abstract List<Series> getAllWithDataZA();
}
