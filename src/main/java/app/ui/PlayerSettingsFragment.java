/*
 * Shows the player preferences as switches and saves each change straight to the app's private
 * preferences file. The external and internal player switches are two views of one stored flag,
 * externalPlayer, and are kept opposite to each other. The default-audio and channel-selector
 * switches each map to their own key. Initial states are read and applied before any listener is
 * attached.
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

public class PlayerSettingsFragment extends Fragment {

    public View rootView;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.rootView = layoutInflater.inflate(R.layout.fragment_player_settings, viewGroup, false);

        SwitchMaterial externalPlayerSwitch = this.rootView.findViewById(R.id.external_player_switch);
        SwitchMaterial useExoSwitch = this.rootView.findViewById(R.id.use_exo_switch);
        SwitchMaterial useDefAudioSwitch = this.rootView.findViewById(R.id.use_def_audio);
        SwitchMaterial alternativeChannelSelectorSwitch = this.rootView.findViewById(R.id.alternative_channelselector_switch);

        SharedPreferences prefs = this.rootView.getContext().getSharedPreferences(
                "IPTVHypersonicData", Context.MODE_PRIVATE);

        // Every key defaults to false, so on first run the internal player switch starts checked
        // and the others unchecked.
        boolean useExternal = prefs.getBoolean("externalPlayer", false);
        boolean useDefAudio = prefs.getBoolean("useDefAudio", false);
        boolean alternativeChannelSelector = prefs.getBoolean("alternativeChannelSelector", false);
        // Setting the checked states before registering listeners keeps this initial load from
        // writing back to preferences.
        externalPlayerSwitch.setChecked(useExternal);
        useExoSwitch.setChecked(!useExternal);
        useDefAudioSwitch.setChecked(useDefAudio);
        alternativeChannelSelectorSwitch.setChecked(alternativeChannelSelector);

        externalPlayerSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Changing the partner switch fires its listener, which sets this switch to the
                // state it already has; CompoundButton ignores a setChecked that changes nothing,
                // so the pair settles after one bounce. Both writes agree: checking external
                // stores true here, and the partner's echo stores !false, also true.
                useExoSwitch.setChecked(!isChecked);

                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("externalPlayer", isChecked);
                // apply writes in the background and reports no failure.
                editor.apply();
            }
        });

        useExoSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                externalPlayerSwitch.setChecked(!isChecked);

                SharedPreferences.Editor editor = prefs.edit();
                // Stored inverted because this switch stands for the internal player, so checked
                // means externalPlayer is false.
                editor.putBoolean("externalPlayer", !isChecked);
                editor.apply();
            }
        });

        useDefAudioSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("useDefAudio", isChecked);
                editor.apply();
            }
        });

        alternativeChannelSelectorSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("alternativeChannelSelector", isChecked);
                editor.apply();
            }
        });

        return this.rootView;
    }
}
