/*
 * Single-pane host for one series category: it copies the id, name and locked flag from the
 * launching intent into a SeriesCategoryFragment, using the movie category layout.
 */
package live.onlyp.hypersonic;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import live.onlyp.atmpsdt.R;

import app.ui.SeriesCategoryFragment;

public class SeriesCategoryActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_movie_category);

        // Only on first creation; after recreation the FragmentManager restores the earlier
        // fragment.
        if (savedInstanceState == null) {

            Bundle arguments = new Bundle();
            // A missing id defaults to -10, apart from the 0 and -1 used for the synthetic entries
            // in SeriesCategoriesActivity.
            arguments.putInt(SeriesCategoryFragment.ARG_CATEGORY_ID, getIntent().getIntExtra(SeriesCategoryFragment.ARG_CATEGORY_ID, -10));
            arguments.putString(SeriesCategoryFragment.ARG_CATEGORY_NAME, getIntent().getStringExtra(SeriesCategoryFragment.ARG_CATEGORY_NAME));
            arguments.putBoolean(SeriesCategoryFragment.ARG_LOCKED, getIntent().getBooleanExtra(SeriesCategoryFragment.ARG_LOCKED, false));
            Fragment fragment = new SeriesCategoryFragment();
            fragment.setArguments(arguments);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.movie_detail_container, fragment);
            fragmentTransaction.commit();
        }
    }
}
