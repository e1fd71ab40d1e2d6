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

    public UnlockChannelCategoryClickListener(ListLongClickListener ListLongClickListener, ChannelCategory channelCategory) {
        this.listener = ListLongClickListener;
        this.category = channelCategory;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        ListLongClickListener ListLongClickListener = this.listener;
        ChannelCategory channelCategory = this.category;
        LockedChannelCategory lockedChannelCategory = DatabaseClient.getInstance(ListLongClickListener.activity.getApplicationContext()).getAppDatabase().lockedChannelCategoryDao().getOne(channelCategory.getCategoryId());
        DatabaseClient.getInstance(ListLongClickListener.activity.getApplicationContext()).getAppDatabase().lockedChannelCategoryDao().delete(lockedChannelCategory);
        TVPlayerActivity tvPlayerActivity = ListLongClickListener.activity;
        tvPlayerActivity.reloadChannels(tvPlayerActivity.currentCategory);
    }
}
