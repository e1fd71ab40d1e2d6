/*
 * Robolectric tests of MovieCategoryFragment inside MovieCategoryActivity, covering sorting,
 * favourites, cover loading and the category lock. start seeds four movies, three in category 10
 * and one in 20, before the activity is built. open commits a fragment for one category into the
 * detail container, and click presses a sort button and reads back the titles the grid shows
 * through MovieData.shown.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import live.onlyp.atmpsdt.R;
import live.onlyp.hypersonic.MovieCategoryActivity;
import live.onlyp.hypersonic.MovieData;
import live.onlyp.hypersonic.db.FavoriteMovie;
import live.onlyp.hypersonic.db.DatabaseClient;
import live.onlyp.hypersonic.db.Movie;
import stubs.ContentProviders;
import stubs.Stubs;

@RunWith(RobolectricTestRunner.class)
public class MovieCategoryFragmentTest {

    private MovieCategoryActivity activity;

    @Before
    public void start() throws Exception {
        MovieData.db();
        MovieData.movie(1, "Bravo", 10, 1000);
        MovieData.movie(2, "Alpha", 10, 3000);
        MovieData.movie(3, "Charlie", 10, 2000);
        MovieData.movie(4, "Delta", 20, 4000);
        // The rows are seeded before the activity is built, so its first load already sees all
        // four.
        activity = Robolectric.buildActivity(MovieCategoryActivity.class).setup().get();
    }

    private MovieCategoryFragment open(int categoryId) {
        Bundle arguments = new Bundle();
        arguments.putInt(MovieCategoryFragment.categoryIdKey, categoryId);
        MovieCategoryFragment fragment = new MovieCategoryFragment();
        fragment.setArguments(arguments);
        // commitNow runs the transaction synchronously, so the fragment's views exist when open
        // returns.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.movie_detail_container, fragment).commitNow();
        return fragment;
    }

    private List<String> click(int id) {
        activity.findViewById(id).performClick();
        return MovieData.shown(activity.findViewById(R.id.moviesList));
    }

    @Test
    public void sortsTheCategoryNewestAToZAndZToA() {
        open(10);
        assertEquals(Arrays.asList("Alpha", "Bravo", "Charlie"), click(R.id.btnAZ));
        assertEquals(Arrays.asList("Charlie", "Bravo", "Alpha"), click(R.id.btnZA));
        // Newest sorts on the fourth seed argument, highest first: 3000, 2000, 1000 gives Alpha,
        // Charlie, Bravo.
        assertEquals(Arrays.asList("Alpha", "Charlie", "Bravo"), click(R.id.btnNewest));
    }

    @Test
    public void tileShowsTheCoverThatThePanelServes() throws Exception {
        Stubs stubs = Stubs.start();
        ContentProviders.install();
        try {
            Movie movie = DatabaseClient.getInstance(activity).getAppDatabase().movieDao().getOneByNum(4);
            // Points movie 4's cover at the local server so the tile loads a real image; the
            // update has to land before open(20) builds the grid.
            movie.setCover(stubs.base() + "/tmdb/w600/delta.png");
            DatabaseClient.getInstance(activity).getAppDatabase().movieDao().update(movie);
            open(20);
            RecyclerView grid = activity.findViewById(R.id.moviesList);
            // Lets the RecyclerView lay out, so a view holder exists at position 0.
            ShadowLooper.idleMainLooper();
            ImageView cover = grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.movieCover);
            // The image arrives asynchronously: up to 100 rounds of a 50 ms sleep plus looper
            // idling give it about five seconds to become the 60-pixel bitmap. While only the
            // placeholder shows, bitmapWidth returns -1 and the loop keeps going.
            for (int i = 0; i < 100 && bitmapWidth(cover.getDrawable()) != 60; i++) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            }
            assertEquals(60, bitmapWidth(cover.getDrawable()));

            // the tile, bound again to a movie without a cover, drops the old one
            MovieAdapter adapter = (MovieAdapter) grid.getAdapter();
            // A bare Movie with no cover is bound straight into the same holder, and the loaded
            // bitmap must give way to the placeholder resource.
            adapter.movies.set(0, new Movie());
            adapter.onBindViewHolder((MovieAdapter.MovieViewHolder) grid.findViewHolderForAdapterPosition(0), 0);
            assertEquals(R.drawable.cover_placeholder, shadowOf(cover.getDrawable()).getCreatedFromResId());
        } finally {
            stubs.stop();
        }
    }

    private static int bitmapWidth(Drawable drawable) {
        // The placeholder and any other drawable that is not a bitmap report -1, which never
        // equals the expected width.
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap().getWidth() : -1;
    }

    @Test
    public void favouritesListsOnlyFavouriteMoviesNewestOrZToA() {
        for (int streamId : new int[]{100, 200, 400}) {
            FavoriteMovie favorite = new FavoriteMovie();
            favorite.setStreamId(streamId);
            favorite.setFavorite(true);
            DatabaseClient.getInstance(activity).getAppDatabase().favoriteMovieDao().insert(favorite);
        }
        // opened as MovieCategoryClickListener opens a category: its hidden argument keys leave id 0 (Favourites)
        activity = Robolectric.buildActivity(MovieCategoryActivity.class).setup().get();
        // The favourites hold stream ids 100, 200 and 400. The list shows Delta 4000, Alpha 3000
        // and Bravo 1000, newest first, and Charlie, which is not a favourite, is left out.
        assertEquals(Arrays.asList("Delta", "Alpha", "Bravo"), MovieData.shown(activity.findViewById(R.id.moviesList)));
        assertEquals(Arrays.asList("Delta", "Bravo", "Alpha"), click(R.id.btnZA));
    }

    @Test
    public void lockedCategoryOpensOnlyOnTheRightPassword() {
        MovieCategoryFragment fragment = open(10);
        // as onCreateView leaves a locked category (the hidden argument keys let no Bundle hold both an id and the flag)
        fragment.locked = true;
        fragment.lockedOverlay.setVisibility(View.VISIBLE);
        fragment.zaButton.setVisibility(View.INVISIBLE);

        // A wrong password keeps the overlay up; only R.string.lock_password removes it, brings
        // back the Z-A button and clears locked.
        enterPassword("1234");
        assertEquals(View.VISIBLE, fragment.lockedOverlay.getVisibility());
        enterPassword(activity.getString(R.string.lock_password));
        assertEquals(View.GONE, fragment.lockedOverlay.getVisibility());
        assertEquals(View.VISIBLE, fragment.zaButton.getVisibility());
        assertFalse(fragment.locked);
    }

    private void enterPassword(String password) {
        activity.findViewById(R.id.unlockCategoryButton).performClick();
        // The unlock button opens an AlertDialog, and the latest dialog shown is taken to be the
        // one this click made.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.unlockPassword)).setText(password);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work the positive button posted, so the overlay state is final before the
        // assertions.
        ShadowLooper.idleMainLooper();
    }
}
