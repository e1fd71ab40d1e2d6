/*
 * Hides the player overlay only while playback is running; otherwise it re-posts the activity's
 * hide runnable to try again five seconds later.
 */
package app.ui;

import android.view.View;

import com.google.android.exoplayer2.Player;

import live.onlyp.hypersonic.ExoPlayerActivity;

public final class ControlsHideTask implements Runnable {
    public final ExoPlayerActivity activity;

    @Override
    public void run() {
        ExoPlayerActivity exoPlayerActivity = this.activity;
        Player player = exoPlayerActivity.player;
        if (player == null || !player.isPlaying()) {
            // When the player is null or not playing, any pending hide is removed first so only
            // one retry stays queued, then a new one is posted 5000 ms out.
            exoPlayerActivity.overlayHandler.removeCallbacks(exoPlayerActivity.hideOverlayRunnable);
            exoPlayerActivity.overlayHandler.postDelayed(exoPlayerActivity.hideOverlayRunnable, 5000);
            return;
        }
        exoPlayerActivity.overlay.setVisibility(View.GONE);
    }

    public ControlsHideTask(ExoPlayerActivity exoPlayerActivity) {
        this.activity = exoPlayerActivity;
    }
}
