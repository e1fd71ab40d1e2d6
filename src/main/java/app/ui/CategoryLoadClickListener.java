/*
 * On click, reloads the series grid of a SeriesCategoryFragment. The fragment's category argument
 * picks either the favorites table or one category's series, through the DAOs' ZA queries. The
 * result is stored in the fragment's seriesList. A new five-column SeriesAdapter that shares the
 * fragment's itemClickListener is then attached to the moviesList RecyclerView found under the
 * held view.
 */
package app.ui;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import live.onlyp.atmpsdt.R;
import live.onlyp.hypersonic.db.DatabaseClient;

public final class CategoryLoadClickListener implements View.OnClickListener {

    public final SeriesCategoryFragment fragment;
    public final View view;

    public CategoryLoadClickListener(SeriesCategoryFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        // getArguments() must not be null. Bundle.getInt returns 0 for a missing key, so a
        // fragment created without a category id takes the favorites branch.
        Bundle arguments = fragment.getArguments();
        String categoryKey = SeriesCategoryFragment.ARG_CATEGORY_ID;
        RecyclerView moviesList;
        SeriesAdapter adapter;
        // Category 0 lists the favorite series
        if (arguments.getInt(categoryKey) == 0) {
            fragment.seriesList = DatabaseClient.getInstance(fragment.getContext()).getAppDatabase().favoriteSeriesDao()
                    .getAllWithDataZA();
            moviesList = (RecyclerView) view.findViewById(R.id.moviesList);
            // Five items per row. The same GridLayoutManager is passed to the adapter, which keeps
            // it as its layoutManager.
            GridLayoutManager manager = new GridLayoutManager(fragment.getContext(), 5);
            moviesList.setLayoutManager(manager);
            adapter = new SeriesAdapter(fragment.seriesList, manager, fragment.itemClickListener);
        } else {
            fragment.seriesList = DatabaseClient.getInstance(fragment.getContext()).getAppDatabase().seriesDao()
                    .getFromCategoryZA(fragment.getArguments().getInt(categoryKey));
            moviesList = (RecyclerView) view.findViewById(R.id.moviesList);
            GridLayoutManager manager = new GridLayoutManager(fragment.getContext(), 5);
            moviesList.setLayoutManager(manager);
            adapter = new SeriesAdapter(fragment.seriesList, manager, fragment.itemClickListener);
        }
        // Setting the adapter after either branch replaces whatever list the RecyclerView showed
        // before.
        moviesList.setAdapter(adapter);
    }
}
