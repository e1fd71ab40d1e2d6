/*
 * Exercises the movie category list in both layouts: with the w900dp qualifier the activity hosts
 * a detail pane, otherwise a tap starts MovieCategoryActivity. Setup inserts two categories in the
 * reverse of their order ids, plus three movies, two of them with Matrix in the name. It then
 * idles the main looper so work queued during setup finishes before any assertion runs.
 */
package live.onlyp.hypersonic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.ui.MovieCategoryFragment;
import app.ui.SearchFragment;
import live.onlyp.atmpsdt.R;

@RunWith(RobolectricTestRunner.class)
public class MovieCategoriesActivityTest {

    private MovieCategoriesActivity activity;

    @Before
    public void start() throws Exception {
        MovieData.db();
        MovieData.category(20, "Drama", 2);
        MovieData.category(10, "Acao", 1);
        MovieData.movie(1, "The Matrix", 10, 1000);
        MovieData.movie(2, "Up", 20, 2000);
        MovieData.movie(3, "Matrix Reloaded", 10, 3000);
        activity = Robolectric.buildActivity(MovieCategoriesActivity.class).setup().get();
        // Runs what the activity posted to the main looper during setup, such as filling the list,
        // before tests read it.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Returns whatever fragment currently sits in the detail container, or null on a narrow screen
     * where the container is absent.
     */
    private Fragment detail() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.movie_detail_container);
    }

    @Test
    @Config(qualifiers = "w900dp")
    public void listsFavouritesFirstAndOpensCategoriesInTheDetailPane() {
        RecyclerView list = activity.findViewById(R.id.movie_list);
        List<String> rows = new ArrayList<>();
        // Reads only attached child views, so this relies on all three rows fitting on screen.
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.categoryName)).getText().toString());
        }
        // The favourites row comes first, then stored categories by order id: Acao (1) before
        // Drama (2), even though Drama was inserted first.
        assertEquals(Arrays.asList("Favoritos", "Acao", "Drama"), rows);

        Fragment first = detail();
        assertTrue(first instanceof MovieCategoryFragment);
        // Child 2 is Drama; the click must put a new fragment instance in the pane, not keep the
        // first one.
        list.getChildAt(2).performClick();
        ShadowLooper.idleMainLooper();
        assertNotSame(first, detail());
        assertTrue(detail() instanceof MovieCategoryFragment);
    }

    @Test
    public void onANarrowScreenACategoryOpensOnItsOwnScreen() {
        // A null detail container is what marks the narrow layout in this test.
        assertNull(activity.findViewById(R.id.movie_detail_container));
        RecyclerView list = activity.findViewById(R.id.movie_list);
        list.getChildAt(1).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MovieCategoryActivity.class.getName(), started.getComponent().getClassName());
        // Builds the started screen from the captured intent, so its extras are exactly what the
        // list sent.
        MovieCategoryActivity screen = Robolectric.buildActivity(MovieCategoryActivity.class, started).setup().get();
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.movie_detail_container) instanceof MovieCategoryFragment);
        assertTrue(((RecyclerView) screen.findViewById(R.id.moviesList)).getAdapter() != null);
    }

    @Test
    @Config(qualifiers = "w900dp")
    public void searchFindsMoviesByName() {
        activity.findViewById(R.id.search_side_button).performClick();
        ShadowLooper.idleMainLooper();
        SearchFragment search = (SearchFragment) detail();
        ((EditText) search.rootView.findViewById(R.id.edittext_search)).setText("matrix");
        search.rootView.findViewById(R.id.button_search).performClick();
        // The lowercase query must match both capitalised titles and list them in this order; Up,
        // whose name lacks the query, must not appear.
        assertEquals(Arrays.asList("Matrix Reloaded", "The Matrix"), MovieData.shown(search.rootView.findViewById(R.id.moviesList)));
    }
}
