/*
 * Posts a ShowOverlayRunnable for the given listener 800 ms later on the main looper; run returns
 * at once and works from any thread.
 */
package app.ui;

import android.os.Handler;
import android.os.Looper;

public final class DelayedShowOverlayRunnable implements Runnable {
    public final AboutSettingsFragment.OverlayToggleListener listener;

    public DelayedShowOverlayRunnable(AboutSettingsFragment.OverlayToggleListener overlayToggleListener) {
        this.listener = overlayToggleListener;
    }

    public final void run() {
        new Handler(Looper.getMainLooper()).postDelayed(new ShowOverlayRunnable(this.listener), 800);

    }
}
