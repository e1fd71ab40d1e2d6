package app.ui;

import android.view.View;
import android.widget.ScrollView;

import live.onlyp.atmpsdt.R;
import live.onlyp.hypersonic.MainActivity;

/** Hides the home content, the main scroll view and the home background overlay. */
public final class MovieEmptyRunnable implements Runnable {
    public final MainActivity activity;

    public MovieEmptyRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.homeContent.setVisibility(View.GONE);
        ((ScrollView) activity.findViewById(R.id.mainScrollView)).setVisibility(View.GONE);
        activity.findViewById(R.id.homeBackgroundOverlay).setVisibility(View.GONE);
    }
}
