package app.ui;

import android.os.Handler;
import android.os.Looper;

public final class DelayedCheckedListenerRunnable implements Runnable {
    public final AboutSettingsFragment.OverlayToggleListener listener;

    public DelayedCheckedListenerRunnable(AboutSettingsFragment.OverlayToggleListener overlayToggleListener) {
        this.listener = overlayToggleListener;
    }

    public final void run() {
        new Handler(Looper.getMainLooper()).postDelayed(new CheckedListenerDispatcher(this.listener), 800);

    }
}
