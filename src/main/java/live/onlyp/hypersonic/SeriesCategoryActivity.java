package live.onlyp.hypersonic;

import android.os.Bundle;

import h.b.c.n_2;
import h.l.b.a;
import h.l.b.d1;
import h.l.b.w;

import live.onlyp.atmpsdt.R;

import app.ui.SeriesCategoryFragment;

public class SeriesCategoryActivity extends n_2 {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_movie_category);

        if (savedInstanceState == null) {

            Bundle arguments = new Bundle();
            arguments.putInt(SeriesCategoryFragment.ARG_CATEGORY_ID, getIntent().getIntExtra(SeriesCategoryFragment.ARG_CATEGORY_ID, -10));
            arguments.putString(SeriesCategoryFragment.ARG_CATEGORY_NAME, getIntent().getStringExtra(SeriesCategoryFragment.ARG_CATEGORY_NAME));
            arguments.putBoolean(SeriesCategoryFragment.ARG_LOCKED, getIntent().getBooleanExtra(SeriesCategoryFragment.ARG_LOCKED, false));
            w fragment = new SeriesCategoryFragment();
            fragment.t0(arguments);
            d1 fragmentManager = k();
            a fragmentTransaction = new a(fragmentManager);
            fragmentTransaction.f(R.id.movie_detail_container, fragment, null, 1);
            fragmentTransaction.d();
        }
    }
}
