package live.onlyp.hypersonic.db;

public class WatchedSeriesEpisode {

    public static final String EMPTY_EPISODE_TEXT = "";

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
