/*
 * Runnable that, when run, schedules a DelayedRefreshRunnable for the same OverlayTask, so the
 * overlay is shown 800 ms later.
 */
package app.ui;

import android.os.Handler;
import android.os.Looper;

public final class DelayedToggleRunnable implements Runnable {
    public final AboutSettingsFragment.OverlayTask listener;

    public DelayedToggleRunnable(AboutSettingsFragment.OverlayTask overlayTask) {
        this.listener = overlayTask;
    }

    public final void run() {
        AboutSettingsFragment.OverlayTask  overlayTask=this.listener;

        // Posting through the main looper puts the delayed overlay call on the UI thread,
        // whichever thread runs this.
        new Handler(Looper.getMainLooper()).postDelayed(new DelayedRefreshRunnable(overlayTask), 800);
    }
}
