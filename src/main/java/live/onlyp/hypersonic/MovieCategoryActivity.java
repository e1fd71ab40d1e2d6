/*
 * Single-pane host for one movie category: it copies the category id, name and locked flag from
 * the launching intent into a MovieCategoryFragment placed in the detail container. Missing extras
 * become id 0, a null name and unlocked.
 */
package live.onlyp.hypersonic;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import live.onlyp.atmpsdt.R;

import app.ui.MovieCategoryFragment;

public class MovieCategoryActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_category);

        // Add the detail fragment only on first creation.
        if (savedInstanceState == null) {
            // Create the detail fragment and add it to the activity
            // using a fragment transaction.
            Bundle arguments = new Bundle();
            // A missing id defaults to 0, the same value used for the favorites entry in
            // MovieCategoriesActivity.
            arguments.putInt(MovieCategoryFragment.categoryIdKey, getIntent().getIntExtra(MovieCategoryFragment.categoryIdKey, 0));
            arguments.putString(MovieCategoryFragment.categoryNameKey, getIntent().getStringExtra(MovieCategoryFragment.categoryNameKey));
            arguments.putBoolean(MovieCategoryFragment.lockedKey, getIntent().getBooleanExtra(MovieCategoryFragment.lockedKey, false));
            Fragment fragment = new MovieCategoryFragment();
            fragment.setArguments(arguments);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // On recreation the FragmentManager restores the fragment added earlier, so adding it
            // again would put a second copy in the container.
            fragmentTransaction.add(R.id.movie_detail_container, fragment);
            fragmentTransaction.commit();
        }
    }
}
