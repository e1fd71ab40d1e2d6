/*
 * Rebuilds the channel list for a chosen category in the player screen. It colours the category
 * label, finds where the currently playing channel sits in the activity's channel list, and
 * installs a new ChannelAdapter with that channel marked and scrolled into view. It reads the
 * activity's state (channels, currentChannel, alternativeSelector and the three listeners) as it
 * is when it runs, so the activity must fill channels before posting it. The alternativeSelector
 * flag decides which of the two RecyclerViews receives the adapter.
 */
package app.ui;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

import live.onlyp.atmpsdt.R;
import live.onlyp.hypersonic.TVPlayerActivity;
import live.onlyp.hypersonic.db.Channel;
import live.onlyp.hypersonic.db.ChannelCategory;

public final class ChannelListUpdater implements Runnable {
    public final TVPlayerActivity activity;
    public final ChannelCategory category;
    public final TextView label;

    @Override
    public final void run() {
        TVPlayerActivity activity = this.activity;
        ChannelCategory channelCategory = this.category;
        TextView textView = this.label;
        Objects.requireNonNull(activity);
        try {
            // The label turns yellow only for the category with id -1 while the alternative
            // selector is off; every other case, including a null category, uses the primary text
            // colour. A failure while reading colours is swallowed so the list still rebuilds.
            int color = channelCategory != null && (channelCategory.getId() == -1 && !activity.alternativeSelector.booleanValue())
                    ? activity.getResources().getColor(R.color.yellow)
                    : activity.getResources().getColor(R.color.primaryTextColor);
            textView.setTextColor(color);
        } catch (Exception e) {
        }
        // num stays -1 and position 0 unless a channel is playing and the category is either the
        // playing channel's own category or one of the ids -1, -2 or -3, which here accept a
        // channel from any category.
        int num = -1;
        int position = 0;
        if (!(activity.currentChannel == null || channelCategory == null || (activity.currentChannel.getCategoryId() != channelCategory.getCategoryId() && channelCategory.getId() != -3 && channelCategory.getId() != -2 && channelCategory.getId() != -1))) {
            int currentNum = activity.currentChannel.getNum();
            // The loop does not stop at the first match, so if several entries share the current
            // channel's number the last index wins; null entries are skipped.
            for (int index = 0; index < activity.channels.size(); index++) {
                Channel channel = activity.channels.get(index);
                if (channel != null && channel.getNum() == activity.currentChannel.getNum()) {
                    position = index;
                }
            }
            num = currentNum;
        }
        // num tells the adapter which channel number to mark, and is -1 when no channel qualified.
        ChannelAdapter channelAdapter = new ChannelAdapter(activity.channels, num, activity.channelClickListener, activity.channelLongClickListener, activity.channelFocusListener);
        if (!activity.alternativeSelector) {
            RecyclerView recyclerView = activity.channelGridView;
            recyclerView.setAdapter(channelAdapter);
            // Caching up to 1000 item views keeps rows built instead of rebinding them while the
            // user scrolls.
            recyclerView.setItemViewCacheSize(1000);
            try {
                recyclerView.scrollToPosition(position);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                Objects.requireNonNull(layoutManager);
                // Puts the target row 90 pixels below the top edge rather than flush with it; a
                // layout manager that is not a LinearLayoutManager throws ClassCastException,
                // which the catch absorbs.
                layoutManager.scrollToPositionWithOffset(position, 90);
            } catch (Exception e2) {
                return;
            }
        } else {
            RecyclerView listRecyclerView = activity.channelListView;
            listRecyclerView.setAdapter(channelAdapter);
            listRecyclerView.setItemViewCacheSize(1000);
            try {
                listRecyclerView.scrollToPosition(position);
                LinearLayoutManager layoutManager = (LinearLayoutManager) listRecyclerView.getLayoutManager();
                Objects.requireNonNull(layoutManager);
                layoutManager.scrollToPositionWithOffset(position, 90);
            } catch (Exception e3) {
            }
        }
    }

    public ChannelListUpdater(TVPlayerActivity tvPlayer, ChannelCategory channelCategory, TextView textView) {
        this.activity = tvPlayer;
        this.category = channelCategory;
        this.label = textView;
    }
}
