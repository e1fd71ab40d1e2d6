/*
 * Exercises the panel client over HTTP against the local Stubs endpoints, which are started fresh
 * for every test; it runs as plain JUnit without Robolectric. Setup registers one account whose
 * user and password are both the base URL, and each test builds XtreamAPI with that value as
 * server, user and password. Channels, movies, series, episodes and the guide are checked field by
 * field. A wrong password is checked to give empty lists, null seasons and a null guide rather
 * than an exception.
 */
package live.onlyp.hypersonic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import live.onlyp.hypersonic.apiservices.ChannelAPI;
import live.onlyp.hypersonic.apiservices.EpgAPI;
import live.onlyp.hypersonic.apiservices.EpgAPIEntry;
import live.onlyp.hypersonic.apiservices.MovieAPI;
import live.onlyp.hypersonic.apiservices.SeriesAPI;
import live.onlyp.hypersonic.apiservices.SeriesEpisodeAPI;
import live.onlyp.hypersonic.apiservices.SeriesResponseAPI;

import stubs.Stubs;

/** The panel client against the panel stand-in, given the one saved value as server, user and password (hidden.md). */
public class XtreamAPITest {

    private Stubs stubs;
    private String saved;

    @Before
    public void startPanel() throws Exception {
        stubs = Stubs.start();
        saved = stubs.base() + "/";
        // User and password are the same string as the server, matching how every test builds the
        // client.
        stubs.panel.addAccount(saved, saved);
    }

    @After
    public void stopPanel() {
        stubs.stop();
    }

    @Test
    public void readsChannelsMoviesAndSeries() {
        XtreamAPI api = new XtreamAPI(saved, saved, saved);

        List<ChannelAPI> channels = api.getChannels();
        // The panel's order is kept: Stub Sports is the third entry.
        assertEquals(List.of("Stub News 24", "Stub World", "Stub Sports"), channels.stream().map(ChannelAPI::getName).collect(Collectors.toList()));
        // The category id arrives as a string, while the stream id is an int.
        assertEquals("2", channels.get(2).getCategory_id());
        assertEquals(3, channels.get(2).getStream_id());
        assertEquals("sports.stub", channels.get(2).getEpg_channel_id());
        assertEquals(stubs.base() + "/tmdb/w600/sports.png", channels.get(2).getStream_icon());

        List<MovieAPI> movies = api.getMovies();
        assertEquals(3, movies.size());
        assertEquals("Night Harbour", movies.get(1).getName());
        assertEquals("mkv", movies.get(1).getContainer_extension());
        // The rating is a float and is compared with a 0.001 tolerance.
        assertEquals(3.6f, movies.get(1).getRating_5based(), 0.001f);

        List<SeriesAPI> series = api.getSeries();
        assertEquals(List.of(201, 202), series.stream().map(SeriesAPI::getSeries_id).collect(Collectors.toList()));
        assertEquals(List.of(stubs.base() + "/tmdb/w1920/harbour-days.png"), series.get(0).getBackdrop_path());
        // A series with no backdrop gives an empty list, not null.
        assertEquals(List.of(), series.get(1).getBackdrop_path());

        // Seasons are keyed by season number as a string.
        Map<String, List<SeriesEpisodeAPI>> seasons = api.getSeriesInfo(201).getSeasons();
        assertEquals(2, seasons.size());
        assertEquals(List.of("2011", "2012"), seasons.get("1").stream().map(SeriesEpisodeAPI::getId).collect(Collectors.toList()));
        SeriesEpisodeAPI episode = seasons.get("2").get(0);
        assertEquals("Harbour Days - S02E01", episode.getTitle());
        assertEquals(1, episode.getEpisode_num());
        assertEquals(stubs.base() + "/tmdb/w600/harbour-days.png", episode.getInfo().getMovie_image());
    }

    @Test
    public void readsTheGuide() {
        EpgAPI epg = new XtreamAPI(saved, saved, saved).getEpg();

        List<EpgAPIEntry> sports = epg.getProgramme().stream().filter(p -> "sports.stub".equals(p.getChannelId())).collect(Collectors.toList());
        assertEquals("Match Day Live", sports.get(0).getTitle());
        assertEquals("Live football.", sports.get(0).getDescription());
        // The start keeps its raw text: 14 digits, a space and the +0000 offset.
        assertTrue(sports.get(0).getStart().matches("\\d{14} \\+0000"));
        // The date format is hidden (""), so every start and stop parses to the time of asking.
        long now = System.currentTimeMillis();
        assertTrue(Math.abs(sports.get(0).getStartAsDate().getTime() - now) < 5000);
        assertTrue(Math.abs(sports.get(0).getStopAsDate().getTime() - now) < 5000);
    }

    @Test
    public void wrongCredentialsGiveNothing() {
        XtreamAPI api = new XtreamAPI(saved, saved, "wrong");

        // Failure shows differently for each call: lists come back empty, series info is an object
        // with null seasons, and the guide itself is null.
        assertEquals(List.of(), api.getChannels());
        assertEquals(List.of(), api.getMovies());
        assertEquals(List.of(), api.getSeries());
        SeriesResponseAPI info = api.getSeriesInfo(201);
        assertNull(info.getSeasons());
        assertNull(api.getEpg());
    }
}
