/*
 * Opens the movie category whose MovieCategory is stored as the clicked view's tag. In a layout
 * with a detail container it shows a MovieCategoryFragment in that pane; otherwise it starts
 * MovieCategoryActivity. Both paths pass the same three values, id, name and locked flag, under
 * the fragment's key constants, so the receiving side reads them the same way either way.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import live.onlyp.atmpsdt.R;
import live.onlyp.hypersonic.MovieCategoriesActivity;
import live.onlyp.hypersonic.MovieCategoryActivity;
import live.onlyp.hypersonic.db.MovieCategory;

public class MovieCategoryClickListener implements View.OnClickListener {

    public final MovieCategoriesActivity.CategoryAdapter owner;

    public MovieCategoryClickListener(MovieCategoriesActivity.CategoryAdapter adapter) {
        this.owner = adapter;
    }

    @Override
    public void onClick(View v) {
        // The clicked row must carry its MovieCategory as tag; a null tag fails at the first
        // getter, and a tag of another type throws ClassCastException here.
        MovieCategory c = (MovieCategory) v.getTag();
        if(this.owner.hasDetailContainer) {
            Bundle arg = new Bundle();
            arg.putInt(MovieCategoryFragment.categoryIdKey, c.getCategoryId());
            arg.putString(MovieCategoryFragment.categoryNameKey, c.getName());
            arg.putBoolean(MovieCategoryFragment.lockedKey, c.isLocked());

            MovieCategoryFragment fragment = new MovieCategoryFragment();
            fragment.setArguments(arg);

            FragmentManager fragmentManager = this.owner.activity.getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // replace removes whatever fragment was in the detail container, so repeated clicks
            // leave only the latest category shown.
            fragmentTransaction.replace(R.id.movie_detail_container, fragment);
            fragmentTransaction.commit();
        } else {
            // The view's own context starts the activity, so this path needs no reference to the
            // owning activity.
            Context context = v.getContext();
            Intent intent = new Intent(context, MovieCategoryActivity.class);
            intent.putExtra(MovieCategoryFragment.categoryIdKey, c.getCategoryId());
            intent.putExtra(MovieCategoryFragment.categoryNameKey, c.getName());
            intent.putExtra(MovieCategoryFragment.lockedKey, c.isLocked());
            context.startActivity(intent);
        }
    }
}
