/*
 * Handles a tap on a category row. It flips the lock switch, then reads the switch's new state to
 * pick the database write: insert a locked LockedChannelCategory when now checked, or look up and
 * delete that id's row when not. The adapter argument is not kept, and every exception is
 * swallowed.
 */
package app.ui;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import live.onlyp.hypersonic.db.ChannelCategory;
import live.onlyp.hypersonic.db.DatabaseClient;
import live.onlyp.hypersonic.db.LockedChannelCategory;

public class ChannelCategoryLockClickListener implements View.OnClickListener {
    public final ChannelCategoryLockAdapter.ViewHolder holder;
    public final ChannelCategory category;

    public ChannelCategoryLockClickListener(ChannelCategoryLockAdapter adapter, ChannelCategoryLockAdapter.ViewHolder holder, ChannelCategory category) {
        this.holder = holder;
        this.category = category;
    }

    @Override
    public void onClick(View view) {
        try {
            SwitchCompat switchCompat = holder.lockSwitch;
            // The toggle comes before the check below, so the branch follows the new state.
            switchCompat.setChecked(!switchCompat.isChecked());
            if (holder.lockSwitch.isChecked()) {
                LockedChannelCategory locked = new LockedChannelCategory();
                locked.setCategoryId(category.getCategoryId());
                locked.setLocked(true);
                DatabaseClient.getInstance(holder.rootView.getContext()).getAppDatabase().lockedChannelCategoryDao().insert(locked);
            } else {
                LockedChannelCategory locked = DatabaseClient.getInstance(holder.rootView.getContext()).getAppDatabase().lockedChannelCategoryDao().getOne(category.getCategoryId());
                DatabaseClient.getInstance(holder.rootView.getContext()).getAppDatabase().lockedChannelCategoryDao().delete(locked);
            }
        } catch (Exception ignored) {

        }
    }
}
