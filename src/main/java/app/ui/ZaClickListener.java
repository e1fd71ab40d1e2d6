/*
 * Reloads a movie category grid sorted Z to A when clicked. Category id 0 in the fragment's
 * arguments selects the favourite movies with their data; any other id selects that category's
 * movies. The result replaces fragment.movies, and a fresh five-column grid with a new adapter is
 * set on moviesList.
 */
package app.ui;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import live.onlyp.atmpsdt.R;
import live.onlyp.hypersonic.db.DatabaseClient;

public final class ZaClickListener implements View.OnClickListener {
    public final MovieCategoryFragment fragment;
    public final View rootView;

    public ZaClickListener(MovieCategoryFragment fragment, View rootView) {
        this.fragment = fragment;
        this.rootView = rootView;
    }

    public final void onClick(View view) {
        RecyclerView recyclerView;
        RecyclerView.Adapter movieAdapter;
        // getArguments must not be null here. Example: arguments holding id 7 take the else branch
        // and query category 7.
        if (fragment.getArguments().getInt(MovieCategoryFragment.categoryIdKey) == 0) {
            fragment.movies = DatabaseClient.getInstance(fragment.getContext()).getAppDatabase().favoriteMovieDao().getAllWithDataZA();

            recyclerView = (RecyclerView) rootView.findViewById(R.id.moviesList);
            GridLayoutManager manager = new GridLayoutManager(fragment.getContext(), 5);
            recyclerView.setLayoutManager(manager);
            // A new MovieAdapter is built because it needs the new manager and the replaced list;
            // the fragment's item click listener is reused.
            movieAdapter = new MovieAdapter(fragment.movies, manager, fragment.itemClickListener);
        } else {
            fragment.movies = DatabaseClient.getInstance(fragment.getContext()).getAppDatabase().movieDao().getFromCategoryZA(fragment.getArguments().getInt(MovieCategoryFragment.categoryIdKey));

            recyclerView = (RecyclerView) rootView.findViewById(R.id.moviesList);
            GridLayoutManager manager = new GridLayoutManager(fragment.getContext(), 5);
            recyclerView.setLayoutManager(manager);
            movieAdapter = new MovieAdapter(fragment.movies, manager, fragment.itemClickListener);
        }
        recyclerView.setAdapter(movieAdapter);
    }
}
