/*
 * Hides the home screen: the home content, the main scroll view and the background overlay are all
 * set to GONE, so they take no layout space. It touches views, so it must be run on the UI thread.
 */
package app.ui;

import android.view.View;
import android.widget.ScrollView;

import live.onlyp.atmpsdt.R;
import live.onlyp.hypersonic.MainActivity;

public final class HideHomeViewsTask implements Runnable {
   public final MainActivity activity;

   @Override
   public final void run() {
      MainActivity activity = this.activity;
         activity.homeContent.setVisibility(View.GONE);
         ((ScrollView)activity.findViewById(R.id.mainScrollView)).setVisibility(View.GONE);
         activity.findViewById(R.id.homeBackgroundOverlay).setVisibility(View.GONE);
   }

   public HideHomeViewsTask(MainActivity activity) {
      this.activity = activity;
   }
}
