/*
 * Toggles ExoPlayer playback on click and swaps the button icon to show what the next click will
 * do.
 */
package app.ui;

import android.view.View;

import live.onlyp.atmpsdt.R;
import live.onlyp.hypersonic.ExoPlayerActivity;

public final class PlayPauseClickListener implements View.OnClickListener {
    public final ExoPlayerActivity activity;

    @Override
    public final void onClick(View view) {
        ExoPlayerActivity exoPlayerActivity = this.activity;
        // isPlaying is false while buffering or paused, so a click then asks to play and shows the
        // pause icon.
        if (exoPlayerActivity.player.isPlaying()) {
            exoPlayerActivity.player.setPlayWhenReady(false);
            exoPlayerActivity.playPauseButton.setImageDrawable(exoPlayerActivity.getResources().getDrawable(R.drawable.ic_action_play_over_video));
            return;
        }
        exoPlayerActivity.player.setPlayWhenReady(true);
        exoPlayerActivity.playPauseButton.setImageDrawable(exoPlayerActivity.getResources().getDrawable(R.drawable.ic_action_pause_over_video));
    }

    public PlayPauseClickListener(ExoPlayerActivity exoPlayerActivity) {
        this.activity = exoPlayerActivity;
    }
}
