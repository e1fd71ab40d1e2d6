/*
 * Room entity for watchedSeriesSeasonTable that records whether one season of one series has been
 * watched.
 */
package live.onlyp.hypersonic.db;

import androidx.room.Entity;

/**
 * The key is the pair (seriesId, seasonNumber). Season 1 of series 10 and season 1 of series 11
 * are separate rows, while two rows for season 1 of series 10 conflict.
 */
@Entity(tableName = "watchedSeriesSeasonTable", primaryKeys = {"seriesId", "seasonNumber"})
public class WatchedSeriesSeason {

    public static final String EMPTY_SEASON_TEXT = "";

    private int seasonNumber;

    private int seriesId;

    private boolean watched;

    public int getSeasonNumber() {
        return seasonNumber;
    }

    public int getSeriesId() {
        return seriesId;
    }

    public boolean isWatched() {
        return watched;
    }

    public void setSeasonNumber(int seasonNumber) {
        this.seasonNumber = seasonNumber;
    }

    public void setSeriesId(int seriesId) {
        this.seriesId = seriesId;
    }

    public void setWatched(boolean watched) {
        this.watched = watched;
    }
}
