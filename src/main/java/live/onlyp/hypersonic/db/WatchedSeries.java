/*
 * Room entity for the watched_series table that keeps, for each series, the selected season and a
 * watched flag.
 */
package live.onlyp.hypersonic.db;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "watched_series")
public class WatchedSeries {
    public static final String EMPTY_WATCHED_SERIES_TEXT = "";
    /**
     * series_id is the primary key and is not generated, so the caller must set it, and each
     * series has at most one row.
     */
    @PrimaryKey
    @ColumnInfo(name = "series_id")
    private int seriesId;
    @ColumnInfo(name = "selected_season")
    private int selectedSeason;
    private boolean watched;

    public WatchedSeries() {
    }

    public int getSelectedSeason() {
        return selectedSeason;
    }

    public int getSeriesId() {
        return seriesId;
    }

    public boolean isWatched() {
        return watched;
    }

    public void setSelectedSeason(int selectedSeason) {
        this.selectedSeason = selectedSeason;
    }

    public void setSeriesId(int seriesId) {
        this.seriesId = seriesId;
    }

    public void setWatched(boolean watched) {
        this.watched = watched;
    }
}
