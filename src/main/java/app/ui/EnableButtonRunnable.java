/*
 * UI-thread step after movies are loaded: turns the movies button back on at full opacity, then
 * hands the selected title to the activity's onMoviesLoaded.
 */
package app.ui;

import live.onlyp.hypersonic.MainActivity;

public final class EnableButtonRunnable implements Runnable{
    public final MainActivity activity;
    public final String title;

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        String title = this.title;
        activity.moviesButton.setEnabled(true);
        activity.moviesButton.setAlpha(1.0F);
        activity.onMoviesLoaded(title);
    }

    public EnableButtonRunnable(MainActivity mainActivity, String title) {
        this.activity = mainActivity;
        this.title = title;
    }
}
