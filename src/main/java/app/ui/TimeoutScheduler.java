/*
 * Schedules LoadingFocusTask for the given LoadingActivity on the main thread, 15 seconds after
 * this task runs. Posting through a main-looper Handler lets run() be called from any thread.
 */
package app.ui;

import android.os.Handler;
import android.os.Looper;

import java.util.Objects;

import live.onlyp.hypersonic.LoadingActivity;

public final class TimeoutScheduler implements Runnable {
    public final LoadingActivity activity;

    @Override
    public final void run() {
        LoadingActivity context = activity;
        Objects.requireNonNull(context);
        new Handler(Looper.getMainLooper()).postDelayed(new LoadingFocusTask(context), 15000);
    }

    public TimeoutScheduler(LoadingActivity activity) {
        this.activity = activity;
    }
}
