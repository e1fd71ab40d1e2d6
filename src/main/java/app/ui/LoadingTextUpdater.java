package app.ui;

import i.c.a.a;

import live.onlyp.hypersonic.LoadingActivity;

public final class LoadingTextUpdater implements Runnable {
    public final LoadingActivity activity;

    @Override
    public final void run() {
        activity.loadingMessage.setText(a.a(new byte[]{}));
    }

    public LoadingTextUpdater(LoadingActivity activity) {
        this.activity = activity;
    }
}
