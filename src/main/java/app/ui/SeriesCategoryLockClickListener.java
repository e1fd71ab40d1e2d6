/*
 * Handles a tap on a lock row by flipping its switch and then storing the new state with the same
 * insert-or-delete logic the switch listener uses. The switch is flipped first because the stored
 * state is read back from it.
 */
package app.ui;

import android.view.View;

import live.onlyp.hypersonic.db.DatabaseClient;
import live.onlyp.hypersonic.db.LockedSeriesCategory;
import live.onlyp.hypersonic.db.SeriesCategory;

/** Toggles a category's lock switch and persists the change to the database. */
public class SeriesCategoryLockClickListener implements View.OnClickListener {
    public final SeriesCategoryLockAdapter.CategoryLockViewHolder viewHolder;
    public final SeriesCategory category;

    public SeriesCategoryLockClickListener(SeriesCategoryLockAdapter adapter,
            SeriesCategoryLockAdapter.CategoryLockViewHolder viewHolder, SeriesCategory category) {
        this.viewHolder = viewHolder;
        this.category = category;
    }

    @Override
    public void onClick(View view) {
        try {
            // setChecked also notifies the checked-change listener attached in onBindViewHolder,
            // so that listener runs before the branch below.
            viewHolder.lockSwitch.setChecked(!viewHolder.lockSwitch.isChecked());
            // The switch is read again after the flip, so the branch follows the new state: a
            // switch that was off ends up on and inserts a locked row.
            if (viewHolder.lockSwitch.isChecked()) {
                LockedSeriesCategory lockedCategory = new LockedSeriesCategory();
                lockedCategory.setCategoryId(category.getCategoryId());
                lockedCategory.setLocked(true);
                DatabaseClient.getInstance(viewHolder.rootView.getContext())
                        .getAppDatabase()
                        .lockedSeriesCategoryDao()
                        .insert(lockedCategory);
            } else {
                // getOne fetches the stored row for this category id so that delete has the entity
                // to remove.
                LockedSeriesCategory lockedCategory = DatabaseClient.getInstance(viewHolder.rootView.getContext())
                        .getAppDatabase().lockedSeriesCategoryDao().getOne(category.getCategoryId());
                DatabaseClient.getInstance(viewHolder.rootView.getContext()).getAppDatabase()
                        .lockedSeriesCategoryDao().delete(lockedCategory);
            }
        } catch (Exception ignored) {
        }
    }
}
