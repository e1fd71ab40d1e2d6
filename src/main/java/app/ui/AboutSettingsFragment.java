/*
 * Inflates the network page and binds the switch to p2pEnabledForClient in the IPTVHypersonicData
 * preferences, defaulting to true. showOverlay and hideOverlay keep overlayVisible in step with
 * the overlay's visibility, so other classes can read the flag instead of the view. On every
 * change, OverlayToggleListener saves the value, hides the overlay and passes itself to
 * DelayedShowOverlayRunnable, which posts the reshow 800 ms later on the main looper.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;

import com.google.android.material.switchmaterial.SwitchMaterial;

import live.onlyp.atmpsdt.R;

// The network page ("Rede"): the P2P switch, with a note that shows shortly after the page opens or the switch changes
public class AboutSettingsFragment extends Fragment {

    public View overlay;
    public boolean overlayVisible;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_about_settings, container, false);
        // overlay must be set before any listener below can call showOverlay or hideOverlay.
        overlay = rootView.findViewById(R.id.network_overlay);

        SharedPreferences prefs = rootView.getContext().getSharedPreferences("IPTVHypersonicData", Context.MODE_PRIVATE);
        SwitchMaterial p2pSwitch = rootView.findViewById(R.id.p2p_switch);
        // The stored state is applied before the listener is attached, so opening the page neither
        // writes the preference nor hides the overlay.
        p2pSwitch.setChecked(prefs.getBoolean("p2pEnabledForClient", true));
        p2pSwitch.setOnCheckedChangeListener(new OverlayToggleListener(this, prefs));

        rootView.findViewById(R.id.network_info_button).setOnClickListener(new ToggleVisibilityClickListener(this));
        // run is called right away while the view is being built; OverlayTask only carries the
        // fragment reference.
        new DelayedToggleRunnable(new OverlayTask(this)).run();
        return rootView;
    }

    public void showOverlay() {
        overlay.setVisibility(View.VISIBLE);
        overlayVisible = true;
    }

    public void hideOverlay() {
        overlay.setVisibility(View.GONE);
        overlayVisible = false;
    }

    /**
     * Holds the fragment reference and has no behavior of its own.
     */
    public static final class OverlayTask {
        public final AboutSettingsFragment fragment;

        public OverlayTask(AboutSettingsFragment fragment) {
            this.fragment = fragment;
        }
    }

    public static final class OverlayToggleListener implements CompoundButton.OnCheckedChangeListener {
        public final AboutSettingsFragment fragment;
        public final SharedPreferences prefs;

        public OverlayToggleListener(AboutSettingsFragment fragment, SharedPreferences prefs) {
            this.fragment = fragment;
            this.prefs = prefs;
        }

        @Override
        public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("p2pEnabledForClient", isChecked);
            // apply updates the in-memory value at once and writes to disk in the background.
            editor.apply();
            fragment.hideOverlay();
            // Each change schedules its own delayed reshow, and nothing removes earlier posts, so
            // quick toggles queue several.
            new DelayedShowOverlayRunnable(this).run();
        }
    }
}
