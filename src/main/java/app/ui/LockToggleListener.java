package app.ui;

import android.view.View;

import live.onlyp.hypersonic.db.DatabaseClient;
import live.onlyp.hypersonic.db.LockedMovieCategory;
import live.onlyp.hypersonic.db.MovieCategory;

public class LockToggleListener implements View.OnClickListener {
    public final MovieCategory category;
    public final CategoryLockAdapter2.CategoryLockViewHolder holder;

    public LockToggleListener(CategoryLockAdapter2 outer, CategoryLockAdapter2.CategoryLockViewHolder holder, MovieCategory category){
        this.holder = holder;
        this.category = category;
    }

    public void onClick(View view) {
        try {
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
