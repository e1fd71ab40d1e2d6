/*
 * Movie counterpart of the channel lock list, typed by its own holder so binding needs no casts.
 * Each row shows a MovieCategory name and a switch set from isLocked. A fresh checked listener and
 * row-click listener are attached on every bind, and they write LockedMovieCategory rows. The list
 * is held by reference and used directly for the count and binding.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import live.onlyp.atmpsdt.R;
import live.onlyp.hypersonic.db.MovieCategory;

public class MovieCategoryLockAdapter extends RecyclerView.Adapter<MovieCategoryLockAdapter.CategoryLockViewHolder> {
    public List<MovieCategory> categories;

    public MovieCategoryLockAdapter(List<MovieCategory> categories) {
        this.categories = categories;
    }

    @Override
    public void onBindViewHolder(CategoryLockViewHolder holder, int position) {
        MovieCategory category = categories.get(position);

        holder.nameText.setText(category.getName());

        // Remove previous listener to avoid duplicate calls
        holder.lockSwitch.setOnCheckedChangeListener(null);
        // Set while no listener is attached, so binding never writes to the database.
        holder.lockSwitch.setChecked(category.isLocked());


        holder.lockSwitch.setOnCheckedChangeListener(new MovieCategoryLockCheckedListener(this,category, holder));

        // Handle item click to toggle switch state
        holder.itemView.setOnClickListener(new MovieCategoryLockClickListener(this,holder,category));
    }

    @Override
    public CategoryLockViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The cast throws ClassCastException if the row layout's root is not a LinearLayout.
        LinearLayout view = (LinearLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.categorieslock_itemlist, parent, false);
        return new CategoryLockViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    public static class CategoryLockViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public SwitchCompat lockSwitch;
        /**
         * Hides the base class's itemView field; the constructor sets both to the same row view.
         */
        public View itemView;

        public CategoryLockViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            nameText = itemView.findViewById(R.id.categoryName);
            lockSwitch = (SwitchCompat)(this.itemView).findViewById(R.id.categoryLockSwitch);
        }
    }
}
