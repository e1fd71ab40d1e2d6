/*
 * Stops the current playback, shows the channel selector with focus on its switch button, then
 * schedules a ChannelSwitchTask to play the stored URL after the stored delay in milliseconds.
 */
package app.ui;

import android.os.Handler;
import android.widget.Button;

import live.onlyp.atmpsdt.R;
import live.onlyp.hypersonic.TVPlayerActivity;

public final class ChannelStartTask implements Runnable {
    public final TVPlayerActivity activity;
    public final Handler handler;
    public final String channelUrl;
    public final long delay;

    @Override
    public void run() {
        TVPlayerActivity activity = this.activity;
        Handler handler = this.handler;
        long proxyDelay = this.delay;
        activity.stopPlayback();
        activity.setChannelSelectorVisible(true);
        ((Button) activity.findViewById(R.id.switchChannelSelectorButton)).requestFocus();
        // The switch runs later on this handler's thread, so the new URL starts only after the
        // delay; ProxyResponseListener passes 150 ms when the proxy reports no wait.
        handler.postDelayed(new ChannelSwitchTask(activity, channelUrl), proxyDelay);
    }

    public ChannelStartTask(TVPlayerActivity activity, Handler handler, String url, long delay) {
        this.activity = activity;
        this.handler = handler;
        this.channelUrl = url;
        this.delay = delay;
    }
}
