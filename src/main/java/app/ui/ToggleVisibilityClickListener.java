/*
 * Click handler that toggles the AboutSettingsFragment overlay. It calls hideOverlay when the
 * fragment's overlayVisible flag is true and showOverlay otherwise, so that flag alone decides the
 * action.
 */
package app.ui;

import android.view.View;

public final class ToggleVisibilityClickListener implements View.OnClickListener {
    public final AboutSettingsFragment controller;

    public ToggleVisibilityClickListener(AboutSettingsFragment aboutSettingsFragment) {
        this.controller = aboutSettingsFragment;
    }

    public final void onClick(View view) {
        AboutSettingsFragment controller = this.controller;
        if (controller.overlayVisible) {
            controller.hideOverlay();
        } else {
            controller.showOverlay();
        }

    }
}
