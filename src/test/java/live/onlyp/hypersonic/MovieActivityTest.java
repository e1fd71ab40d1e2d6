/*
 * Drives MovieActivity under Robolectric against a freshly seeded database of three movies: two
 * share category 10 and one is in category 20. The favourite test opens the screen twice, so the
 * button label on the second screen must come from what the first click stored. The related-movies
 * test checks the grid for a stored movie number and for one that is not stored.
 */
package live.onlyp.hypersonic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import live.onlyp.atmpsdt.R;
import live.onlyp.hypersonic.db.AppDatabase;

@RunWith(RobolectricTestRunner.class)
public class MovieActivityTest {

    private AppDatabase db;

    @Before
    public void seed() throws Exception {
        db = MovieData.db();
        MovieData.movie(5, "Up", 10, 1000);
        MovieData.movie(6, "Cars", 10, 2000);
        MovieData.movie(7, "Heat", 20, 3000);
    }

    /**
     * Builds the activity through the full setup lifecycle with only the movie number as extra, so
     * each call gets a new instance that reads the database afresh.
     */
    static MovieActivity open(int num) {
        Intent intent = new Intent().putExtra(MovieActivity.EXTRA_MOVIE_NUM, num);
        return Robolectric.buildActivity(MovieActivity.class, intent).setup().get();
    }

    @Test
    public void favouriteToggleWritesAndReadsBack() {
        MovieActivity activity = open(5);
        assertEquals(activity.getString(R.string.addToFavorites), activity.addToFavButton.getText().toString());
        activity.addToFavButton.performClick();
        // Favourites are looked up by stream id, which MovieData derives as num * 100, so movie 5
        // is read back as 500.
        assertTrue(db.favoriteMovieDao().getOne(500).isFavorite());

        activity = open(5);
        assertEquals(activity.getString(R.string.removeFromFavorites), activity.addToFavButton.getText().toString());
        activity.addToFavButton.performClick();
        assertFalse(db.favoriteMovieDao().getOne(500).isFavorite());
        assertEquals(activity.getString(R.string.addToFavorites), activity.addToFavButton.getText().toString());
    }

    @Test
    public void relatedMoviesComeFromTheCategoryOrWithoutAMovieFromTheCatalogue() {
        assertEquals(new HashSet<>(Arrays.asList("Up", "Cars")), new HashSet<>(MovieData.shown(open(5).findViewById(R.id.moviesList))));
        // Number 99 is not stored, and the screen then holds all three movies rather than one
        // category's.
        assertEquals(3, open(99).movies.size());
    }
}
