package app.ui;

import android.view.View;
import android.widget.Button;

import live.onlyp.atmpsdt.R;
import live.onlyp.hypersonic.MovieActivity;
import live.onlyp.hypersonic.db.DatabaseClient;
import live.onlyp.hypersonic.db.FavoriteMovie;

public final class FavoriteToggleListener implements View.OnClickListener {
    public final MovieActivity activity;

    public FavoriteToggleListener(MovieActivity vodPlayerActivity) {
        this.activity = vodPlayerActivity;
    }

    @Override
    public final void onClick(View view) {
        Button button;
        int textRes;
        MovieActivity vodPlayerActivity = this.activity;
        vodPlayerActivity.addToFavButton.setEnabled(false);
        if (vodPlayerActivity.isFavorite) {
            FavoriteMovie one = DatabaseClient.getInstance(vodPlayerActivity).getAppDatabase().favoriteMovieDao().getOne(vodPlayerActivity.currentMovie.getStreamId());
            one.setFavorite(false);
            DatabaseClient.getInstance(vodPlayerActivity).getAppDatabase().favoriteMovieDao().update(one);
            vodPlayerActivity.isFavorite = false;
            button = vodPlayerActivity.addToFavButton;
            textRes = R.string.addToFavorites;
        } else {
            FavoriteMovie favoriteMovie = new FavoriteMovie();
            favoriteMovie.setStreamId(vodPlayerActivity.currentMovie.getStreamId());
            favoriteMovie.setFavorite(true);
            DatabaseClient.getInstance(vodPlayerActivity).getAppDatabase().favoriteMovieDao().insert(favoriteMovie);
            vodPlayerActivity.isFavorite = true;
            button = vodPlayerActivity.addToFavButton;
            textRes = R.string.removeFromFavorites;
        }
        button.setText(textRes);
        vodPlayerActivity.addToFavButton.setEnabled(true);
        vodPlayerActivity.addToFavButton.requestFocus();
    }
}
