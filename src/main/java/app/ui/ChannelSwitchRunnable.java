/*
 * Brings the player's controls back on screen, focuses the channel selector button, and then
 * schedules the actual channel switch on the given handler to run after the stored delay.
 */
package app.ui;

import android.os.Handler;
import android.widget.Button;

import live.onlyp.atmpsdt.R;
import live.onlyp.hypersonic.TVPlayerActivity;

public final class ChannelSwitchRunnable implements Runnable {
    public final TVPlayerActivity activity;
    public final Handler handler;
    public final String channelId;
    public final long delayMillis;

    public ChannelSwitchRunnable(TVPlayerActivity activity, Handler handler, String channelId, long delayMillis) {
        this.activity = activity;
        this.handler = handler;
        this.channelId = channelId;
        this.delayMillis = delayMillis;
    }

    @Override
    public final void run() {
        TVPlayerActivity activity = this.activity;
        Handler handler = this.handler;
        String channelId = this.channelId;
        long delayMillis = this.delayMillis;
        activity.resetControls();
        activity.setControlsVisible(true);
        ((Button) activity.findViewById(R.id.switchChannelSelectorButton)).requestFocus();
        // A new ChannelSwitchTask is built on each run and carries the activity and the channel
        // id. The delay is in milliseconds, as Handler.postDelayed expects.
        handler.postDelayed(new ChannelSwitchTask(activity, channelId), delayMillis);
    }
}
