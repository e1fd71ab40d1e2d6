/*
 * Declares the Room database: the entity list fixes its tables at schema version 2, and Converters
 * lets every Date field be stored as a Long timestamp. Room fills in each abstract accessor to
 * hand out a DAO over those tables. One accessor is written out by hand instead.
 */
package live.onlyp.hypersonic.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

/**
 * exportSchema = false means Room writes no schema file for this version.
 */
@Database(entities = {Channel.class, MovieCategory.class, Movie.class, ChannelCategory.class, SeriesCategory.class, Series.class, LockedChannelCategory.class, LockedMovieCategory.class, LockedSeriesCategory.class, WatchedSeriesSeason.class, WatchedSeriesEpisode.class, EpgProgram.class, FavoriteChannel.class, WatchedChannel.class, FavoriteMovie.class, FavoriteSeries.class, WatchedSeries.class}, version = 2, exportSchema = false)
@TypeConverters({Converters.class})
public abstract class AppDatabase extends RoomDatabase {
    public abstract ChannelDao channelDao();

    public abstract MovieDao movieDao();

    public abstract FavoriteMovieDao favoriteMovieDao();

    public abstract WatchedMovieDao watchedMovieDao();

    public abstract ChannelCategoryDao channelCategoryDao();

    public abstract FavoriteChannelDao favoriteChannelDao();

    public abstract WatchedChannelDao watchedChannelDao();

    public abstract MovieCategoryDao movieCategoryDao();

    public abstract LockedChannelCategoryDao lockedChannelCategoryDao();

    public abstract EpgProgramDao epgProgramDao();

    public abstract LockedMovieCategoryDao lockedMovieCategoryDao();

    public abstract SeriesCategoryDao seriesCategoryDao();

    public abstract LockedSeriesCategoryDao lockedSeriesCategoryDao();

    public abstract SeriesDao seriesDao();

    public abstract FavoriteSeriesDao favoriteSeriesDao();

    // Unlike the abstract accessors, this builds a new WatchedSeriesDao_Impl bound to this
    // database on every call, so two calls never return the same object.
    public WatchedSeriesDao watchedSeriesDao() {
        return new WatchedSeriesDao_Impl(this);
    }

    public abstract WatchedSeriesSeasonDao watchedSeriesSeasonDao();

    public abstract WatchedSeriesEpisodeDao watchedSeriesEpisodeDao();
}
