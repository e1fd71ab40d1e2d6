/*
 * Loads the channel categories, with their lock status, from the app database into the TV player
 * activity and selects the first one. It can also put three extra categories at the front of the
 * list. It then hands off to the UI thread through TvPlayerInitRunnable, passing on the first-load
 * flag. The database query runs on whatever thread calls run, and only the final step is posted to
 * the UI thread.
 */
package app.ui;

import java.util.Objects;

import live.onlyp.hypersonic.TVPlayerActivity;
import live.onlyp.hypersonic.db.DatabaseClient;

public final class ChannelLoadTask implements Runnable {
    public final TVPlayerActivity activity;
    public final boolean firstLoad;

    public ChannelLoadTask(TVPlayerActivity tvPlayer, boolean firstLoad) {
        this.activity = tvPlayer;
        this.firstLoad = firstLoad;
    }

    @Override
    public final void run() {
        TVPlayerActivity tvPlayer = this.activity;
        boolean firstLoad = this.firstLoad;
        Objects.requireNonNull(tvPlayer);
        tvPlayer.categories = DatabaseClient.getInstance(tvPlayer).getAppDatabase().channelCategoryDao().getAllWithLockStatus();
        // When the database returns no categories, selection is skipped and currentCategoryIndex
        // keeps its previous value.
        if (!tvPlayer.categories.isEmpty()) {
            tvPlayer.currentCategoryIndex = 0;
            tvPlayer.selectCategory(tvPlayer.categories.get(0));
        }
        if (tvPlayer.showExtraCategories) {
            // Inserting at 0, 1 and 2 shifts every database category up by three, so the index set
            // above goes stale; the first database category moves from 0 to 3. The index is
            // therefore recomputed by looking up currentCategory, which gives -1 if it is not in
            // the list.
            tvPlayer.categories.add(0, tvPlayer.allChannelsCategory);
            tvPlayer.categories.add(1, tvPlayer.favoriteChannelsCategory);
            tvPlayer.categories.add(2, tvPlayer.recentChannelsCategory);
            tvPlayer.currentCategoryIndex = tvPlayer.categories.indexOf(tvPlayer.currentCategory);
        }
        tvPlayer.runOnUiThread(new TvPlayerInitRunnable(tvPlayer, firstLoad));
    }
}
