/*
 * Sets the loading screen's message from a decoded byte string; it touches a view, so it must run
 * on the UI thread.
 */
package app.ui;

import util.text.codec.ByteStringDecoder;

import live.onlyp.hypersonic.LoadingActivity;

public final class LoadingTextUpdater implements Runnable {
    public final LoadingActivity activity;

    @Override
    public final void run() {
        activity.loadingMessage.setText(ByteStringDecoder.decode(new byte[]{}));
    }

    public LoadingTextUpdater(LoadingActivity activity) {
        this.activity = activity;
    }
}
