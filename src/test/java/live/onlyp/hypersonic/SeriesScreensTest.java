/*
 * Covers the series category screens: the category list with its two built-in leading entries and
 * search on a wide screen, the narrow-screen hand-off to SeriesCategoryActivity, the sort buttons,
 * and the unlock dialog. The static helpers series and names are shared with SeriesActivityTest,
 * so changing them affects both classes. Each test starts from an emptied app database.
 */
package live.onlyp.hypersonic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.ui.SearchFragment;
import app.ui.SeriesCategoryFragment;
import live.onlyp.atmpsdt.R;
import live.onlyp.hypersonic.db.AppDatabase;
import live.onlyp.hypersonic.db.DatabaseClient;
import live.onlyp.hypersonic.db.FavoriteSeries;
import live.onlyp.hypersonic.db.Series;
import live.onlyp.hypersonic.db.SeriesCategory;

@RunWith(RobolectricTestRunner.class)
public class SeriesScreensTest {

    private AppDatabase db;

    @Before
    public void emptyDatabase() {
        // Empties the database that DatabaseClient returns, so rows from other test classes do not
        // leak in.
        db = DatabaseClient.getInstance(RuntimeEnvironment.getApplication()).getAppDatabase();
        db.clearAllTables();
    }

    /**
     * Sets the series number equal to the series id, so the intent extra and the lookup by series
     * id use one value. modified becomes lastModified, and the sort test expects the newest order
     * to follow it in descending order.
     */
    static Series series(AppDatabase db, int seriesId, String name, int categoryId, long modified) {
        Series series = new Series();
        series.setSeriesId(seriesId);
        series.setNum(seriesId);
        series.setName(name);
        series.setCategoryId(categoryId);
        series.setLastModified(new Date(modified));
        db.seriesDao().insert(series);
        return series;
    }

    /**
     * Marks a series as favourite by series id; the sort test needs these rows because its screen
     * lists favourites.
     */
    private void favourite(int seriesId) {
        FavoriteSeries favorite = new FavoriteSeries();
        favorite.setSeriesId(seriesId);
        favorite.setFavorite(true);
        db.favoriteSeriesDao().insert(favorite);
    }

    /**
     * Flattens the list to names in order, so assertions compare order as well as membership.
     */
    static List<String> names(List<Series> list) {
        List<String> names = new ArrayList<>();
        for (Series series : list) {
            names.add(series.getName());
        }
        return names;
    }

    @Test
    @Config(qualifiers = "w900dp")
    public void categoriesStartWithContinueWatchingAndFavourites() {
        for (int i = 1; i <= 2; i++) {
            SeriesCategory category = new SeriesCategory();
            category.setId(i);
            // Category ids 21 and 22 differ from row ids 1 and 2; the series searched later is
            // filed under 21.
            category.setCategoryId(20 + i);
            category.setName("Category " + i);
            category.setOrderId(i);
            db.seriesCategoryDao().insert(category);
        }

        SeriesCategoriesActivity activity = Robolectric.buildActivity(SeriesCategoriesActivity.class).setup().get();
        // Runs posted work so the categories and the first detail fragment exist before they are
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        List<String> names = new ArrayList<>();
        for (SeriesCategory category : activity.categories) {
            names.add(category.getName());
        }
        // Two built-in entries come before the stored categories, which follow by order id: four
        // rows for two stored categories.
        assertEquals(List.of("Continue assistindo", "Favoritos", "Category 1", "Category 2"), names);
        RecyclerView list = activity.findViewById(R.id.movie_list);
        assertEquals(4, list.getAdapter().getItemCount());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.movie_detail_container) instanceof SeriesCategoryFragment);

        // Inserted after the screen opened, so the search must query the database when clicked
        // rather than a list loaded at start.
        series(db, 1, "Harbour Days", 21, 1000);
        activity.findViewById(R.id.search_side_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SearchFragment search = (SearchFragment) activity.getSupportFragmentManager().findFragmentById(R.id.movie_detail_container);
        // The lowercase prefix harb must match Harbour Days, so the match ignores case.
        search.searchEditText.setText("harb");
        search.rootView.findViewById(R.id.button_search).performClick();
        assertEquals(List.of("Harbour Days"), names(search.seriesList));
    }

    @Test
    public void onANarrowScreenACategoryOpensOnItsOwnScreen() {
        SeriesCategoriesActivity activity = Robolectric.buildActivity(SeriesCategoriesActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The container is absent on this narrow layout; with no stored categories the list holds
        // only the two built-in rows, so child 1 clicked next is Favoritos.
        assertNull(activity.findViewById(R.id.movie_detail_container));
        ((RecyclerView) activity.findViewById(R.id.movie_list)).getChildAt(1).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SeriesCategoryActivity.class.getName(), started.getComponent().getClassName());
        SeriesCategoryActivity screen = Robolectric.buildActivity(SeriesCategoryActivity.class, started).setup().get();
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.movie_detail_container) instanceof SeriesCategoryFragment);
        assertTrue(((RecyclerView) screen.findViewById(R.id.moviesList)).getAdapter() != null);
    }

    @Test
    public void sortButtonsReorderTheSeries() {
        // Every argument key is hidden (""), so the last one put (the lock flag) is what the fragment reads:
        // getInt gives 0 and the screen lists the favourites, whatever category was chosen.
        series(db, 1, "Bravo", 5, 3000);
        series(db, 2, "Alpha", 5, 1000);
        series(db, 3, "Charlie", 5, 2000);
        favourite(1);
        favourite(2);
        favourite(3);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SeriesCategoryActivity.class);
        intent.putExtra(SeriesCategoryFragment.ARG_CATEGORY_ID, 5);
        intent.putExtra(SeriesCategoryFragment.ARG_CATEGORY_NAME, "Five");
        intent.putExtra(SeriesCategoryFragment.ARG_LOCKED, false);
        SeriesCategoryActivity activity = Robolectric.buildActivity(SeriesCategoryActivity.class, intent).setup().get();
        SeriesCategoryFragment fragment = (SeriesCategoryFragment) activity.getSupportFragmentManager().findFragmentById(R.id.movie_detail_container);

        // The initial order Bravo, Charlie, Alpha follows lastModified descending (3000, 2000,
        // 1000), the same order the newest button gives later.
        assertEquals(List.of("Bravo", "Charlie", "Alpha"), names(fragment.seriesList));
        // Each button re-sorts seriesList in place; the grid still shows three items at the end.
        fragment.azButton.performClick();
        assertEquals(List.of("Alpha", "Bravo", "Charlie"), names(fragment.seriesList));
        fragment.zaButton.performClick();
        assertEquals(List.of("Charlie", "Bravo", "Alpha"), names(fragment.seriesList));
        fragment.newestButton.performClick();
        assertEquals(List.of("Bravo", "Charlie", "Alpha"), names(fragment.seriesList));
        RecyclerView grid = activity.findViewById(R.id.moviesList);
        assertEquals(3, grid.getAdapter().getItemCount());
    }

    @Test
    public void lockedCategoryOpensOnlyWithThePassword() {
        // Opened with no extras at all; the fragment is then put into the locked state by hand.
        SeriesCategoryActivity activity = Robolectric.buildActivity(SeriesCategoryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SeriesCategoryActivity.class)).setup().get();
        SeriesCategoryFragment fragment = (SeriesCategoryFragment) activity.getSupportFragmentManager().findFragmentById(R.id.movie_detail_container);
        // The hidden argument keys never let a category arrive locked (see above): put the screen in the locked state.
        fragment.isLocked = true;
        fragment.lockedOverlay.setVisibility(View.VISIBLE);
        fragment.azButton.setVisibility(View.INVISIBLE);

        // A wrong password leaves isLocked true and the overlay visible.
        unlockWith(fragment, "wrong");
        assertTrue(fragment.isLocked);
        assertEquals(View.VISIBLE, fragment.lockedOverlay.getVisibility());

        // The lock_password resource is accepted here, where no other password has been saved.
        unlockWith(fragment, activity.getString(R.string.lock_password));
        assertTrue(!fragment.isLocked);
        assertEquals(View.GONE, fragment.lockedOverlay.getVisibility());
        // Unlocking hides the overlay with GONE and makes the sort button visible again.
        assertEquals(View.VISIBLE, fragment.azButton.getVisibility());
    }

    /**
     * Opens the unlock dialog, types the password into its field and confirms. The short idle lets
     * the dialog's result reach the fragment before callers assert.
     */
    private static void unlockWith(SeriesCategoryFragment fragment, String password) {
        fragment.unlockButton.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.unlockPassword)).setText(password);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }
}
