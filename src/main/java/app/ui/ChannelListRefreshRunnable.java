/*
 * Touches a view, so it must run on the main thread.
 */
package app.ui;

import live.onlyp.hypersonic.MainActivity;

/** After the channels are saved: lets the user open the live TV. */
public final class ChannelListRefreshRunnable implements Runnable {
    public final MainActivity activity;

    public ChannelListRefreshRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.liveTvButton.setEnabled(true);
        activity.liveTvButton.setAlpha(1f);
    }
}
