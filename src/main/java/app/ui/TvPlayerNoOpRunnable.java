package app.ui;

import live.onlyp.hypersonic.TVPlayerActivity;

public final class TvPlayerNoOpRunnable implements Runnable {
    public static final TvPlayerNoOpRunnable INSTANCE = new TvPlayerNoOpRunnable();

    @Override
    public final void run() {
        // Only reads the static field of TVPlayerActivity.
        int unusedCounter = TVPlayerActivity.stateCode;
    }
}
