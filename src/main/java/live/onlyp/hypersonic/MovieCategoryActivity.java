package live.onlyp.hypersonic;

import android.os.Bundle;

import h.b.c.n_2;
import h.l.b.a;
import h.l.b.d1;
import h.l.b.w;

import live.onlyp.atmpsdt.R;

import app.ui.MovieCategoryFragment;

public class MovieCategoryActivity extends n_2 {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_category);

        // Add the detail fragment only on first creation.
        if (savedInstanceState == null) {
            // Create the detail fragment and add it to the activity
            // using a fragment transaction.
            Bundle arguments = new Bundle();
            arguments.putInt(MovieCategoryFragment.categoryIdKey, getIntent().getIntExtra(MovieCategoryFragment.categoryIdKey, 0));
            arguments.putString(MovieCategoryFragment.categoryNameKey, getIntent().getStringExtra(MovieCategoryFragment.categoryNameKey));
            arguments.putBoolean(MovieCategoryFragment.lockedKey, getIntent().getBooleanExtra(MovieCategoryFragment.lockedKey, false));
            w fragment = new MovieCategoryFragment();
            fragment.t0(arguments);
            d1 fragmentManager = k();
            a fragmentTransaction = new a(fragmentManager);
            fragmentTransaction.f(R.id.movie_detail_container, fragment, null, 1);
            fragmentTransaction.d();
        }
    }
}
