/*
 * Click handler for the rows of the settings list, keyed by the row index held in the clicked
 * view's tag. Rows 0 to 2 swap the detail pane to the general, player or about settings fragment.
 * Row 3 asks for the current password through PasswordCheckListener before a change, and every
 * other row asks for the password through PasswordUnlockListener before lock changes. Each click
 * first reloads the stored lock password into the adapter's selectedLabel.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import live.onlyp.atmpsdt.R;
import live.onlyp.hypersonic.SettingsActivity;

public class SettingsItemClickListener implements View.OnClickListener {
    public final SettingsActivity.SettingsAdapter settingsItem;

    public SettingsItemClickListener(SettingsActivity.SettingsAdapter settingsItem) {
        this.settingsItem = settingsItem;
    }

    @Override
    public void onClick(View view) {
        int index;
        // The tag must be an Integer; a missing tag or another type throws during the cast or
        // unboxing.
        index = (int) view.getTag();
        SharedPreferences sharedPreferences = settingsItem.activity.getApplicationContext().getSharedPreferences("IPTVHypersonicData", Context.MODE_PRIVATE);
        // Falls back to the lock_password string resource when nothing is stored, the same default
        // that SeriesCategoryFragment uses.
        settingsItem.selectedLabel = sharedPreferences.getString("lockpassword", ((settingsItem.activity).getResources().getString(R.string.lock_password)));

        // This outer check guarantees that the switch always assigns a fragment before the replace
        // below.
        if (index == 0 || index == 1 || index == 2) {
            Fragment fragment = null;
            switch (index) {
                case 0:
                    fragment = new SettingsFragment();
                    break;
                case 1:
                    fragment = new PlayerSettingsFragment();
                    break;
                case 2:
                    fragment = new AboutSettingsFragment();
                    break;
            }

            FragmentManager fragmentManager = (settingsItem.activity).getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // replace removes whatever fragment sits in setting_detail_container before adding the
            // new one; commit schedules the change and does not run it at once.
            transaction.replace(R.id.setting_detail_container, fragment);
            transaction.commit();

        } else if (index == 3) {
            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
            builder.setTitle("Por favor, digite primeiro a senha atual");
            View passwordView = (settingsItem.activity).getLayoutInflater().inflate(R.layout.dialog_requestpassword, null);
            builder.setView(passwordView);
            // PasswordCheckListener receives this listener, the dialog view, the clicked row view
            // and the preferences, so it can check the entry and go on to the change.
            builder.setPositiveButton(android.R.string.ok, new PasswordCheckListener(this, passwordView, view, sharedPreferences
            ));

            builder.setNegativeButton(android.R.string.cancel, CancelDialogListener.instance);
            AlertDialog dialog = builder.show();
            // Called after show(), when the button exists; cancel is made unfocusable so key
            // navigation skips it.
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setFocusable(false);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
            builder.setTitle("Digite a senha para alterar os bloqueios");
            View dialogView = (settingsItem.activity).getLayoutInflater().inflate(R.layout.dialog_requestpassword, null);
            builder.setView(dialogView);
            // The row index is passed along so the unlock listener knows which row was chosen.
            builder.setPositiveButton(android.R.string.ok, new PasswordUnlockListener(this, dialogView, index));

            builder.setNegativeButton(android.R.string.cancel, CancelDialogListener.instance);
            AlertDialog dialog = builder.show();
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setFocusable(false);
        }
    }
}
