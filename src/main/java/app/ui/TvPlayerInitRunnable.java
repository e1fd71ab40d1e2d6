/*
 * Sets up the TV player's category list and, when asked, restores the last watched channel. It
 * gives categoryList a new ChannelCategoryAdapter built from the activity's categories and
 * listeners, then looks up the saved channel, selects it and records its category position in
 * selectedCategory.
 */
package app.ui;

import live.onlyp.hypersonic.TVPlayerActivity;
import live.onlyp.hypersonic.db.Channel;
import live.onlyp.hypersonic.db.ChannelCategory;
import live.onlyp.hypersonic.db.DatabaseClient;

public final class TvPlayerInitRunnable implements Runnable {
    public final TVPlayerActivity playerActivity;
    public final boolean restoreLastChannel;

    @Override
    public final void run() {
        TVPlayerActivity playerActivity = this.playerActivity;
        boolean restoreLastChannel = this.restoreLastChannel;
        ChannelCategoryAdapter adapter = new ChannelCategoryAdapter(playerActivity.categories,
                playerActivity.categoryClickListener, playerActivity.categoryLongClickListener);
        playerActivity.categoryList.setAdapter(adapter);
        // Keeping up to 1000 off-screen rows avoids rebinding them, and each bind runs a channel
        // count query.
        playerActivity.categoryList.setItemViewCacheSize(1000);
        if (restoreLastChannel) {
            int lastChannelId = playerActivity.lastChannelId;
            int index = 0;
            // A saved id of 0 means no last channel, so the first category is selected.
            if (lastChannelId != 0) {
                Channel channel = DatabaseClient.getInstance(playerActivity).getAppDatabase().channelDao()
                        .getOne(playerActivity.lastChannelId);
                // If the channel no longer exists nothing is selected and selectedCategory keeps
                // its old value.
                if (channel != null) {
                    playerActivity.selectChannel(channel, true);
                    if (DatabaseClient.getInstance(playerActivity).getAppDatabase().channelCategoryDao()
                            .getOneByCategoryId(channel.getCategoryId()) != null && playerActivity.categories != null) {
                        // Position of the channel's category; the last match wins
                        int categoryPosition = -1;
                        // e.g. category ids [5, 9, 9] and channel category 9 give position 2.
                        for (; index < playerActivity.categories.size(); index++) {
                            ChannelCategory category = playerActivity.categories.get(index);
                            if (category != null && category.getCategoryId() == channel.getCategoryId()) {
                                categoryPosition = index;
                            }
                        }
                        // When no entry matches, the previous selectedCategory stays.
                        if (categoryPosition != -1) {
                            playerActivity.selectedCategory = categoryPosition;
                        }
                    }
                }
            } else {
                playerActivity.selectedCategory = 0;
            }
        }
    }

    public TvPlayerInitRunnable(TVPlayerActivity tvPlayerActivity, boolean restoreLastChannel) {
        this.playerActivity = tvPlayerActivity;
        this.restoreLastChannel = restoreLastChannel;
    }
}
