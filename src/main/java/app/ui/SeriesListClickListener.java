/*
 * Click handler that reloads a series category screen in the order the database queries return,
 * the counterpart of the A-Z handler. It refreshes the fragment's seriesList from favorites or the
 * chosen category, then shows it in the moviesList grid with a new five-column manager and
 * adapter.
 */
package app.ui;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import live.onlyp.atmpsdt.R;
import live.onlyp.hypersonic.db.DatabaseClient;

public final class SeriesListClickListener implements View.OnClickListener {
    public final SeriesCategoryFragment seriesFragment;
    public final View rootView;

    @Override
    public final void onClick(View view) {
        SeriesCategoryFragment seriesFragment = this.seriesFragment;
        View rootView = this.rootView;
        Bundle arguments = seriesFragment.getArguments();
        String categoryIdKey = SeriesCategoryFragment.ARG_CATEGORY_ID;
        RecyclerView moviesList;
        SeriesAdapter adapter;
        // Category id 0 stands for the favorites list
        if (arguments.getInt(categoryIdKey) == 0) {
            // Replaces the fragment's seriesList field so other users of it see the reloaded
            // favorites.
            seriesFragment.seriesList = DatabaseClient.getInstance(seriesFragment.getContext()).getAppDatabase().favoriteSeriesDao().getAllWithData();
            moviesList = (RecyclerView) rootView.findViewById(R.id.moviesList);
            GridLayoutManager manager = new GridLayoutManager(seriesFragment.getContext(), 5);
            moviesList.setLayoutManager(manager);
            adapter = new SeriesAdapter(seriesFragment.seriesList, manager, seriesFragment.itemClickListener);
        } else {
            // The category id is read again from the arguments; both reads need the fragment to
            // have arguments.
            seriesFragment.seriesList = DatabaseClient.getInstance(seriesFragment.getContext()).getAppDatabase().seriesDao().getFromCategory(seriesFragment.getArguments().getInt(categoryIdKey));
            moviesList = (RecyclerView) rootView.findViewById(R.id.moviesList);
            GridLayoutManager manager = new GridLayoutManager(seriesFragment.getContext(), 5);
            moviesList.setLayoutManager(manager);
            adapter = new SeriesAdapter(seriesFragment.seriesList, manager, seriesFragment.itemClickListener);
        }
        // The adapter is swapped only after the branch, so both cases share one setAdapter call.
        moviesList.setAdapter(adapter);
    }

    public SeriesListClickListener(SeriesCategoryFragment seriesCategoryFragment, View view) {
        this.seriesFragment = seriesCategoryFragment;
        this.rootView = view;
    }
}
