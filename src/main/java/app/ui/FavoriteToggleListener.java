/*
 * Click handler that toggles whether the current movie is a favorite. It either clears the
 * favorite flag on the movie's existing database row or inserts a new favorite row keyed by stream
 * id. It then flips isFavorite and relabels the button to offer the opposite action. The database
 * calls run inside onClick, on the calling thread.
 */
package app.ui;

import android.view.View;
import android.widget.Button;

import live.onlyp.atmpsdt.R;
import live.onlyp.hypersonic.MovieActivity;
import live.onlyp.hypersonic.db.DatabaseClient;
import live.onlyp.hypersonic.db.FavoriteMovie;

public final class FavoriteToggleListener implements View.OnClickListener {
    public final MovieActivity activity;

    public FavoriteToggleListener(MovieActivity movieDetailActivity) {
        this.activity = movieDetailActivity;
    }

    @Override
    public final void onClick(View view) {
        Button button;
        int textRes;
        MovieActivity movieDetailActivity = this.activity;
        // The button is disabled for the whole toggle and is re-enabled and given focus again at
        // the end.
        movieDetailActivity.addToFavButton.setEnabled(false);
        if (movieDetailActivity.isFavorite) {
            // Unfavoriting updates the existing row instead of deleting it, so the row stays with
            // its flag false. This branch relies on a row existing for this stream id whenever
            // isFavorite is true.
            FavoriteMovie one = DatabaseClient.getInstance(movieDetailActivity).getAppDatabase().favoriteMovieDao().getOne(movieDetailActivity.currentMovie.getStreamId());
            one.setFavorite(false);
            DatabaseClient.getInstance(movieDetailActivity).getAppDatabase().favoriteMovieDao().update(one);
            movieDetailActivity.isFavorite = false;
            button = movieDetailActivity.addToFavButton;
            textRes = R.string.addToFavorites;
        } else {
            FavoriteMovie favoriteMovie = new FavoriteMovie();
            favoriteMovie.setStreamId(movieDetailActivity.currentMovie.getStreamId());
            favoriteMovie.setFavorite(true);
            DatabaseClient.getInstance(movieDetailActivity).getAppDatabase().favoriteMovieDao().insert(favoriteMovie);
            movieDetailActivity.isFavorite = true;
            button = movieDetailActivity.addToFavButton;
            textRes = R.string.removeFromFavorites;
        }
        // The label now names the opposite action: addToFavorites after removing,
        // removeFromFavorites after adding.
        button.setText(textRes);
        movieDetailActivity.addToFavButton.setEnabled(true);
        movieDetailActivity.addToFavButton.requestFocus();
    }
}
