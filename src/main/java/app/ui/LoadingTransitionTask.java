/*
 * Hands a TimeoutScheduler for the same activity to the UI thread. If this already runs on the UI
 * thread, runOnUiThread executes it at once rather than queuing it.
 */
package app.ui;

import live.onlyp.hypersonic.LoadingActivity;

public final class LoadingTransitionTask implements Runnable {
   public final LoadingActivity activity;

   @Override
   public final void run() {
      LoadingActivity activity = this.activity;
      activity.runOnUiThread(new TimeoutScheduler(activity));
   }

   public LoadingTransitionTask(LoadingActivity activity) {
      this.activity = activity;
   }
}
