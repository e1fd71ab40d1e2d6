package app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import h.l.b.a;

import live.onlyp.atmpsdt.R;
import live.onlyp.hypersonic.MovieCategoriesActivity;
import live.onlyp.hypersonic.MovieCategoryActivity;
import live.onlyp.hypersonic.db.MovieCategory;

public class MovieCategoryClickListener implements View.OnClickListener {

    public final MovieCategoriesActivity.MovieCategoryAdapter owner;

    public MovieCategoryClickListener(MovieCategoriesActivity.MovieCategoryAdapter adapter) {
        this.owner = adapter;
    }

    @Override
    public void onClick(View v) {
        MovieCategory c = (MovieCategory) v.getTag();
        if(this.owner.hasDetailContainer) {
            Bundle arg = new Bundle();
            arg.putInt(MovieCategoryFragment.categoryIdKey, c.getCategoryId());
            arg.putString(MovieCategoryFragment.categoryNameKey, c.getName());
            arg.putBoolean(MovieCategoryFragment.lockedKey, c.isLocked());

            MovieCategoryFragment fragment = new MovieCategoryFragment();
            fragment.t0(arg);

            h.l.b.d1 fragmentManager = this.owner.activity.k();
            a fragmentTransaction = new a(fragmentManager);
            fragmentTransaction.l(R.id.movie_detail_container, fragment);
            fragmentTransaction.d();
        } else {
            Context context = v.getContext();
            Intent intent = new Intent(context, MovieCategoryActivity.class);
            intent.putExtra(MovieCategoryFragment.categoryIdKey, c.getCategoryId());
            intent.putExtra(MovieCategoryFragment.categoryNameKey, c.getName());
            intent.putExtra(MovieCategoryFragment.lockedKey, c.isLocked());
            context.startActivity(intent);
        }
    }
}
