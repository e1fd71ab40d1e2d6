/*
 * Toggles whether the series shown in SeriesActivity is a favourite, storing the choice in the
 * local database and updating both the button label and the activity's isFavorite flag to match.
 * The button is disabled while the database calls run on the click thread, then re-enabled and
 * given focus back.
 */
package app.ui;

import android.view.View;

import live.onlyp.atmpsdt.R;
import live.onlyp.hypersonic.SeriesActivity;
import live.onlyp.hypersonic.db.DatabaseClient;
import live.onlyp.hypersonic.db.FavoriteSeries;

public final class FavoriteClickListener implements View.OnClickListener {
    public final SeriesActivity activity;

    @Override
    public final void onClick(View view) {
        SeriesActivity activity = this.activity;
        activity.addToFavButton.setEnabled(false);

        if (activity.isFavorite) {
            // Removing needs a row to exist already for this series id; if getOne returns null,
            // setFavorite throws. The row is kept and marked not favourite rather than deleted.
            FavoriteSeries favoriteSeries = DatabaseClient.getInstance(activity).getAppDatabase().favoriteSeriesDao().getOne(activity.currentSeries.getSeriesId());
            favoriteSeries.setFavorite(false);
            DatabaseClient.getInstance(activity).getAppDatabase().favoriteSeriesDao().update(favoriteSeries);
            activity.isFavorite = false;
            activity.addToFavButton.setText(R.string.addToFavorites);
        } else {
            // The add branch inserts a fresh row each time rather than looking for an existing
            // one.
            FavoriteSeries favoriteSeries = new FavoriteSeries();
            favoriteSeries.setSeriesId(activity.currentSeries.getSeriesId());
            favoriteSeries.setFavorite(true);
            DatabaseClient.getInstance(activity).getAppDatabase().favoriteSeriesDao().insert(favoriteSeries);
            activity.isFavorite = true;
            activity.addToFavButton.setText(R.string.removeFromFavorites);
        }

        activity.addToFavButton.setEnabled(true);
        activity.addToFavButton.requestFocus();
    }

    public FavoriteClickListener(SeriesActivity seriesActivity) {
        this.activity = seriesActivity;
    }
}
