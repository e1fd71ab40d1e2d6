package app.ui;

import live.onlyp.hypersonic.MainActivity;

/** Re-enables the main activity's action button and refreshes its views. */
public final class EnableButtonTask implements Runnable {
    public final MainActivity activity;

    public EnableButtonTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.actionButton.setEnabled(true);
        activity.actionButton.setAlpha(1f);
        activity.refreshViews();
    }
}
