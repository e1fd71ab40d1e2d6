/*
 * Seeks the player when the user drags the seek bar, reading progress as a percentage of the
 * duration. Calls to setProgress from code, such as the progress updater's, are ignored through
 * fromUser.
 */
package app.ui;

import android.widget.SeekBar;

import live.onlyp.hypersonic.ExoPlayerActivity;

public class SeekBarSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final ExoPlayerActivity activity;

    public SeekBarSeekListener(ExoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            ExoPlayerActivity activity = this.activity;
            // Progress 25 on a 3,600,000 ms duration seeks to 900,000 ms; multiplying before
            // dividing keeps the precision.
            activity.player.seekTo(activity.currentWindow, ((activity.player.getDuration() * progress) / 100));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
