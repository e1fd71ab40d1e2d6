/*
 * Runnable that plays one stored channel URL on the TV player activity with Boolean.TRUE as the
 * second argument; ChannelStartTask schedules it after a delay.
 */
package app.ui;

import live.onlyp.hypersonic.TVPlayerActivity;

public final class ChannelSwitchTask implements Runnable {
    public final TVPlayerActivity activity;
    public final String channelUrl;

    @Override
    public void run() {
        activity.playChannel(channelUrl, Boolean.TRUE);
    }

    public ChannelSwitchTask(TVPlayerActivity activity, String url) {
        this.activity = activity;
        this.channelUrl = url;
    }
}
