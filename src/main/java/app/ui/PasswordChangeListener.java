/*
 * OK handler of the change-password dialog. It reads the new password from the dialog's
 * newPassword field, stores it as the settings item's selectedLabel and under the "lockpassword"
 * key of the given preferences, then shows a long toast confirming the change.
 */
package app.ui;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.util.Objects;

import live.onlyp.atmpsdt.R;

public final class PasswordChangeListener implements DialogInterface.OnClickListener {
    public final SettingsItemClickListener settingsListener;
    public final View dialogView;
    public final SharedPreferences preferences;

    public PasswordChangeListener(SettingsItemClickListener settingsListener, View dialogView, SharedPreferences preferences) {
        this.settingsListener = settingsListener;
        this.dialogView = dialogView;
        this.preferences = preferences;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        SettingsItemClickListener settingsListener = this.settingsListener;
        View view = this.dialogView;
        SharedPreferences preferences = this.preferences;
        Objects.requireNonNull(settingsListener);
        EditText newPasswordField = view.findViewById(R.id.newPassword);
        // No length or emptiness check is made, so an empty field stores an empty password.
        String newPassword = newPasswordField.getText().toString();

        // Keeps the in-memory label equal to the stored value; SettingsItemClickListener reloads
        // the same field from the same key on each click.
        settingsListener.settingsItem.selectedLabel = newPassword;
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("lockpassword", newPassword);
        // apply writes to disk in the background, but reads from these preferences see the new
        // value at once.
        editor.apply();
        Toast.makeText((settingsListener.settingsItem.activity).getApplicationContext(), "Senha alterada com sucesso!", Toast.LENGTH_LONG).show();
    }
}
