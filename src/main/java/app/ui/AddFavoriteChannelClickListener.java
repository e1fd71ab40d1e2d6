package app.ui;

import android.content.DialogInterface;

import live.onlyp.hypersonic.TVPlayerActivity;
import live.onlyp.hypersonic.TVPlayerActivity.CategoryLockListener;
import live.onlyp.hypersonic.db.Channel;
import live.onlyp.hypersonic.db.DatabaseClient;
import live.onlyp.hypersonic.db.FavoriteChannel;

public final class AddFavoriteChannelClickListener implements DialogInterface.OnClickListener {
    public final Channel channel;
    public final CategoryLockListener listener;

    public AddFavoriteChannelClickListener(CategoryLockListener CategoryLockListener, Channel channel) {
        this.listener = CategoryLockListener;
        this.channel = channel;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        CategoryLockListener CategoryLockListener = this.listener;
        Channel channel = this.channel;
        FavoriteChannel homeFavoriteChannel = new FavoriteChannel();
        homeFavoriteChannel.setStreamId(channel.getStreamId());
        homeFavoriteChannel.setFavorite(true);
        DatabaseClient.getInstance(CategoryLockListener.activity.getApplicationContext()).getAppDatabase().favoriteChannelDao().insert(homeFavoriteChannel);
        DatabaseClient.getInstance(CategoryLockListener.activity.getApplicationContext()).getAppDatabase().channelDao().getFavorites();
        TVPlayerActivity tvPlayerActivity = CategoryLockListener.activity;
        tvPlayerActivity.reloadChannels(tvPlayerActivity.currentCategory);
    }
}
