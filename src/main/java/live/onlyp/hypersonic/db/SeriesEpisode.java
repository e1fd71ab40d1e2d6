/*
 * Carries one episode of a series as plain public fields with matching accessors. It has no Room
 * annotations, so it is not a table in these files. Besides the episode data (string id, title,
 * cover, episode number and container extension), it holds the selected season, the owning series
 * id and a watched flag. SeriesSeason groups these objects into its episode list, and toString
 * joins the fields with decoded text fragments.
 */
package live.onlyp.hypersonic.db;

import util.text.codec.ByteStringDecoder;

public class SeriesEpisode {
    public static final String EMPTY_EPISODE_TEXT = "";
    /**
     * The id is a String, unlike the int keys of Movie and Series.
     */
    public String id;
    public String title;
    public String cover;
    public int episodeNum;
    public String containerExtension;

    /**
     * selectedSeason, seriesId and watched do not appear in toString's output.
     */
    public int selectedSeason;
    public int seriesId;
    public boolean watched;

    public SeriesEpisode() {
    }

    public String getContainerExtension() {
        return containerExtension;
    }

    public String getCover() {
        return cover;
    }

    public int getEpisodeNum() {
        return episodeNum;
    }

    public String getId() {
        return id;
    }

    public int getSelectedSeason() {
        return selectedSeason;
    }

    public int getSeriesId() { return seriesId; }

    public String getTitle() {
        return title;
    }

    public boolean isWatched() {
        return watched;
    }

    public void setContainerExtension(String containerExtension) {
        this.containerExtension = containerExtension;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setEpisodeNum(int episodeNum) {
        this.episodeNum = episodeNum;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSelectedSeason(int selectedSeason) {
        this.selectedSeason = selectedSeason;
    }

    public void setSeriesId(int seriesId) {
        this.seriesId = seriesId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWatched(boolean watched) {
        this.watched = watched;
    }

    @Override
    public String toString() {
        // Built by string concatenation, so a null field appears as the text null, and episodeNum
        // is written in decimal.
        return EMPTY_EPISODE_TEXT + ByteStringDecoder.decode(new byte[]{}) + ByteStringDecoder.decode(new byte[]{})
                + EMPTY_EPISODE_TEXT + id + EMPTY_EPISODE_TEXT + ByteStringDecoder.decode(new byte[]{}) + title +
                EMPTY_EPISODE_TEXT + EMPTY_EPISODE_TEXT + ByteStringDecoder.decode(new byte[]{}) + cover +
                EMPTY_EPISODE_TEXT + EMPTY_EPISODE_TEXT + ByteStringDecoder.decode(new byte[]{}) + episodeNum +
                ByteStringDecoder.decode(new byte[]{}) + containerExtension + EMPTY_EPISODE_TEXT;
    }
}
