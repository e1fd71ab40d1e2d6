package app.ui;

import java.util.Objects;

import live.onlyp.hypersonic.TVPlayerActivity;
import live.onlyp.hypersonic.db.DatabaseClient;

public final class ChannelLoadTask implements Runnable {
    public final TVPlayerActivity activity;
    public final boolean firstLoad;

    public ChannelLoadTask(TVPlayerActivity tVPlayerActivity, boolean firstLoad) {
        this.activity = tVPlayerActivity;
        this.firstLoad = firstLoad;
    }

    @Override
    public final void run() {
        TVPlayerActivity tVPlayerActivity = this.activity;
        boolean firstLoad = this.firstLoad;
        Objects.requireNonNull(tVPlayerActivity);
        tVPlayerActivity.categories = DatabaseClient.getInstance(tVPlayerActivity).getAppDatabase().channelCategoryDao().getAllWithLockStatus();
        if (!tVPlayerActivity.categories.isEmpty()) {
            tVPlayerActivity.currentCategoryIndex = 0;
            tVPlayerActivity.selectCategory(tVPlayerActivity.categories.get(0));
        }
        if (tVPlayerActivity.showExtraCategories) {
            tVPlayerActivity.categories.add(0, tVPlayerActivity.allChannelsCategory);
            tVPlayerActivity.categories.add(1, tVPlayerActivity.favoriteChannelsCategory);
            tVPlayerActivity.categories.add(2, tVPlayerActivity.recentChannelsCategory);
            tVPlayerActivity.currentCategoryIndex = tVPlayerActivity.categories.indexOf(tVPlayerActivity.currentCategory);
        }
        tVPlayerActivity.runOnUiThread(new TvPlayerInitRunnable(tVPlayerActivity, firstLoad));
    }
}
