package app.ui;

import android.os.Bundle;
import android.view.View;

import h.l.b.a;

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
        fragment.t0(args);
        h.l.b.d1 fragmentManager = activity.k();
        a fragmentTransaction = new a(fragmentManager);
        fragmentTransaction.l(R.id.movie_detail_container, fragment);
        fragmentTransaction.d();
    }

    public MovieDetailOpener(MovieCategoriesActivity activity) {
        this.activity = activity;
    }
}
