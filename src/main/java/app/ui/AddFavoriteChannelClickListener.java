/*
 * Dialog button handler that adds one channel to favorites. It builds a FavoriteChannel row keyed
 * by the channel's stream id and flagged as favorite, and inserts it through the app database's
 * favorite-channel DAO. It then has the owning TVPlayerActivity reload the category it is showing,
 * so the list reflects the change.
 */
package app.ui;

import android.content.DialogInterface;

import live.onlyp.hypersonic.TVPlayerActivity;
import live.onlyp.hypersonic.TVPlayerActivity.ListLongClickListener;
import live.onlyp.hypersonic.db.Channel;
import live.onlyp.hypersonic.db.DatabaseClient;
import live.onlyp.hypersonic.db.FavoriteChannel;

public final class AddFavoriteChannelClickListener implements DialogInterface.OnClickListener {
    public final Channel channel;
    public final ListLongClickListener listener;

    public AddFavoriteChannelClickListener(ListLongClickListener listLongClickListener, Channel channel) {
        this.listener = listLongClickListener;
        this.channel = channel;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        ListLongClickListener listLongClickListener = this.listener;
        Channel channel = this.channel;
        FavoriteChannel favoriteEntry = new FavoriteChannel();
        favoriteEntry.setStreamId(channel.getStreamId());
        favoriteEntry.setFavorite(true);
        // Each database call takes the application context of the activity held by the long-click
        // listener, so that listener's activity field must be set before the button is pressed.
        DatabaseClient.getInstance(listLongClickListener.activity.getApplicationContext()).getAppDatabase().favoriteChannelDao().insert(favoriteEntry);
        DatabaseClient.getInstance(listLongClickListener.activity.getApplicationContext()).getAppDatabase().channelDao().getFavorites();
        TVPlayerActivity tvPlayerActivity = listLongClickListener.activity;
        // Reloading with currentCategory keeps the same category on screen after the favorite is
        // saved.
        tvPlayerActivity.reloadChannels(tvPlayerActivity.currentCategory);
    }
}
