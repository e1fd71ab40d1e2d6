/*
 * Posts a TvPlayerUiRunnable for the player onto its UI thread; runOnUiThread runs it at once if
 * already there.
 */
package app.ui;

import live.onlyp.hypersonic.TVPlayerActivity;

public final class TvPlayerStartRunnable implements Runnable {
    public final TVPlayerActivity activity;

    @Override
    public final void run() {
        TVPlayerActivity activity = this.activity;
        activity.runOnUiThread(new TvPlayerUiRunnable(activity));
    }

    public TvPlayerStartRunnable(TVPlayerActivity tvPlayer) {
        this.activity = tvPlayer;
    }
}
