/*
 * Closes the player activity from a dialog button and sets its nextEpisodeBlocked flag.
 */
package app.ui;

import android.content.DialogInterface;

import live.onlyp.hypersonic.ExoPlayerActivity;

/** Finishes the player activity and sets its exit flag. */
public final class ExitPlayerListener implements DialogInterface.OnClickListener {
    public final ExoPlayerActivity activity;

    public ExitPlayerListener(ExoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        try {
            activity.finish();
        } catch (Exception ignored) {
        }
        // The flag is set even when finish throws, because that exception is swallowed first.
        activity.nextEpisodeBlocked = true;
    }
}
