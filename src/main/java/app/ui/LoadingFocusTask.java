/*
 * Runnable that acts on the loading screen's retry button. It changes views, which Android allows
 * only on the UI thread, and it swallows any exception, so a failure leaves the screen as it was.
 */
package app.ui;

import android.view.View;

import live.onlyp.hypersonic.LoadingActivity;

/**
 * Muestra {@link LoadingActivity#tryAgainButton} y le devuelve el foco.
 */
public class LoadingFocusTask implements Runnable {
    public final LoadingActivity activity;

    public LoadingFocusTask(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            activity.tryAgainButton.setVisibility(View.VISIBLE);
            activity.tryAgainButton.requestFocus();
        } catch (Exception ignored) {
        }
    }
}
