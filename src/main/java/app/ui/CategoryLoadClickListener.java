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
        Bundle arguments = fragment.f;
        String categoryKey = SeriesCategoryFragment.ARG_CATEGORY_ID;
        RecyclerView moviesList;
        SeriesAdapter adapter;
        // Category 0 lists the favorite series
        if (arguments.getInt(categoryKey) == 0) {
            fragment.seriesList = DatabaseClient.getInstance(fragment.i()).getAppDatabase().favoriteSeriesDao()
                    .getAllWithDataZA();
            moviesList = (RecyclerView) view.findViewById(R.id.moviesList);
            GridLayoutManager manager = new GridLayoutManager(fragment.i(), 5);
            moviesList.setLayoutManager(manager);
            adapter = new SeriesAdapter(fragment.seriesList, manager, fragment.seriesClickListener);
        } else {
            fragment.seriesList = DatabaseClient.getInstance(fragment.i()).getAppDatabase().seriesDao()
                    .getFromCategoryZA(fragment.f.getInt(categoryKey));
            moviesList = (RecyclerView) view.findViewById(R.id.moviesList);
            GridLayoutManager manager = new GridLayoutManager(fragment.i(), 5);
            moviesList.setLayoutManager(manager);
            adapter = new SeriesAdapter(fragment.seriesList, manager, fragment.seriesClickListener);
        }
        moviesList.setAdapter(adapter);
    }
}
