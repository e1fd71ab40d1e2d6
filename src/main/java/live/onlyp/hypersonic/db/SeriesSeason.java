/*
 * Groups the episodes of one season under its season number. Seasons compare and sort by that
 * number. toString writes the number followed by the episode list.
 */
package live.onlyp.hypersonic.db;

import util.text.codec.ByteStringDecoder;

import java.io.Serializable;
import java.util.List;

public class SeriesSeason implements Comparable<SeriesSeason>, Serializable {
    public static final String EMPTY_SERIES_SEASON_TEXT = "";
    public int number;
    public List<SeriesEpisode> episodes;

    public SeriesSeason() {
    }

    @Override
    public int compareTo(SeriesSeason o) {
        // Sorts in ascending order of number. For example, season 3 compared with season 1 returns
        // 2, so season 1 comes first.
        return number - o.getNumber();
    }

    @Override
    public boolean equals(Object obj) {
        SeriesSeason season = (SeriesSeason) obj;
        // Two seasons count as equal when they are the same object or have the same number,
        // whatever their episodes.
        return super.equals(obj) || getNumber() == season.getNumber();
    }

    public List<SeriesEpisode> getEpisodes() {
        return episodes;
    }

    public int getNumber() {
        return number;
    }

    public void setEpisodes(List<SeriesEpisode> episodes) {
        this.episodes = episodes;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    @Override
    public String toString() {
        return EMPTY_SERIES_SEASON_TEXT + ByteStringDecoder.decode(new byte[]{}) + ByteStringDecoder.decode(new byte[]{}) + number +
                ByteStringDecoder.decode(new byte[]{}) + episodes + EMPTY_SERIES_SEASON_TEXT;
    }

}
