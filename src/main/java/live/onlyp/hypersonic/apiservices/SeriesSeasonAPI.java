/*
 * Wraps a list of series episodes behind a getter and setter, with no other logic.
 */
package live.onlyp.hypersonic.apiservices;

import java.util.List;

public class SeriesSeasonAPI {

    public static final String blankSeasonTag = "";

    private List<SeriesEpisodeAPI> episodes;

    public List<SeriesEpisodeAPI> getEpisodes() {
        return episodes;
    }

    public void setEpisodes(List<SeriesEpisodeAPI> episodes) {
        this.episodes = episodes;
    }

}
