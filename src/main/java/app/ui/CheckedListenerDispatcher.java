package app.ui;

public final class CheckedListenerDispatcher implements Runnable {
    public final AboutSettingsFragment.OverlayToggleListener listener;

    public CheckedListenerDispatcher(AboutSettingsFragment.OverlayToggleListener listener) {
        this.listener = listener;
    }

    public final void run() {
        try {
            listener.fragment.showOverlay();
        } catch (Exception e) {
        }
    }
}
