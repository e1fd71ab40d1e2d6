/*
 * A task that calls showOverlay on the fragment held by the given toggle listener and swallows any
 * exception thrown.
 */
package app.ui;

public final class ShowOverlayRunnable implements Runnable {
    public final AboutSettingsFragment.OverlayToggleListener listener;

    public ShowOverlayRunnable(AboutSettingsFragment.OverlayToggleListener listener) {
        this.listener = listener;
    }

    public final void run() {
        try {
            listener.fragment.showOverlay();
        } catch (Exception e) {
        }
    }
}
