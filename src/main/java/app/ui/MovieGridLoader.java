/*
 * Reloads the movie list of a MovieCategoryFragment on click and shows it as a five-column grid in
 * the root view's moviesList. Category id 0 loads the favorite movies with their data; any other
 * id loads that category's movies. The reversed flag flips the loaded list before the adapter
 * receives it. The list is also stored in the fragment's movies field, so other fragment code
 * works on the same list the grid shows.
 */
package app.ui;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

import live.onlyp.atmpsdt.R;
import live.onlyp.hypersonic.db.DatabaseClient;

public final class MovieGridLoader implements View.OnClickListener {
    public final MovieCategoryFragment fragment;
    public final boolean reversed;
    public final View view;

    @Override
    public final void onClick(View view) {
        MovieCategoryFragment fragment = this.fragment;
        boolean reversed = this.reversed;
        View rootView = this.view;
        // getInt returns 0 when the key is absent, so arguments without a category id also take
        // the favorites path; null arguments throw instead.
        if (fragment.getArguments().getInt(MovieCategoryFragment.categoryIdKey) == 0) {
            fragment.movies = DatabaseClient.getInstance(fragment.getContext()).getAppDatabase().favoriteMovieDao().getAllWithData();
            if (reversed) {
                // Collections.reverse reorders the list itself rather than a copy, so
                // fragment.movies keeps the reversed order too.
                Collections.reverse(fragment.movies);
            }
            RecyclerView rv = (RecyclerView) rootView.findViewById(R.id.moviesList);
            // The same manager goes to both the RecyclerView and the adapter, so a fresh one is
            // built on each click rather than shared across loads.
            GridLayoutManager manager = new GridLayoutManager(fragment.getContext(), 5);
            rv.setLayoutManager(manager);
            rv.setAdapter(new MovieAdapter(fragment.movies, manager, fragment.itemClickListener));
        } else {
            // The category id comes from the fragment arguments on each click, so it always
            // matches the category the fragment was opened with.
            fragment.movies = DatabaseClient.getInstance(fragment.getContext()).getAppDatabase().movieDao().getFromCategory(fragment.getArguments().getInt(MovieCategoryFragment.categoryIdKey));
            if (reversed) {
                Collections.reverse(fragment.movies);
            }
            RecyclerView rv = (RecyclerView) rootView.findViewById(R.id.moviesList);
            GridLayoutManager manager = new GridLayoutManager(fragment.getContext(), 5);
            rv.setLayoutManager(manager);
            rv.setAdapter(new MovieAdapter(fragment.movies, manager, fragment.itemClickListener));
        }
    }

    public MovieGridLoader(MovieCategoryFragment movieCategoryFragment, boolean reversed, View rootView) {
        this.fragment = movieCategoryFragment;
        this.reversed = reversed;
        this.view = rootView;
    }
}
