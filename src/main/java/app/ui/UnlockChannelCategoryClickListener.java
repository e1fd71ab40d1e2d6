package app.ui;

import android.content.DialogInterface;

import live.onlyp.hypersonic.TVPlayerActivity;
import live.onlyp.hypersonic.TVPlayerActivity.CategoryLockListener;
import live.onlyp.hypersonic.db.ChannelCategory;
import live.onlyp.hypersonic.db.DatabaseClient;
import live.onlyp.hypersonic.db.LockedChannelCategory;

public final class UnlockChannelCategoryClickListener implements DialogInterface.OnClickListener {
    public final ChannelCategory category;
    public final CategoryLockListener listener;

    public UnlockChannelCategoryClickListener(CategoryLockListener CategoryLockListener, ChannelCategory channelCategory) {
        this.listener = CategoryLockListener;
        this.category = channelCategory;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        CategoryLockListener CategoryLockListener = this.listener;
        ChannelCategory channelCategory = this.category;
        LockedChannelCategory lockedChannelCategory = DatabaseClient.getInstance(CategoryLockListener.activity.getApplicationContext()).getAppDatabase().lockedChannelCategoryDao().getOne(channelCategory.getCategoryId());
        DatabaseClient.getInstance(CategoryLockListener.activity.getApplicationContext()).getAppDatabase().lockedChannelCategoryDao().delete(lockedChannelCategory);
        TVPlayerActivity tvPlayerActivity = CategoryLockListener.activity;
        tvPlayerActivity.reloadChannels(tvPlayerActivity.currentCategory);
    }
}
