package app.ui;

import android.view.View;

import live.onlyp.hypersonic.LoadingActivity;

public final class LoadingUiRunnable implements Runnable {
    public final LoadingActivity activity;

    public LoadingUiRunnable(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        LoadingActivity activity = this.activity;
        activity.loadingIndicator.setVisibility(View.GONE);
        activity.loadingErrorImage.setVisibility(View.VISIBLE);
        activity.loadingMessage.setText(i.c.a.a.a(new byte[]{}));
        activity.tryAgainButton.setVisibility(View.VISIBLE);
        activity.tryAgainButton.requestFocus();
        activity.tryAgainButton.callOnClick();
    }
}
