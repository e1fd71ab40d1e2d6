package app.ui;

import android.widget.Button;

import live.onlyp.atmpsdt.R;
import live.onlyp.hypersonic.TVPlayerActivity;

public final class SelectorHideTask implements Runnable {
    public final TVPlayerActivity activity;

    public SelectorHideTask(TVPlayerActivity tVPlayerActivity) {
        this.activity = tVPlayerActivity;
    }

    @Override
    public final void run() {
        TVPlayerActivity tVPlayerActivity = this.activity;
        tVPlayerActivity.setChannelSelectorVisible(false);
        ((Button) tVPlayerActivity.findViewById(R.id.switchChannelSelectorButton)).requestFocus();
    }
}
