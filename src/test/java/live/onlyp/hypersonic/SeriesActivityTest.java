/*
 * Tests SeriesActivity on series 201, whose seasons and episodes come from a stub panel. Each test
 * starts the stub server, clears the app database and seeds two series in category 20; the stub is
 * stopped after each test. Network-backed results arrive asynchronously, so waitFor keeps
 * advancing the main looper and sleeping until a condition holds or about five seconds pass.
 */
package live.onlyp.hypersonic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import app.ui.SeriesEpisodeAdapter;
import live.onlyp.atmpsdt.R;
import live.onlyp.hypersonic.db.AppDatabase;
import live.onlyp.hypersonic.db.DatabaseClient;
import live.onlyp.hypersonic.db.Series;
import live.onlyp.hypersonic.db.WatchedSeriesEpisode;
import stubs.ContentProviders;
import stubs.Stubs;

@RunWith(RobolectricTestRunner.class)
public class SeriesActivityTest {

    /**
     * One Robolectric application serves the database, the preferences and the started-activity
     * checks, so they all see the same state.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private AppDatabase db;
    private Stubs stubs;

    @Before
    public void setUp() throws Exception {
        stubs = Stubs.start();
        db = DatabaseClient.getInstance(app).getAppDatabase();
        // Clears rows left by earlier tests in the database that DatabaseClient returns.
        db.clearAllTables();
        // Panel series 201 (seasons 1: episodes 2011, 2012; 2: 2021) and one more of its category
        SeriesScreensTest.series(db, 201, "Harbour Days", 20, 2000);
        SeriesScreensTest.series(db, 7, "Other", 20, 1000);
    }

    @After
    public void tearDown() {
        stubs.stop();
    }

    /**
     * Runs up to 100 rounds of a 50 ms looper advance plus a 50 ms real sleep, giving background
     * threads real time to answer. It fails with an assertion if the condition is still false
     * after the last round.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static String text(RecyclerView list, int position) {
        // Assumes the row's item view is itself a TextView and that the holder at that position is
        // laid out; a missing holder throws.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView).getText().toString();
    }

    private SeriesActivity open() {
        Intent intent = new Intent(app, SeriesActivity.class).putExtra(SeriesActivity.EXTRA_SERIES_NUM, 201);
        return Robolectric.buildActivity(SeriesActivity.class, intent).setup().get();
    }

    @Test
    public void showsSeasonsAndEpisodesAndPlaysAnEpisode() throws Exception {
        // stubs.base() serves as both the saved login and the panel account, and that match lets
        // the season request succeed; seasonsThePanelRefusesShowAMessage skips the account and
        // gets a refusal.
        SavedLogin.seed(app, stubs.base());
        stubs.panel.addAccount(stubs.base(), stubs.base());
        WatchedSeriesEpisode watched = new WatchedSeriesEpisode();
        watched.setEpisodeId(2011);
        watched.setWatched(true);
        // Episode 2011 is stored as watched beforehand, so the adapter must merge the stored flag
        // into the fetched list.
        db.watchedSeriesEpisodeDao().insert(watched);

        SeriesActivity activity = open();
        assertEquals("Harbour Days", ((TextView) activity.findViewById(R.id.seriesTitle)).getText().toString());
        // The related grid holds both series of category 20, including 201 itself.
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.moviesList)).getAdapter().getItemCount());
        RecyclerView seasons = activity.findViewById(R.id.seasonsListRecyclerView);
        RecyclerView episodes = activity.findViewById(R.id.episodesRecyclerView);
        // Waits until the second season row and the second episode row are laid out, not just
        // until the adapters exist, because text() and the clicks need view holders.
        waitFor(() -> episodes.getAdapter() != null && seasons.findViewHolderForAdapterPosition(1) != null
                && episodes.findViewHolderForAdapterPosition(1) != null);

        assertEquals(2, seasons.getAdapter().getItemCount());
        assertEquals("Temporada 1", text(seasons, 0));
        assertEquals("Temporada 2", text(seasons, 1));
        SeriesEpisodeAdapter shown = (SeriesEpisodeAdapter) episodes.getAdapter();
        assertEquals(2, shown.getItemCount());
        assertTrue(shown.episodes.get(0).isWatched());
        // The selected episode is 2012, the first one not stored as watched.
        assertEquals("2012", shown.selectedEpisode.getId());

        Button favourite = activity.findViewById(R.id.addToFavButton);
        favourite.performClick();
        assertTrue(db.favoriteSeriesDao().getOne(201).isFavorite());
        assertEquals(activity.getString(R.string.removeFromFavorites), favourite.getText().toString());

        // The external-player flag is read from the hidden preference, where the saved login lies: turn it off.
        app.getSharedPreferences("", Context.MODE_PRIVATE).edit().putBoolean("", false).commit();
        // Clicking episode 2012 both records it as watched and starts ExoPlayerActivity; the
        // intent is captured through shadowOf(app).
        episodes.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(db.watchedSeriesEpisodeDao().getOne(2012).isWatched());
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ExoPlayerActivity.class.getName(), started.getComponent().getClassName());

        seasons.findViewHolderForAdapterPosition(1).itemView.performClick();
        // One 50 ms advance lets the season switch post its new episode list before episode 2021
        // is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertEquals("2021", ((SeriesEpisodeAdapter) episodes.getAdapter()).episodes.get(0).getId());
    }

    @Test
    public void seriesWithABackdropShowsItAndBecomesAFavourite() throws Exception {
        SavedLogin.seed(app, stubs.base());
        ContentProviders.install();
        Series series = db.seriesDao().getOneBySeriesId(201);
        // Points the backdrop at an image served by the stub, so the load goes through the stub
        // server.
        series.setBackdrop(stubs.base() + "/tmdb/w1920/harbour-days.png");
        db.seriesDao().update(series);

        SeriesActivity activity = open();
        ImageView backdrop = activity.findViewById(R.id.seriesBackdrop);
        // Waits until the view holds a bitmap 192 pixels wide, rather than accepting any drawable
        // set before the download finishes.
        waitFor(() -> backdrop.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) backdrop.getDrawable()).getBitmap().getWidth() == 192);
        activity.findViewById(R.id.addToFavButton).performClick();
        // The favourites read back with their series data hold only Harbour Days.
        assertEquals(Arrays.asList("Harbour Days"), SeriesScreensTest.names(db.favoriteSeriesDao().getAllWithData()));
    }

    @Test
    public void seasonsThePanelRefusesShowAMessage() throws Exception {
        SavedLogin.seed(app, stubs.base()); // no panel account for it
        SeriesActivity activity = open();
        // The refusal surfaces as a toast with the try_again text, and no seasons are kept.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.try_again), ShadowToast.getTextOfLatestToast());
        assertEquals(0, activity.seasons.size());
    }

    @Test
    public void aSeriesNumberNotStoredOpensAnEmptyScreen() {
        Intent intent = new Intent(app, SeriesActivity.class).putExtra(SeriesActivity.EXTRA_SERIES_NUM, 999);
        SeriesActivity activity = Robolectric.buildActivity(SeriesActivity.class, intent).setup().get();
        // An unknown number leaves currentSeries null, yet the screen still builds with the button
        // in its add state.
        assertEquals(null, activity.currentSeries);
        assertEquals(activity.getString(R.string.addToFavorites), activity.addToFavButton.getText().toString());
    }

    @Test
    public void withoutSavedLoginGoesToLogin() throws Exception {
        // A logged-out install (data cleared) keeps its key but no saved login
        SavedLogin.seed(app, "");
        app.getSharedPreferences("", Context.MODE_PRIVATE).edit().clear().commit();
        open();
        // peekNextStartedActivity leaves the intent queued, so each poll looks at the same next
        // start without consuming it.
        waitFor(() -> {
            Intent next = shadowOf(app).peekNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(LoginActivity.class.getName());
        });
    }
}
