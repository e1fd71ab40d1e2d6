/*
 * Fetches a series' full info from the API, rebuilds it as SeriesSeason objects holding
 * SeriesEpisode lists, and sorts them. It then stores in the player activity the season at
 * seasonIndex and the episode after activity.episodeIndex. It writes the activity's public fields
 * directly, so episodeIndex must already hold the current episode before run. Any failure leaves
 * season and episode as they were.
 */
package app.ui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import live.onlyp.hypersonic.ExoPlayerActivity;
import live.onlyp.hypersonic.XtreamAPI;
import live.onlyp.hypersonic.apiservices.SeriesEpisodeAPI;
import live.onlyp.hypersonic.db.SeriesEpisode;
import live.onlyp.hypersonic.db.SeriesSeason;

/** Loads the season being played and, when the season has one, the episode after the current one. */
public final class SeriesEpisodeLoader implements Runnable {
    public final ExoPlayerActivity activity;
    public final XtreamAPI api;
    // SeriesEpisodeClickListener sends the series id and the season's position in SeriesActivity.seasons
    public final int seriesId;
    public final int seasonIndex;

    public SeriesEpisodeLoader(ExoPlayerActivity activity, XtreamAPI api, int seriesId, int seasonIndex) {
        this.activity = activity;
        this.api = api;
        this.seriesId = seriesId;
        this.seasonIndex = seasonIndex;
    }

    @Override
    public final void run() {
        // These two fields are written before the fetch, so they change even when the fetch fails.
        activity.currentSeasonNumber = seriesId;
        activity.currentEpisodeNumber = seasonIndex;
        try {
            List<SeriesSeason> seasons = new ArrayList<>();
            // Each map key is a season number as text, and each value is that season's episode
            // list from the API.
            for (Map.Entry<String, List<SeriesEpisodeAPI>> entry : api.getSeriesInfo(seriesId).getSeasons().entrySet()) {
                List<SeriesEpisode> episodes = new ArrayList<>();
                for (SeriesEpisodeAPI episodeAPI : entry.getValue()) {
                    SeriesEpisode episode = new SeriesEpisode();
                    episode.setId(episodeAPI.getId());
                    episode.setTitle(episodeAPI.getTitle());
                    episode.setContainerExtension(episodeAPI.getContainer_extension());
                    episode.setSeriesId(seriesId);
                    episodes.add(episode);
                }
                SeriesSeason season = new SeriesSeason();
                // parseInt throws on a non-numeric key, which ends the whole load in the catch
                // below with nothing stored.
                season.setNumber(Integer.parseInt(entry.getKey()));
                season.setEpisodes(episodes);
                seasons.add(season);
            }
            // Sorting uses SeriesSeason's own ordering, so seasonIndex counts in that sorted
            // order, not in map order.
            Collections.sort(seasons);
            // An out-of-range seasonIndex throws here and is swallowed, and the activity keeps its
            // previous season.
            activity.season = seasons.get(seasonIndex);
            // episode and episodeIndex name the next episode, which the player offers and plays at the end
            if (activity.episodeIndex + 1 < activity.season.getEpisodes().size()) {
                // Example: with episodeIndex 2 in a season of 5 episodes, 3 < 5, so episodeIndex
                // becomes 3 and episode is the fourth entry; at episodeIndex 4 nothing changes.
                activity.episodeIndex++;
                activity.episode = activity.season.getEpisodes().get(activity.episodeIndex);
            }
        } catch (Exception e) {
        }
    }
}
