/*
 * Shows one movie's detail screen with a horizontal row of up to 50 suggested movies under it.
 * onCreate reads a movie number from the launching intent and loads that movie and its favorite
 * record from the local database through DatabaseClient. It then sets up the favorite and play
 * buttons and starts MovieInfoLoader on a background thread. The public fields are the state that
 * FavoriteToggleListener, MoviePlayClickListener and MovieInfoLoader can reach through the
 * activity reference they are given. Tapping a suggestion opens a new MovieActivity for it and
 * finishes this one.
 */
package live.onlyp.hypersonic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import util.text.codec.ByteStringDecoder;

import java.util.Collections;
import java.util.List;

import live.onlyp.atmpsdt.R;
import live.onlyp.hypersonic.db.DatabaseClient;
import live.onlyp.hypersonic.db.FavoriteMovie;
import live.onlyp.hypersonic.db.Movie;

import app.ui.FavoriteToggleListener;
import app.ui.MovieAdapter;
import app.ui.MovieInfoLoader;
import app.ui.MoviePlayClickListener;

public class MovieActivity extends Activity {

    /**
     * Intent extra key for the movie number; a missing extra reads as 0, which onCreate treats as
     * no movie.
     */
    public static final String EXTRA_MOVIE_NUM = ByteStringDecoder.decode(new byte[]{});

    /**
     * Stays null when the intent has no nonzero number or the database has no row for it; the
     * later try blocks depend on that null throwing.
     */
    public Movie currentMovie;
    public boolean isFavorite;
    public TextView overviewView, titleView;
    public ImageView backdropView;

    public Button addToFavButton, playButton;
    public List<Movie> movies;
    /**
     * The clicked view's tag must be its RecyclerView.ViewHolder, and the holder's binding adapter
     * position indexes movies, the same list the adapter was built with.
     */
    public final View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int itemPosition = ((RecyclerView.ViewHolder) v.getTag()).getBindingAdapterPosition();
            Movie item = movies.get(itemPosition);

            // Starting a fresh activity and finishing this one replaces the screen instead of
            // stacking one detail screen per suggestion.
            Intent intent = new Intent(getApplicationContext(), MovieActivity.class);
            intent.putExtra(EXTRA_MOVIE_NUM, item.getNum());
            startActivity(intent);
            finish();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_movie);

        backdropView = (ImageView) findViewById(R.id.movieBackdrop);
        titleView = (TextView) findViewById(R.id.movieTitle);
        overviewView = (TextView) findViewById(R.id.movieOverview);
        playButton = (Button) findViewById(R.id.playButton);
        addToFavButton = (Button) findViewById(R.id.addToFavButton);

        // Two player flags from private preferences, both false when unset; they are only passed
        // on to MoviePlayClickListener.
        SharedPreferences sharedPref = getSharedPreferences(ByteStringDecoder.decode(new byte[]{}), Context.MODE_PRIVATE);
        boolean primaryPlayerSetting = sharedPref.getBoolean(ByteStringDecoder.decode(new byte[]{}), false);
        boolean secondaryPlayerSetting = sharedPref.getBoolean(ByteStringDecoder.decode(new byte[]{}), false);

        Intent intent = getIntent();
        // With no nonzero movie number this whole block is skipped, so the buttons keep their
        // layout state and get no listeners.
        if (intent.getIntExtra(EXTRA_MOVIE_NUM, 0) != 0){
            currentMovie = DatabaseClient
                    .getInstance(this)
                    .getAppDatabase()
                    .movieDao()
                    .getOneByNum(getIntent().getIntExtra(EXTRA_MOVIE_NUM, 0));

            // The favorite row is looked up by stream id, not by movie number, and the query is
            // skipped when no movie was found.
            FavoriteMovie favMovie = currentMovie == null ? null : DatabaseClient
                    .getInstance(this)
                    .getAppDatabase()
                    .favoriteMovieDao()
                    .getOne(currentMovie.getStreamId());

            // A favorite row whose flag is false counts the same as no row.
            isFavorite = (currentMovie != null && favMovie != null && favMovie.isFavorite());

            // Any exception while setting the button label is ignored and setup goes on.
            try {
                if(isFavorite){
                    addToFavButton.setText(R.string.removeFromFavorites);
                } else {
                    addToFavButton.setText(R.string.addToFavorites);
                }
                addToFavButton.setEnabled(true);
            } catch (Exception e) { }

            // If currentMovie is null, getName throws, the catch ignores it and the info loader
            // thread is never started.
            try {
                titleView.setText(currentMovie.getName());

                MovieInfoLoader movieInfoLoader = new MovieInfoLoader(MovieActivity.this);
                Thread movieInfoLoaderThread = new Thread(movieInfoLoader);
                movieInfoLoaderThread.start();
            } catch (Exception e) { }

            // These listeners are attached even when currentMovie is null, as long as a nonzero
            // number was passed.
            addToFavButton.setOnClickListener(new FavoriteToggleListener(MovieActivity.this));
            playButton.setOnClickListener(new MoviePlayClickListener(MovieActivity.this, primaryPlayerSetting, sharedPref, secondaryPlayerSetting));

            playButton.setEnabled(true);
            // Focus moves to the play button once it is enabled.
            playButton.requestFocus();
        }

        // This second preference only matters on the fallback path, where it picks the newest or
        // the oldest 50 movies.
        SharedPreferences sharedPrefMain = getSharedPreferences(ByteStringDecoder.decode(new byte[]{}), Context.MODE_PRIVATE);
        boolean showLatestFirst = sharedPrefMain.getBoolean(ByteStringDecoder.decode(new byte[]{}), false);

        // With no current movie, getCategoryId throws a NullPointerException and the catch builds
        // suggestions from the whole catalogue. For example, if the activity is opened without the
        // extra and showLatestFirst is true, the list comes from getLasts(50).
        try {
            movies = DatabaseClient
                    .getInstance(this)
                    .getAppDatabase()
                    .movieDao()
                    .getLasts(50, currentMovie.getCategoryId());

            // shuffle reorders the DAO's list in place, so that list must be mutable.
            Collections.shuffle(movies);
        } catch (Exception e) {
            // No current movie: suggest from the whole catalogue instead
            if(showLatestFirst){
                movies = DatabaseClient
                        .getInstance(this)
                        .getAppDatabase()
                        .movieDao()
                        .getLasts(50);
            } else {
                movies = DatabaseClient
                        .getInstance(this)
                        .getAppDatabase()
                        .movieDao()
                        .getFirsts(50);
            }

            Collections.shuffle(movies);
        }


        RecyclerView recyclerView = findViewById(R.id.moviesList);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(mLayoutManager);

        // The adapter gets the same list that itemClickListener indexes, so the two must not be
        // replaced separately.
        MovieAdapter movieAdapter = new MovieAdapter(movies, mLayoutManager, itemClickListener, 2);
        recyclerView.setAdapter(movieAdapter);
    }
}
