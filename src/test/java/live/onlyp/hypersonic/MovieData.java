/*
 * Seeds movies and categories into a fresh database for the movie screen tests, and reads back
 * what a movie grid's adapter holds. db() must run first, because movie and category write through
 * the static handle it sets.
 */
package live.onlyp.hypersonic;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.ui.MovieAdapter;
import live.onlyp.hypersonic.db.AppDatabase;
import live.onlyp.hypersonic.db.Movie;
import live.onlyp.hypersonic.db.MovieCategory;

/** Movies and categories put in through DatabaseClient. */
public final class MovieData {
    /**
     * Shared by all helpers and replaced on every db() call, so each test writes to the database
     * it just opened.
     */
    private static AppDatabase db;

    public static AppDatabase db() throws Exception {
        return db = FreshDatabase.open();
    }

    public static void movie(int num, String name, int categoryId, long added) {
        Movie movie = new Movie();
        movie.setNum(num);
        // Stream id is derived as num * 100, so movie 5 gets 500; the favourite tests look movies
        // up by that value.
        movie.setStreamId(num * 100);
        movie.setName(name);
        movie.setCategoryId(categoryId);
        movie.setAdded(new Date(added));
        movie.setContainerExtension("mp4");
        db.movieDao().insert(movie);
    }

    static void category(int id, String name, int orderId) {
        MovieCategory category = new MovieCategory();
        category.setId(id);
        // Row id and category id get the same value, so category 10 is found by either one.
        category.setCategoryId(id);
        category.setName(name);
        category.setOrderId(orderId);
        db.movieCategoryDao().insert(category);
    }

    /** Names of the movies a grid shows, in order. */
    public static List<String> shown(View list) {
        // Idles first so that adapter updates posted to the main looper are applied before the
        // movies are read.
        ShadowLooper.idleMainLooper();
        List<String> names = new ArrayList<>();
        for (Movie movie : ((MovieAdapter) ((RecyclerView) list).getAdapter()).movies) {
            names.add(movie.getName());
        }
        return names;
    }
}
