/*
 * Lists movie categories with a synthetic "Favoritos" entry first, and on two-pane layouts opens
 * the first database category in a MovieCategoryFragment. The category list comes from the
 * database with each entry's lock status, and it is shared by reference with CategoryAdapter. The
 * adapter passes itself to a single MovieCategoryClickListener, which can reach the activity, the
 * list and hasDetailContainer through it. The search button is handled by MovieDetailOpener.
 */
package live.onlyp.hypersonic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

import live.onlyp.atmpsdt.R;
import live.onlyp.hypersonic.db.DatabaseClient;
import live.onlyp.hypersonic.db.MovieCategory;

import app.ui.CategoryViewHolder;
import app.ui.MovieCategoryClickListener;
import app.ui.MovieCategoryFragment;
import app.ui.MovieDetailOpener;

public class MovieCategoriesActivity extends AppCompatActivity {

    public List<MovieCategory> categories;
    /**
     * Copied into CategoryAdapter at construction, so it must be set before the adapter is built.
     */
    public boolean hasDetailContainer = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_categories);

        if (findViewById(R.id.movie_detail_container) != null) {
            // A detail container means the layout shows two panes.
            hasDetailContainer = true;
        }

        LinearLayout sideSearchButton = (LinearLayout) findViewById(R.id.search_side_button);
        sideSearchButton.setOnClickListener(new MovieDetailOpener(MovieCategoriesActivity.this));

        RecyclerView categoryListRecyclerView;
        categoryListRecyclerView = (RecyclerView) findViewById(R.id.movie_list);

        categories = DatabaseClient
                .getInstance(this)
                .getAppDatabase()
                .movieCategoryDao()
                .getAllWithLockStatus();

        // The favorites entry uses 0 for both ids and goes in at index 0, so the DAO's list must
        // accept add.
        MovieCategory favoritesMovieCategory = new MovieCategory();
        favoritesMovieCategory.setId(0);
        favoritesMovieCategory.setCategoryId(0);
        favoritesMovieCategory.setName("Favoritos");

        categories.add(0, favoritesMovieCategory);


        // Open the first category in the detail pane when it is present
        if(!categories.isEmpty() && categories.size()>1){
            MovieCategory firstCategory = categories.get(1);

            if (hasDetailContainer) {
                // The fragment reads the category id, name and locked flag from these argument
                // keys.
                Bundle arguments = new Bundle();
                arguments.putInt(MovieCategoryFragment.categoryIdKey, firstCategory.getCategoryId());
                arguments.putString(MovieCategoryFragment.categoryNameKey, firstCategory.getName());
                arguments.putBoolean(MovieCategoryFragment.lockedKey, firstCategory.isLocked());
                Fragment fragment = new MovieCategoryFragment();
                fragment.setArguments(arguments);
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                // replace removes whatever fragment the container already holds, so running
                // onCreate again leaves only one detail fragment.
                fragmentTransaction.replace(R.id.movie_detail_container, fragment);
                fragmentTransaction.commit();
            }
        }

        CategoryAdapter categoryAdapter = new CategoryAdapter(this, categories, hasDetailContainer);
        categoryListRecyclerView.setAdapter(categoryAdapter);

    }


    /**
     * Binds category names into rows and attaches the shared click listener; it holds the
     * activity's own list, not a copy.
     */
    public static class CategoryAdapter extends RecyclerView.Adapter {

        public final List<MovieCategory> categories;
        public final MovieCategoriesActivity activity;
        public final boolean hasDetailContainer;

        /**
         * One listener, built with this adapter, is attached to every row; rows differ only in the
         * MovieCategory set as their tag.
         */
        public final View.OnClickListener itemClickListener = new MovieCategoryClickListener(CategoryAdapter.this);

        public CategoryAdapter(MovieCategoriesActivity activity, List<MovieCategory> categories, boolean hasDetailContainer) {
            this.categories = categories;
            this.activity = activity;
            this.hasDetailContainer = hasDetailContainer;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.moviecategories_itemlist, parent, false);

            return new CategoryViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            ((CategoryViewHolder) holder).categoryName.setText(categories.get(position).getName());

            // The tag is the category object itself, favorites entry included.
            holder.itemView.setTag(categories.get(position));
            holder.itemView.setOnClickListener(itemClickListener);
        }

        @Override
        public int getItemCount() {
            // The count includes the synthetic favorites entry.
            return categories.size();
        }
    }

}
