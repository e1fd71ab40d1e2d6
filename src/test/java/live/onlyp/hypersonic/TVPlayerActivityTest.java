/*
 * Drives the live TV activity under Robolectric over a small fixed catalogue: two categories,
 * three channels and two guide rows for Match TV, written before each test. Each test seeds the
 * saved login, builds the activity through create and visible, and waits until both lists have
 * adapters. It then clicks rows found by adapter position, answers the latest dialog and reads
 * what the player was given. Background work is awaited by alternating fake main-looper time with
 * short real sleeps. Teardown destroys the activity and stops the Stubs servers when a test
 * started them.
 */
package live.onlyp.hypersonic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

import live.onlyp.atmpsdt.R;
import live.onlyp.hypersonic.db.AppDatabase;
import live.onlyp.hypersonic.db.Channel;
import live.onlyp.hypersonic.db.ChannelCategory;
import live.onlyp.hypersonic.db.EpgProgram;
import live.onlyp.hypersonic.db.LockedChannelCategory;
import stubs.Stubs;

/**
 * The live TV screen built up to onCreate (its licence re-check runs from onStart, see the last test), over channels,
 * categories and guide rows in the database and the saved login (one value for server, user and password).
 * Category rows: 0 all channels, 1 FAVORITOS, 2 PLAYBACK, 3 News, 4 Sports.
 */
@RunWith(RobolectricTestRunner.class)
public class TVPlayerActivityTest {
    /**
     * One value fed to the saved login as server, user and password; it points at port 1 on
     * loopback, and tests that use it never start the Stubs servers.
     */
    private static final String SAVED = "http://127.0.0.1:1/";
    private AppDatabase db;
    /**
     * Replaced by each open call; teardown destroys only the latest, so a test that reopens must
     * destroy the first one itself.
     */
    private ActivityController<TVPlayerActivity> controller;
    private TVPlayerActivity activity;
    /**
     * Set only by the test that needs local HTTP endpoints; otherwise null, which close checks.
     */
    private Stubs stubs;

    @Before
    public void fillTheDatabase() throws Exception {
        db = FreshDatabase.open();
        // orderId equals id here, so News sorts before Sports.
        db.channelCategoryDao().updateAll(Arrays.asList(category(1, "News"), category(2, "Sports")));
        // Channel ids give stream ids 101 to 103 and guide ids ch1 to ch3; News 24 is the only
        // News channel, and Match TV and Goal are Sports.
        db.channelDao().updateAll(Arrays.asList(channel(1, "News 24", 1), channel(2, "Match TV", 2), channel(3, "Goal", 2)));
        long now = System.currentTimeMillis();
        // Match Day runs from now - 600000 to now + 1800000: 600000 of 2400000 ms gone, which is
        // the 25 percent progress checked later. Highlights starts exactly when Match Day stops.
        db.epgProgramDao().updateAll(Arrays.asList(
                programme("ch2", "Match Day", now - 600_000, now + 1_800_000),
                programme("ch2", "Highlights", now + 1_800_000, now + 3_600_000)));
    }

    @After
    public void close() {
        // Guards against a test that failed before open built the activity.
        if (controller != null) {
            controller.destroy();
        }
        if (stubs != null) {
            stubs.stop();
        }
    }

    /**
     * Id, category id and order id all take the same number, so the category order follows the id.
     */
    private static ChannelCategory category(int id, String name) {
        ChannelCategory c = new ChannelCategory();
        c.setId(id);
        c.setCategoryId(id);
        c.setName(name);
        c.setOrderId(id);
        return c;
    }

    /**
     * Stream id is 100 plus id and guide id is ch plus id; the tests rely on both, for example
     * channel 1 plays a URL ending in 101, and the programmes for ch2 belong to Match TV.
     */
    private static Channel channel(int id, String name, int categoryId) {
        Channel c = new Channel();
        c.setId(id);
        c.setNum(id);
        c.setName(name);
        c.setStreamId(100 + id);
        c.setEpgId("ch" + id);
        c.setCategoryId(categoryId);
        return c;
    }

    private static EpgProgram programme(String channelId, String title, long start, long stop) {
        EpgProgram p = new EpgProgram();
        p.setChannelId(channelId);
        p.setTitle(title);
        p.setStart(new Date(start));
        p.setStop(new Date(stop));
        return p;
    }

    /**
     * Seeds the login before building, so the activity starts with it. Returns only once the
     * category list and the channel grid both have adapters, so the row lookups that follow have
     * something to lay out.
     */
    private void open(String saved) throws Exception {
        SavedLogin.seed(RuntimeEnvironment.getApplication(), saved);
        controller = Robolectric.buildActivity(TVPlayerActivity.class).create().visible();
        activity = controller.get();
        waitFor(() -> activity.categoryList.getAdapter() != null && activity.channelGridView.getAdapter() != null);
    }

    /**
     * Each pass advances the fake main looper by 100 ms to run posted and delayed work, then
     * sleeps 20 ms of real time so other threads can deliver results. The test fails with "timed
     * out" once ten real seconds pass. The final idle runs whatever the satisfying step posted.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idles first so RecyclerView lays out pending changes; a position that is not laid out gives
     * a null holder and a NullPointerException here.
     */
    private static View row(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private void openSports() {
        // Row 4 of the category list is Sports.
        row(activity.categoryList, 4).performClick();
    }

    /**
     * Clicks a button of the most recent dialog, then idles so the work posted by its click
     * handler runs before the caller checks results.
     */
    private static AlertDialog answer(int button) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    private String playing() {
        MediaItem item = activity.player.getCurrentMediaItem();
        // Null when the player has no current item, meaning nothing has been played yet.
        return item == null ? null : item.localConfiguration.uri.toString();
    }

    @Test
    public void aCategoryShowsItsChannelsWithTheirProgrammes() throws Exception {
        open(SAVED);
        openSports();

        View match = row(activity.channelGridView, 0);
        assertEquals("Match TV", ((TextView) match.findViewById(R.id.channelName)).getText().toString());
        assertEquals("Match Day", ((TextView) match.findViewById(R.id.currentProgramName)).getText().toString());
        // 10 of 40 minutes have run
        assertEquals(25, ((ProgressBar) match.findViewById(R.id.epgProgress)).getProgress());
        assertEquals("Goal", ((TextView) row(activity.channelGridView, 1).findViewById(R.id.channelName)).getText().toString());

        // Focusing a channel row fills the info panel with the channel name, the current programme
        // and the next one, one per line.
        match.requestFocus();
        assertEquals("Match TV\nMatch Day\nHighlights", ((TextView) activity.findViewById(R.id.programInfo)).getText().toString());
    }

    @Test
    public void selectingAChannelPlaysItsStreamFromTheSavedServer() throws Exception {
        open(SAVED);
        // The all-channels category is shown first, so row 0 is News 24, whose stream id is 101.
        row(activity.channelGridView, 0).performClick();

        // server, user, password and stream id, the separators hidden
        assertEquals(SAVED + SAVED + SAVED + "101", playing());
        // Choosing a channel hides the selector.
        assertEquals(View.GONE, activity.findViewById(R.id.channelSelector).getVisibility());
    }

    @Test
    public void aFailingStreamRestartsThroughTheBackendProxy() throws Exception {
        // The saved value becomes the Stubs base URL, so both the stream and the proxy start reach
        // local endpoints.
        stubs = Stubs.start();
        open(stubs.base() + "/");
        boolean[] played = {false};
        // The flag turns true only if playback runs while the player is READY, and it never turns
        // back.
        activity.player.addListener(new Player.Listener() {
            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
                played[0] |= isPlaying && activity.player.getPlaybackState() == Player.STATE_READY;
            }
        });
        // Row 0 is News 24. Its stream from the saved server fails, and the activity then asks the
        // backend to start a proxy and switches to the proxy URL.
        row(activity.channelGridView, 0).performClick();

        waitFor(() -> (stubs.base() + "/proxy/live.ts").equals(playing()));
        assertEquals("Possível falha de rede detectada. Reiniciando transmissão automaticamente.", ShadowToast.getTextOfLatestToast());
        // the proxy's stream becomes ready and plays to its end: the proxy started once, no toast after the first
        waitFor(() -> activity.player.getPlaybackState() == Player.STATE_ENDED);
        assertTrue(played[0]);
        assertNull(activity.player.getPlayerError());
        // A single proxy start and a single toast show that the restart happened once and the
        // proxy stream did not fail again.
        assertEquals(1, stubs.hits("/api/startproxy.php"));
        assertEquals(1, ShadowToast.shownToastCount());
    }

    private List<String> shown() {
        List<String> names = new ArrayList<>();
        // activity.channels is the list behind the channel grid, in display order.
        for (Channel channel : activity.channels) {
            names.add(channel.getName());
        }
        return names;
    }

    private void favourite(int position) {
        // A long press opens a dialog, and its positive button toggles the favourite: it adds one
        // the first time and removes it the second.
        row(activity.channelGridView, position).performLongClick();
        answer(DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void favouritesOutliveTheNextSyncAndARemovedOneIsGone() throws Exception {
        open(SAVED);
        openSports();
        // Marks Match TV, stream 102, and then Goal, stream 103.
        favourite(0);
        favourite(1);
        assertEquals(View.VISIBLE, row(activity.channelGridView, 1).findViewById(R.id.favoriteIndicator).getVisibility());
        // the home screen's next sync rebuilds channelTable, every channel without its favourite flag
        db.channelDao().updateAll(Arrays.asList(channel(1, "News 24", 1), channel(2, "Match TV", 2), channel(3, "Goal", 2)));

        // Row 1 is the favourites category. Both channels still show after the channel rows were
        // rewritten, so favourites are kept apart from those rows and keyed by stream id.
        row(activity.categoryList, 1).performClick();
        // Goal comes before Match TV, which is name order here.
        assertEquals(Arrays.asList("Goal", "Match TV"), shown());
        // Toggling Goal again removes it from the list and deletes its row for stream 103.
        favourite(0);
        assertEquals(Arrays.asList("Match TV"), shown());
        assertNull(db.favoriteChannelDao().getOne(103));
        openSports();
        assertEquals(View.GONE, row(activity.channelGridView, 1).findViewById(R.id.favoriteIndicator).getVisibility());
    }

    @Test
    public void playbackListsThePlayedChannelsLastFirst() throws Exception {
        open(SAVED);
        // Plays News 24, then lets a fake second pass so the two plays are recorded at different
        // times.
        row(activity.channelGridView, 0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The play hid the selector; this button brings it back.
        activity.findViewById(R.id.switchChannelSelectorButton).performClick();
        openSports();
        row(activity.channelGridView, 1).performClick();

        activity.findViewById(R.id.switchChannelSelectorButton).performClick();
        // Row 2 is PLAYBACK, which lists the most recent play first: Goal, then News 24.
        row(activity.categoryList, 2).performClick();
        assertEquals(Arrays.asList("Goal", "News 24"), shown());
    }

    @Test
    public void reopeningShowsTheLastChannelsCategory() throws Exception {
        open(SAVED);
        openSports();
        row(activity.channelGridView, 1).performClick();
        // Destroying and rebuilding acts as leaving and returning; the new activity should restore
        // Sports, the category of the last channel played, Goal.
        controller.destroy();

        open(SAVED);
        // The restore can land after the lists first get adapters, so this waits for the current
        // category as well.
        waitFor(() -> "Sports".equals(activity.currentCategory.getName()));
        assertEquals(Arrays.asList("Match TV", "Goal"), shown());
        assertEquals("Sports", ((TextView) activity.findViewById(R.id.channelCategoryLabel)).getText().toString());
    }

    @Test
    public void aLockedCategoryPlaysOnlyWithTheRightPassword() throws Exception {
        // Locks category 2, Sports, by its category id.
        LockedChannelCategory lock = new LockedChannelCategory();
        lock.setCategoryId(2);
        lock.setLocked(true);
        db.lockedChannelCategoryDao().insert(lock);
        open(SAVED);
        openSports();

        row(activity.channelGridView, 0).performClick();
        ((EditText) ShadowAlertDialog.getLatestDialog().findViewById(R.id.unlockPassword)).setText("1234");
        answer(DialogInterface.BUTTON_POSITIVE);
        assertNull(playing());

        // A second click opens a fresh dialog, and with the other password Match TV, stream 102,
        // plays.
        row(activity.channelGridView, 0).performClick();
        ((EditText) ShadowAlertDialog.getLatestDialog().findViewById(R.id.unlockPassword)).setText("0000");
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(SAVED + SAVED + SAVED + "102", playing());
    }

    @Test
    public void theSettingsButtonOpensTheSettings() throws Exception {
        open(SAVED);
        activity.findViewById(R.id.settingsButton).performClick();
        // The settings button starts SettingsActivity and finishes this screen.
        assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theLicenceCheckEndsTheScreen() throws Exception {
        open(SAVED);
        // open ran only create and visible; start runs onStart, whose licence check finishes the
        // screen. waitFor fails after ten seconds if the screen never finishes.
        controller.start();
        waitFor(activity::isFinishing);
    }
}
