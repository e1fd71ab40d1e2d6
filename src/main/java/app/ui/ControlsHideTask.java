package app.ui;

import live.onlyp.hypersonic.ExoPlayerActivity;

public final class ControlsHideTask implements Runnable {
    public final ExoPlayerActivity activity;

    @Override
    public void run() {
        ExoPlayerActivity exoPlayerActivity = this.activity;
        i.d.a.a.w0 player = exoPlayerActivity.player;
        if (player == null || !player.X()) {
            exoPlayerActivity.overlayHandler.removeCallbacks(exoPlayerActivity.hideOverlayRunnable);
            exoPlayerActivity.overlayHandler.postDelayed(exoPlayerActivity.hideOverlayRunnable, 5000);
            return;
        }
        exoPlayerActivity.overlay.setVisibility(8);
    }

    public ControlsHideTask(ExoPlayerActivity exoPlayerActivity) {
        this.activity = exoPlayerActivity;
    }
}
