/*
 * Click listener that shows a new SearchFragment in the movie detail container of
 * MovieCategoriesActivity, with the fragment's type argument set to "movie".
 */
package app.ui;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import live.onlyp.atmpsdt.R;
import live.onlyp.hypersonic.MovieCategoriesActivity;

public final class MovieDetailOpener implements View.OnClickListener {
    public final MovieCategoriesActivity activity;

    @Override
    public final void onClick(View view) {
        MovieCategoriesActivity activity = this.activity;
        Bundle args = new Bundle();
        args.putString(SearchFragment.TYPE_KEY, "movie");
        SearchFragment fragment = new SearchFragment();
        fragment.setArguments(args);
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // replace drops any category fragment currently in the container, so search and category
        // views take turns in the same pane.
        fragmentTransaction.replace(R.id.movie_detail_container, fragment);
        fragmentTransaction.commit();
    }

    public MovieDetailOpener(MovieCategoriesActivity activity) {
        this.activity = activity;
    }
}
