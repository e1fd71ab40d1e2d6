/*
 * Hides the TV player's controls when run, as a task that can be posted to a handler.
 */
package app.ui;

import live.onlyp.hypersonic.TVPlayerActivity;

public final class TvPlayerUiRunnable implements Runnable {
    public final TVPlayerActivity activity;

    public TvPlayerUiRunnable(TVPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.setControlsVisible(false);
    }
}
