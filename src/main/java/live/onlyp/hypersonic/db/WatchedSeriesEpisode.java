/*
 * Room entity for watchedSeriesEpisodeTable that stores one watched flag per episode.
 */
package live.onlyp.hypersonic.db;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "watchedSeriesEpisodeTable")
public class WatchedSeriesEpisode {

    public static final String EMPTY_EPISODE_TEXT = "";

    /**
     * The key is episodeId alone, so each episode id has at most one row, whatever series it
     * belongs to.
     */
    @PrimaryKey
    private int episodeId;

    private boolean watched;

    public int getEpisodeId() {
        return episodeId;
    }

    public boolean isWatched() {
        return watched;
    }

    public void setEpisodeId(int episodeId) {
        this.episodeId = episodeId;
    }

    public void setWatched(boolean watched) {
        this.watched = watched;
    }
}
