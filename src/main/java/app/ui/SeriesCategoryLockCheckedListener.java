/*
 * Writes a category's lock state whenever its switch changes. Checking inserts a locked row for
 * the category id; unchecking looks up that id's row and deletes it. The database calls run on the
 * thread that delivers the change, normally the UI thread.
 */
package app.ui;

import android.widget.CompoundButton;

import live.onlyp.hypersonic.db.DatabaseClient;
import live.onlyp.hypersonic.db.LockedSeriesCategory;
import live.onlyp.hypersonic.db.SeriesCategory;

public class SeriesCategoryLockCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final SeriesCategory category;

    /**
     * Used only for its row view's context when reaching the database.
     */
    public final SeriesCategoryLockAdapter.CategoryLockViewHolder holder;

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // Any exception, including one from the database, is swallowed, so the switch can end up
        // showing a state that was not stored.
        try {
            if (isChecked) {
                LockedSeriesCategory lockedCategory = new LockedSeriesCategory();
                lockedCategory.setCategoryId(category.getCategoryId());
                lockedCategory.setLocked(true);

                DatabaseClient.getInstance(holder.rootView.getContext()).getAppDatabase().lockedSeriesCategoryDao().insert(lockedCategory);
            } else {
                LockedSeriesCategory lockedCategory = DatabaseClient.getInstance(holder.rootView.getContext()).getAppDatabase().lockedSeriesCategoryDao().getOne(category.getCategoryId());
                DatabaseClient.getInstance(holder.rootView.getContext()).getAppDatabase().lockedSeriesCategoryDao().delete(lockedCategory);

            }
        } catch (Exception e) {
        }
    }

    public SeriesCategoryLockCheckedListener(SeriesCategoryLockAdapter categoryLockAdapter, SeriesCategory category, SeriesCategoryLockAdapter.CategoryLockViewHolder holder) {

        this.category = category;
        this.holder = holder;
    }
}
