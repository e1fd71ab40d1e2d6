/*
 * Handles a tap on a movie category row. It flips the switch, then inserts or deletes the
 * LockedMovieCategory for that category id according to the switch's new state. The adapter
 * argument is dropped, and any exception is ignored.
 */
package app.ui;

import android.view.View;

import live.onlyp.hypersonic.db.DatabaseClient;
import live.onlyp.hypersonic.db.LockedMovieCategory;
import live.onlyp.hypersonic.db.MovieCategory;

public class MovieCategoryLockClickListener implements View.OnClickListener {
    public final MovieCategory category;
    public final MovieCategoryLockAdapter.CategoryLockViewHolder holder;

    public MovieCategoryLockClickListener(MovieCategoryLockAdapter outer, MovieCategoryLockAdapter.CategoryLockViewHolder holder, MovieCategory category){
        this.holder = holder;
        this.category = category;
    }

    /**
     * Overrides View.OnClickListener.onClick without the annotation.
     */
    public void onClick(View view) {
        try {
            // The flip comes first, so the check below reads the new state.
            holder.lockSwitch.setChecked(!holder.lockSwitch.isChecked());
            if (holder.lockSwitch.isChecked()) {
                LockedMovieCategory lockedMovieCategory = new LockedMovieCategory();
                lockedMovieCategory.setCategoryId(category.getCategoryId());
                lockedMovieCategory.setLocked(true);
                DatabaseClient.getInstance(holder.itemView.getContext()).getAppDatabase().lockedMovieCategoryDao().insert(lockedMovieCategory);
            } else {
                LockedMovieCategory one = DatabaseClient.getInstance(holder.itemView.getContext()).getAppDatabase().lockedMovieCategoryDao().getOne(category.getCategoryId());
                DatabaseClient.getInstance(holder.itemView.getContext()).getAppDatabase().lockedMovieCategoryDao().delete(one);
            }
        } catch (Exception e) {
        }
    }
}
