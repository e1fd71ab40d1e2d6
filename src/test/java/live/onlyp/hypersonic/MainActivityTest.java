/*
 * Starts MainActivity with a saved login that points at the local panel, then checks what the sync
 * leaves behind: database rows, enabled buttons, navigation, the update download, and the screen
 * shown when the panel refuses the account. setUp starts the stubs and opens a fresh database.
 * tearDown closes the database, clears DatabaseClient's cached instance and stops the stubs, so
 * the next test rebuilds all three.
 */
package live.onlyp.hypersonic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.ui.UpdateDownloadTask;
import live.onlyp.atmpsdt.R;
import live.onlyp.hypersonic.db.AppDatabase;
import live.onlyp.hypersonic.db.Channel;
import live.onlyp.hypersonic.db.EpgProgram;

import stubs.Stubs;

/** The home screen started behind the launcher's check, with the saved login seeded and the stand-ins serving. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private Stubs stubs;
    private AppDatabase db;

    @Before
    public void setUp() throws Exception {
        stubs = Stubs.start();
        db = FreshDatabase.open();
    }

    @After
    public void tearDown() throws Exception {
        db.close();
        FreshDatabase.forget();
        stubs.stop();
    }

    /** Server, user and password all read back as the panel's base URL; the panel lets that account in if asked. */
    private MainActivity open(boolean accountKnown) throws Exception {
        String server = stubs.base() + "/";
        // Only a known account is let in; open(false) leaves the panel refusing it.
        if (accountKnown) {
            stubs.panel.addAccount(server, server);
        }
        // The saved login is seeded before the activity is built, because setup runs onCreate and
        // the sync at once.
        SavedLogin.seed(app, server);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the syncs run in turn; the series sync is the last to end
        idleUntil(() -> activity.actionButton.isEnabled() || activity.seriesDone);
        // One more idle runs the callbacks posted as the last sync ended.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            // The test fails after 15 seconds rather than hanging.
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
    }

    @Test
    public void syncFillsChannelsGuideMoviesAndSeries() throws Exception {
        MainActivity activity = open(true);

        List<Channel> channels = db.channelDao().getAll();
        // The panel serves three channels, and the one with id 2 has stream 2 and the name Stub
        // World.
        assertEquals(3, channels.size());
        assertEquals(2, db.channelDao().getOne(2).getStreamId());
        assertEquals("Stub World", db.channelDao().getOne(2).getName());
        List<String> guideChannels = new ArrayList<>();
        for (EpgProgram program : db.epgProgramDao().getAll()) {
            guideChannels.add(program.getChannelId());
        }
        assertTrue(guideChannels.contains("news24.stub"));
        assertEquals(3, db.movieDao().getAll().size());
        // The series count must equal the number the activity recorded, and that number must be
        // above zero.
        assertEquals(activity.seriesCount, db.seriesDao().getAll().size());
        assertTrue(activity.seriesCount > 0);
        assertTrue(activity.liveTvButton.isEnabled());
        assertTrue(activity.moviesButton.isEnabled());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mainScrollView).getVisibility());
    }

    @Test
    public void buttonsLeadToTheOtherScreensAndExit() throws Exception {
        MainActivity activity = open(true);

        // The two arrays run in parallel: clicking button i must start screen i.
        String[] screens = {"TVPlayerActivity", "MovieCategoriesActivity", "SeriesCategoriesActivity", "SettingsActivity"};
        int[] buttons = {R.id.liveTvButton, R.id.moviesButton, R.id.seriesButton, R.id.settingsButton};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            assertEquals("live.onlyp.hypersonic." + screens[i],
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }

        activity.findViewById(R.id.exitButton).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backendCategoriesReachTheDatabase() throws Exception {
        open(true);
        // Categories can land after open returns, so the test waits for two of each kind.
        idleUntil(() -> db.channelCategoryDao().getAllWithLockStatus().size() == 2
                && db.movieCategoryDao().getAllWithLockStatus().size() == 2
                && db.seriesCategoryDao().getAllWithLockStatus().size() == 2);

        assertEquals("Sports", db.channelCategoryDao().getOneByCategoryId(2).getName());
    }

    @Test
    public void olderVersionGetsTheUpdateDownloaded() throws Exception {
        // A lower versionName makes the version check offer an update, which opens the progress
        // dialog.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "2.2";
        open(true);
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        // the download's request method is hidden, so it ends in the failure toast and the dialog closes
        idleUntil(() -> ShadowToast.getLatestToast() != null);

        // At least one request reached the version endpoint, and by the end the progress dialog is
        // closed.
        assertTrue(stubs.hits("/backend/version/app") >= 1);
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void updateDownloadEndingAfterItsScreenIsGoneShowsNothing() {
        UpdateDownloadTask task = new UpdateDownloadTask(Robolectric.buildActivity(Activity.class).setup().get(), stubs.base() + "/app.apk");
        task.onPreExecute();
        task.activityRef.clear(); // the screen was destroyed and collected
        task.onPostExecute(Boolean.FALSE);
        // With the activity reference cleared, onPostExecute shows no toast even for a failed
        // download.
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void panelThatAnswersNothingHidesTheHomeViews() throws Exception {
        // With the account unknown, movies and series still end as done, but nothing is stored and
        // the home views stay hidden.
        MainActivity activity = open(false);

        assertEquals(View.GONE, activity.homeContent.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.mainScrollView).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.homeBackgroundOverlay).getVisibility());
        assertTrue(activity.moviesDone && activity.seriesDone);
        assertTrue(!activity.moviesButton.isEnabled());
        assertEquals(0, db.movieDao().getAll().size());
    }
}
