/*
 * Binds the seasons list to the screen. It gives the seasons RecyclerView a horizontal layout
 * manager and an adapter over activity.seasons, then shows the season at activity.selectedSeason.
 * It touches views, so it must run on the UI thread. It also needs seasons and selectedSeason to
 * be set first, which SeriesLoadRunnable does before posting it.
 */
package app.ui;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import live.onlyp.atmpsdt.R;
import live.onlyp.hypersonic.SeriesActivity;

public final class SeasonsSetupRunnable implements Runnable {
    public final SeriesActivity activity;

    public SeasonsSetupRunnable(SeriesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        SeriesActivity activity = this.activity;
        RecyclerView seasonsListRecyclerView = (RecyclerView) activity.findViewById(R.id.seasonsListRecyclerView);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        seasonsListRecyclerView.setLayoutManager(layoutManager);
        seasonsListRecyclerView.setAdapter(new SeasonAdapter(activity.seasons, new ItemClickListener(activity)));
        activity.showSeason(activity.selectedSeason);
    }
}
