/*
 * Dialog button handler that removes the lock from one channel category. It looks up the
 * LockedChannelCategory row by the category id and deletes it. It then reloads the
 * TVPlayerActivity's current category so the channel list is redrawn.
 */
package app.ui;

import android.content.DialogInterface;

import live.onlyp.hypersonic.TVPlayerActivity;
import live.onlyp.hypersonic.TVPlayerActivity.ListLongClickListener;
import live.onlyp.hypersonic.db.ChannelCategory;
import live.onlyp.hypersonic.db.DatabaseClient;
import live.onlyp.hypersonic.db.LockedChannelCategory;

public final class UnlockChannelCategoryClickListener implements DialogInterface.OnClickListener {
    public final ChannelCategory category;
    public final ListLongClickListener listener;

    public UnlockChannelCategoryClickListener(ListLongClickListener listLongClickListener, ChannelCategory channelCategory) {
        this.listener = listLongClickListener;
        this.category = channelCategory;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        ListLongClickListener listLongClickListener = this.listener;
        ChannelCategory channelCategory = this.category;
        // The lock row is found by category id, e.g. id 7 fetches and deletes the entry stored for
        // category 7.
        LockedChannelCategory lockedChannelCategory = DatabaseClient.getInstance(listLongClickListener.activity.getApplicationContext()).getAppDatabase().lockedChannelCategoryDao().getOne(channelCategory.getCategoryId());
        DatabaseClient.getInstance(listLongClickListener.activity.getApplicationContext()).getAppDatabase().lockedChannelCategoryDao().delete(lockedChannelCategory);
        TVPlayerActivity tvPlayerActivity = listLongClickListener.activity;
        tvPlayerActivity.reloadChannels(tvPlayerActivity.currentCategory);
    }
}
