/*
 * Runs SeriesEpisodeLoader synchronously against the local panel and checks how it moves an
 * ExoPlayerActivity on to the next episode of a season. The second case starts at the season's
 * last index and expects no episode and an unchanged index.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import live.onlyp.hypersonic.ExoPlayerActivity;
import live.onlyp.hypersonic.XtreamAPI;
import stubs.Stubs;

@RunWith(RobolectricTestRunner.class)
public class SeriesEpisodeLoaderTest {

    @Test
    public void playerGetsTheNextEpisodeOfTheSeason() throws Exception {
        Stubs stubs = Stubs.start();
        try {
            // Registers the account with the base URL as both values, matching the arguments given
            // to XtreamAPI below.
            stubs.panel.addAccount(stubs.base(), stubs.base());
            XtreamAPI api = new XtreamAPI(stubs.base(), stubs.base(), stubs.base());
            // Series 201, season 1 (position 0) holds episodes 2011 and 2012; the first one is playing
            ExoPlayerActivity player = new ExoPlayerActivity();
            new SeriesEpisodeLoader(player, api, 201, 0).run();
            assertEquals(1, player.season.getNumber());
            assertEquals("2012", player.episode.getId());
            assertEquals(1, player.episodeIndex);
            // currentSeasonNumber is asserted as 201, the series id passed to the loader, while
            // season.getNumber() gives 1.
            assertEquals(201, player.currentSeasonNumber);

            ExoPlayerActivity last = new ExoPlayerActivity();
            last.episodeIndex = 1;
            new SeriesEpisodeLoader(last, api, 201, 0).run();
            // At index 1 the season has nothing after episode 2012, so episode stays null and the
            // index is not advanced.
            assertNull(last.episode);
            assertEquals(1, last.episodeIndex);
        } finally {
            stubs.stop();
        }
    }
}
