/*
 * Lists series categories with two synthetic entries, "Continue assistindo" and then "Favoritos",
 * ahead of the database categories. On two-pane layouts it opens the first database category in a
 * SeriesCategoryFragment. It reuses the movie categories layout and its view ids. The list is
 * shared by reference with CategoryAdapter, whose SeriesCategoryClickListener is given the
 * adapter.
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
import live.onlyp.hypersonic.db.SeriesCategory;

import app.ui.CategoryNameViewHolder;
import app.ui.SeriesCategoryClickListener;
import app.ui.SeriesCategoryFragment;
import app.ui.SeriesSearchButtonListener;

public class SeriesCategoriesActivity extends AppCompatActivity {

    public List<SeriesCategory> categories;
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
        sideSearchButton.setOnClickListener(new SeriesSearchButtonListener(SeriesCategoriesActivity.this));

        RecyclerView categoryListRecyclerView;

        categoryListRecyclerView = (RecyclerView) findViewById(R.id.movie_list);

        categories = DatabaseClient
                .getInstance(this)
                .getAppDatabase()
                .seriesCategoryDao()
                .getAllWithLockStatus();

        // Favorites is inserted at 0 first, and the recent entry inserted at 0 afterwards pushes
        // it to index 1. For example, [Drama, Comedy] becomes [Continue assistindo, Favoritos,
        // Drama, Comedy].
        SeriesCategory favoritesSeriesCategory = new SeriesCategory();
        favoritesSeriesCategory.setId(0);
        favoritesSeriesCategory.setCategoryId(0);
        favoritesSeriesCategory.setName("Favoritos");

        categories.add(0, favoritesSeriesCategory);

        SeriesCategory recentSeriesCategory = new SeriesCategory();
        // -1 marks the recent-watching entry, apart from 0 for favorites.
        recentSeriesCategory.setId(-1);
        recentSeriesCategory.setCategoryId(-1);
        recentSeriesCategory.setName("Continue assistindo");

        categories.add(0, recentSeriesCategory);


        // Open the first real category in the detail pane when it is present
        if(!categories.isEmpty() && categories.size()>2){
            // Index 2 is the first database category, since indexes 0 and 1 always hold the two
            // synthetic entries; the size check above guarantees it exists.
            SeriesCategory firstCategory = categories.get(2);

            if (hasDetailContainer) {
                Bundle arguments = new Bundle();
                // The fragment reads the category id, name and locked flag from these argument
                // keys.
                arguments.putInt(SeriesCategoryFragment.ARG_CATEGORY_ID, firstCategory.getCategoryId());
                arguments.putString(SeriesCategoryFragment.ARG_CATEGORY_NAME, firstCategory.getName());
                arguments.putBoolean(SeriesCategoryFragment.ARG_LOCKED, firstCategory.isLocked());
                Fragment fragment = new SeriesCategoryFragment();
                fragment.setArguments(arguments);
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                // replace removes any fragment already in the container, so repeated onCreate
                // calls leave only one.
                fragmentTransaction.replace(R.id.movie_detail_container, fragment);
                fragmentTransaction.commit();
            }
        }

        CategoryAdapter categoryAdapter = new CategoryAdapter(this, categories, hasDetailContainer);
        categoryListRecyclerView.setAdapter(categoryAdapter);

    }

    public static class CategoryAdapter extends RecyclerView.Adapter  {

        public final List<SeriesCategory> categories;
        public final SeriesCategoriesActivity activity;
        public final boolean hasDetailContainer;

        /**
         * One listener, built with this adapter, is attached to every row; rows differ only in the
         * SeriesCategory set as their tag.
         */
        public final View.OnClickListener itemClickListener = new SeriesCategoryClickListener(CategoryAdapter.this);

        public CategoryAdapter(SeriesCategoriesActivity activity, List<SeriesCategory> categories, boolean hasDetailContainer) {
            this.categories = categories;
            this.activity = activity;
            this.hasDetailContainer = hasDetailContainer;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.moviecategories_itemlist, parent, false);

            return new CategoryNameViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            ((CategoryNameViewHolder) holder).nameView.setText(categories.get(position).getName());

            // The tag is the category object itself, synthetic entries included.
            holder.itemView.setTag(categories.get(position));
            holder.itemView.setOnClickListener(itemClickListener);
        }

        @Override
        public int getItemCount() {
            // The count includes both synthetic entries.
            return categories.size();
        }
    }

}
