/*
 * Saves a movie lock switch change. Checking inserts a LockedMovieCategory with the category id
 * and locked set; unchecking fetches that id's row and deletes it. The adapter argument is not
 * stored. Database work runs on the callback thread, and any exception is swallowed while the
 * switch keeps its new state.
 */
package app.ui;

import android.widget.CompoundButton;

import live.onlyp.hypersonic.db.DatabaseClient;
import live.onlyp.hypersonic.db.LockedMovieCategory;
import live.onlyp.hypersonic.db.MovieCategory;

public class MovieCategoryLockCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final MovieCategory category;
    /**
     * Used only for the row's Context.
     */
    public final MovieCategoryLockAdapter.CategoryLockViewHolder holder;

    public MovieCategoryLockCheckedListener(MovieCategoryLockAdapter adapter, MovieCategory category, MovieCategoryLockAdapter.CategoryLockViewHolder holder) {
        this.category = category;
        this.holder = holder;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        try {
            if (isChecked) {
                LockedMovieCategory locked = new LockedMovieCategory();
                locked.setCategoryId(category.getCategoryId());
                locked.setLocked(true);
                DatabaseClient.getInstance(holder.itemView.getContext()).getAppDatabase().lockedMovieCategoryDao().insert(locked);
            } else {
                // The row is fetched by category id, and that object is passed to delete.
                LockedMovieCategory locked = DatabaseClient.getInstance(holder.itemView.getContext()).getAppDatabase().lockedMovieCategoryDao().getOne(category.getCategoryId());
                DatabaseClient.getInstance(holder.itemView.getContext()).getAppDatabase().lockedMovieCategoryDao().delete(locked);
            }
        } catch (Exception ignored) {
        }
    }
}
