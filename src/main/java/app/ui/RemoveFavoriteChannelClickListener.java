/*
 * Dialog button handler that removes one channel from favorites. It looks up the FavoriteChannel
 * row by the channel's stream id and deletes it through the favorite-channel DAO. It then reloads
 * the TVPlayerActivity's current category so the list updates.
 */
package app.ui;

import android.content.DialogInterface;

import live.onlyp.hypersonic.TVPlayerActivity;
import live.onlyp.hypersonic.TVPlayerActivity.ListLongClickListener;
import live.onlyp.hypersonic.db.Channel;
import live.onlyp.hypersonic.db.DatabaseClient;
import live.onlyp.hypersonic.db.FavoriteChannel;

public final class RemoveFavoriteChannelClickListener implements DialogInterface.OnClickListener {
    public final Channel channel;
    public final ListLongClickListener listener;

    public RemoveFavoriteChannelClickListener(ListLongClickListener listLongClickListener, Channel channel) {
        this.listener = listLongClickListener;
        this.channel = channel;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        ListLongClickListener listLongClickListener = this.listener;
        Channel channel = this.channel;
        // Lookup and delete both go through the DatabaseClient singleton, obtained from the
        // activity's application context. The row passed to delete is the one read back for this
        // stream id.
        FavoriteChannel favoriteEntry = DatabaseClient.getInstance(listLongClickListener.activity.getApplicationContext()).getAppDatabase().favoriteChannelDao().getOne(channel.getStreamId());
        DatabaseClient.getInstance(listLongClickListener.activity.getApplicationContext()).getAppDatabase().favoriteChannelDao().delete(favoriteEntry);
        DatabaseClient.getInstance(listLongClickListener.activity.getApplicationContext()).getAppDatabase().channelDao().getFavorites();
        TVPlayerActivity tvPlayerActivity = listLongClickListener.activity;
        // Reloading currentCategory keeps the same category on screen after the favorite is
        // removed.
        tvPlayerActivity.reloadChannels(tvPlayerActivity.currentCategory);
    }
}
