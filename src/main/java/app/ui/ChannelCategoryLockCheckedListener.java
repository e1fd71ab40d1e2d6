/*
 * Saves a lock switch change for one channel category. Checking inserts a LockedChannelCategory
 * with the category id and locked set; unchecking loads that id's row and deletes it. The adapter
 * argument is not kept. The database calls run on the thread that delivers the callback, and any
 * exception is swallowed while the switch keeps its new state.
 */
package app.ui;

import android.widget.CompoundButton;

import live.onlyp.hypersonic.db.ChannelCategory;
import live.onlyp.hypersonic.db.DatabaseClient;
import live.onlyp.hypersonic.db.LockedChannelCategory;

public class ChannelCategoryLockCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final ChannelCategory category;
    /**
     * Used only for a Context to reach the database.
     */
    public final ChannelCategoryLockAdapter.ViewHolder holder;

    public ChannelCategoryLockCheckedListener(ChannelCategoryLockAdapter adapter, ChannelCategory category, ChannelCategoryLockAdapter.ViewHolder holder) {
        this.category = category;
        this.holder = holder;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        try {
            if (isChecked) {
                LockedChannelCategory locked = new LockedChannelCategory();
                locked.setCategoryId(category.getCategoryId());
                locked.setLocked(true);
                DatabaseClient.getInstance(holder.rootView.getContext()).getAppDatabase().lockedChannelCategoryDao().insert(locked);
            } else {
                // The row is looked up by category id and that object is passed to delete.
                LockedChannelCategory locked = DatabaseClient.getInstance(holder.rootView.getContext()).getAppDatabase().lockedChannelCategoryDao().getOne(category.getCategoryId());
                DatabaseClient.getInstance(holder.rootView.getContext()).getAppDatabase().lockedChannelCategoryDao().delete(locked);
            }
        } catch (Exception ignored) {

        }
    }
}
