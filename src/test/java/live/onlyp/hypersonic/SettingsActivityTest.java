/*
 * Drives SettingsActivity's panes: player settings, network info, lock password, category lock
 * lists for channels, movies and series, and log out. Rows are produced by binding the adapter
 * directly, and each click idles the main looper so the fragment transaction lands in the detail
 * container. The lock-list panes and the password change sit behind a dialog that checks the
 * current lock password.
 */
package live.onlyp.hypersonic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.List;

import app.ui.AboutSettingsFragment;
import app.ui.ChannelCategoryLocksFragment;
import app.ui.ClearDataClickListener;
import app.ui.MovieCategoryLocksFragment;
import app.ui.PlayerSettingsFragment;
import app.ui.SeriesCategoryLocksFragment;
import app.ui.SettingsFragment;
import live.onlyp.atmpsdt.R;
import live.onlyp.hypersonic.db.AppDatabase;
import live.onlyp.hypersonic.db.ChannelCategory;
import live.onlyp.hypersonic.db.DatabaseClient;
import live.onlyp.hypersonic.db.LockedChannelCategory;
import live.onlyp.hypersonic.db.MovieCategory;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /**
     * Kept so a test can drive the lifecycle itself, choosing a pane while the activity is only
     * created.
     */
    private ActivityController<SettingsActivity> controller;
    private SettingsActivity activity;

    // The default pane (account info) stops at its stripped token array once its view is built
    // (shared hidden.md), so the screen is started after another pane was chosen.
    private void openOn(int position) {
        controller = Robolectric.buildActivity(SettingsActivity.class).create();
        activity = controller.get();
        click(position);
        // visible() attaches the window, so views are measured and clicks reach them.
        controller.start().resume().visible();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Creates and binds a fresh view holder for the position instead of finding a laid-out child,
     * so any row can be clicked whether or not the list has drawn it. View type 0 is passed for
     * every row.
     */
    private View row(int position) {
        RecyclerView list = activity.findViewById(R.id.settings_list);
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(list, 0);
        adapter.onBindViewHolder(holder, position);
        return holder.itemView;
    }

    private void click(int position) {
        row(position).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Looked up on every call, because each click replaces the fragment.
     */
    private Fragment pane() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.setting_detail_container);
    }

    /**
     * Settings are stored in the IPTVHypersonicData preference file, apart from the saved-login
     * file.
     */
    private SharedPreferences data() {
        return activity.getSharedPreferences("IPTVHypersonicData", Context.MODE_PRIVATE);
    }

    /**
     * Fills the latest dialog's password field and confirms. The returned dialog lets a caller
     * check whether a new dialog replaced it.
     */
    private AlertDialog answer(String password) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.unlockPassword)).setText(password);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        return dialog;
    }

    /**
     * Measures and lays out the lock list at 800x800 by hand so that view holders exist; a
     * position beyond what fits returns null.
     */
    private RecyclerView.ViewHolder lockRow(int position) {
        RecyclerView list = pane().getView().findViewById(R.id.categoriesLockRecyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 800);
        return list.findViewHolderForAdapterPosition(position);
    }

    private AppDatabase db() {
        return DatabaseClient.getInstance(activity).getAppDatabase();
    }

    @Test
    public void eachEntryOpensItsPane() {
        openOn(1);
        // Row 1 opens player settings.
        assertTrue(pane() instanceof PlayerSettingsFragment);

        click(2);
        AboutSettingsFragment network = (AboutSettingsFragment) pane();
        assertFalse(network.overlayVisible);
        // The overlay appears only after a delay: it is false right after the pane opens and true
        // once 800 ms of looper time pass.
        ShadowLooper.idleMainLooper(800, TimeUnit.MILLISECONDS);
        assertTrue(network.overlayVisible);
        network.getView().findViewById(R.id.network_info_button).performClick();
        assertEquals(View.GONE, network.overlay.getVisibility());
        ((CompoundButton) network.getView().findViewById(R.id.p2p_switch)).performClick();
        // The switch starts on, so one click stores false; the default of true makes a missing key
        // fail the assertion.
        assertFalse(data().getBoolean("p2pEnabledForClient", true));

        // Account info: the view stops at the stripped version token before reading the saved login.
        row(0).performClick();
        assertThrows(ArrayIndexOutOfBoundsException.class, ShadowLooper::idleMainLooper);
        assertTrue(pane() instanceof SettingsFragment);
    }

    @Test
    public void networkEntryIsHiddenWhenTheMenuIsOff() {
        openOn(1);
        assertEquals(View.VISIBLE, row(2).getVisibility());
        RecyclerView list = activity.findViewById(R.id.settings_list);
        ((SettingsActivity.SettingsAdapter) list.getAdapter()).netMenuHidden = true;
        // Rebinding through row() after setting the adapter flag is enough to hide the entry,
        // because row() binds afresh each time.
        assertEquals(View.GONE, row(2).getVisibility());
    }

    @Test
    public void playerSwitchPersists() {
        openOn(1);
        View view = pane().getView();
        CompoundButton external = view.findViewById(R.id.external_player_switch);
        CompoundButton exo = view.findViewById(R.id.use_exo_switch);
        // Exo starts checked, and turning the external player on unchecks it, so the two switches
        // exclude each other.
        assertTrue(exo.isChecked());
        external.performClick();
        assertFalse(exo.isChecked());
        assertTrue(data().getBoolean("externalPlayer", false));

        // Reopening the pane reads the stored flag back into the switch.
        click(1);
        assertTrue(((CompoundButton) pane().getView().findViewById(R.id.external_player_switch)).isChecked());
    }

    @Test
    public void lockPasswordChangesOnlyAfterTheCurrentOne() {
        openOn(1);
        String current = activity.getString(R.string.lock_password);

        click(3);
        // After a wrong answer the same dialog is still the latest one, so no change dialog
        // opened, and nothing is stored.
        AlertDialog wrong = answer(current + "9");
        assertSame(wrong, ShadowAlertDialog.getLatestDialog());
        assertNull(data().getString("lockpassword", null));

        click(3);
        AlertDialog check = answer(current);
        AlertDialog change = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The right answer opens a second dialog for the new password.
        assertNotSame(check, change);
        ((EditText) change.findViewById(R.id.newPassword)).setText("4321");
        change.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("4321", data().getString("lockpassword", null));

        // The lock lists now ask for the new password.
        click(4);
        // The old password now fails and the pane stays on player settings; the new one opens the
        // channel lock list.
        answer(current);
        assertTrue(pane() instanceof PlayerSettingsFragment);
        click(4);
        answer("4321");
        assertTrue(pane() instanceof ChannelCategoryLocksFragment);
    }

    @Test
    public void categoryLockFromTheListIsReadBack() {
        ChannelCategory channels = new ChannelCategory();
        channels.setId(901);
        channels.setCategoryId(9001);
        channels.setName("Notícias");
        MovieCategory movies = new MovieCategory();
        movies.setId(902);
        movies.setCategoryId(9002);
        movies.setName("Ação");
        openOn(1);
        // Inserted after the screen is up but before the lock panes open, so the panes read them
        // when built.
        db().channelCategoryDao().insert(channels);
        db().movieCategoryDao().insert(movies);
        String password = activity.getString(R.string.lock_password);

        click(4);
        answer(password);
        // Finds the row by category id, since other rows may be stored; this assumes the pane
        // lists categories in the DAO's order.
        int row = indexOf(db().channelCategoryDao().getAllWithLockStatus(), 9001);
        // Tapping the whole row toggles the lock: the first tap locks, the second unlocks.
        lockRow(row).itemView.performClick();
        assertTrue(db().channelCategoryDao().getAllWithLockStatus().get(row).isLocked());
        lockRow(row).itemView.performClick();
        assertFalse(db().channelCategoryDao().getAllWithLockStatus().get(row).isLocked());

        click(5);
        answer(password);
        assertTrue(pane() instanceof MovieCategoryLocksFragment);
        List<MovieCategory> movieList = db().movieCategoryDao().getAllWithLockStatus();
        int movieRow = 0;
        while (movieList.get(movieRow).getCategoryId() != 9002) movieRow++;
        ((CompoundButton) lockRow(movieRow).itemView.findViewById(R.id.categoryLockSwitch)).setChecked(true);
        // For movies the row's switch is set directly instead of tapping, and that alone must
        // store the lock.
        assertTrue(db().movieCategoryDao().getAllWithLockStatus().get(movieRow).isLocked());

        click(6);
        answer(password);
        assertTrue(pane() instanceof SeriesCategoryLocksFragment);
    }

    /**
     * Walks the list until the category id matches; an id that is not present ends in
     * IndexOutOfBoundsException.
     */
    private static int indexOf(List<ChannelCategory> list, int categoryId) {
        int index = 0;
        while (list.get(index).getCategoryId() != categoryId) index++;
        return index;
    }

    @Test
    public void logOutClearsTheData() throws Exception {
        controller = Robolectric.buildActivity(SettingsActivity.class).create();
        activity = controller.get();
        // Seeds the login after create, so log out has a saved value to clear.
        SavedLogin.seed(activity, "user");
        LockedChannelCategory locked = new LockedChannelCategory();
        locked.setCategoryId(9100);
        locked.setLocked(true);
        // A locked category row gives log out a database row to remove.
        db().lockedChannelCategoryDao().insert(locked);
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> controller.start());

        // The account pane's view exists up to the stripped token; its log out button is what
        // the fragment would have wired with the saved-login preferences.
        SettingsFragment account = (SettingsFragment) pane();
        SharedPreferences saved = activity.getSharedPreferences("", Context.MODE_PRIVATE);
        View logout = account.rootView.findViewById(R.id.logoutButton);
        new ClearDataClickListener(account, saved).onClick(logout);

        // Log out empties the saved-login file, deletes the lock row and starts LoadingActivity.
        assertTrue(saved.getAll().isEmpty());
        assertNull(db().lockedChannelCategoryDao().getOne(9100));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoadingActivity.class.getName(), next.getComponent().getClassName());
    }
}
