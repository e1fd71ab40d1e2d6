/*
 * A tap on the player layout shows the overlay and restarts its 5000 ms hide timer. Removing the
 * pending hideOverlayRunnable before reposting makes repeated taps push the hide back rather than
 * stack several.
 */
package app.ui;

import android.view.View;

import live.onlyp.hypersonic.ExoPlayerActivity;

public final class PlayerLayoutClickListener implements View.OnClickListener {
    public final ExoPlayerActivity activity;

    public PlayerLayoutClickListener(ExoPlayerActivity exoPlayerActivity) {
        this.activity = exoPlayerActivity;
    }

    @Override
    public final void onClick(View view) {
        ExoPlayerActivity exoPlayerActivity = this.activity;
        exoPlayerActivity.overlay.setVisibility(View.VISIBLE);
        exoPlayerActivity.overlayHandler.removeCallbacks(exoPlayerActivity.hideOverlayRunnable);
        exoPlayerActivity.overlayHandler.postDelayed(exoPlayerActivity.hideOverlayRunnable, 5000);
    }
}
