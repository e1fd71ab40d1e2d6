/*
 * Handles a dialog button by comparing the typed unlock password with the settings item's
 * selectedLabel. On a match it opens a second dialog for the new password, and
 * PasswordChangeListener receives that dialog's view and the preferences to apply the change. A
 * mismatch takes no action.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;

import live.onlyp.atmpsdt.R;

/** Verifies the current password before allowing its change. */
public final class PasswordCheckListener implements DialogInterface.OnClickListener {
    public final SettingsItemClickListener listener;
    public final View dialogView;
    public final View rootView;
    public final SharedPreferences prefs;

    public PasswordCheckListener(SettingsItemClickListener listener, View dialogView, View rootView,
            SharedPreferences prefs) {
        this.listener = listener;
        this.dialogView = dialogView;
        this.rootView = rootView;
        this.prefs = prefs;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The expected password is read from listener.settingsItem.selectedLabel, so that field
        // must hold it before this dialog is confirmed; the comparison is exact and
        // case-sensitive.
        if (((EditText) dialogView.findViewById(R.id.unlockPassword)).getText().toString()
                .equals(listener.settingsItem.selectedLabel)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(rootView.getContext());
            builder.setTitle("Escolha a nova senha");
            View view = listener.settingsItem.activity.getLayoutInflater().inflate(R.layout.dialog_requestpassword2, null);
            builder.setView(view);
            builder.setPositiveButton(android.R.string.ok, new PasswordChangeListener(listener, view, prefs));
            builder.setNegativeButton(android.R.string.cancel, CancelDialogListener.instance);
            // Making the negative button unfocusable keeps D-pad navigation from landing on it in
            // the new dialog.
            builder.show().getButton(DialogInterface.BUTTON_NEGATIVE).setFocusable(false);
        }
    }
}
