/*
 * Opens the season the user clicked in SeriesActivity, using the clicked row's position in its
 * list as the season index.
 */
package app.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

import live.onlyp.hypersonic.SeriesActivity;

public final class ItemClickListener implements View.OnClickListener {
    public final SeriesActivity activity;

    @Override
    public final void onClick(View view) {
        SeriesActivity seriesActivity = this.activity;
        Objects.requireNonNull(seriesActivity);
        // The clicked view's tag must hold its RecyclerView.ViewHolder; a missing tag throws
        // NullPointerException and any other type ClassCastException.
        seriesActivity.showSeason(((RecyclerView.ViewHolder) view.getTag()).getLayoutPosition());
    }

    public ItemClickListener(SeriesActivity seriesActivity) {
        this.activity = seriesActivity;
    }
}
