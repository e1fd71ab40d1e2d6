package app.ui;

import android.os.Bundle;
import android.view.View;

import h.l.b.a;

import java.util.Objects;

import live.onlyp.atmpsdt.R;
import live.onlyp.hypersonic.SeriesCategoriesActivity;

public final class SeriesCategoryClickListener2 implements View.OnClickListener {
    public final SeriesCategoriesActivity activity;

    @Override
    public final void onClick(View view) {
        h.l.b.a0 fragmentActivity = activity;
        Objects.requireNonNull(fragmentActivity);
        Bundle bundle = new Bundle();
        bundle.putString(SearchFragment.TYPE_KEY, "series");
        h.l.b.w fragment = new SearchFragment();
        fragment.t0(bundle);
        h.l.b.d1 fm = fragmentActivity.k();
        a transaction = new a(fm);
        transaction.l(R.id.movie_detail_container, fragment);
        transaction.d();
    }

    public SeriesCategoryClickListener2(SeriesCategoriesActivity activity) {
        this.activity = activity;
    }
}
