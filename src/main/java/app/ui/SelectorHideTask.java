/*
 * Runnable that hides the TV player's channel selector and gives focus to the button that toggles
 * it, so focus does not stay on views that are now hidden.
 */
package app.ui;

import android.widget.Button;

import live.onlyp.atmpsdt.R;
import live.onlyp.hypersonic.TVPlayerActivity;

public final class SelectorHideTask implements Runnable {
    public final TVPlayerActivity activity;

    public SelectorHideTask(TVPlayerActivity tvPlayer) {
        this.activity = tvPlayer;
    }

    @Override
    public final void run() {
        TVPlayerActivity tvPlayer = this.activity;
        tvPlayer.setChannelSelectorVisible(false);
        ((Button) tvPlayer.findViewById(R.id.switchChannelSelectorButton)).requestFocus();
    }
}
