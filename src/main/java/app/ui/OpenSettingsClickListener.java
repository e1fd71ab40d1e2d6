/*
 * Click listener on the TV player that opens the settings screen.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.util.Objects;

import live.onlyp.hypersonic.SettingsActivity;
import live.onlyp.hypersonic.TVPlayerActivity;

public final class OpenSettingsClickListener implements View.OnClickListener {
    public final TVPlayerActivity activity;

    @Override
    public final void onClick(View view) {
        Activity activity = this.activity;
        Objects.requireNonNull(activity);
        activity.startActivity(new Intent(activity, SettingsActivity.class));
        // Finishing the player removes it from the back stack, so leaving settings does not return
        // to it.
        activity.finish();
    }

    public OpenSettingsClickListener(TVPlayerActivity tvPlayer) {
        this.activity = tvPlayer;
    }
}
