/*
 * Handles a dialog button press by comparing the text in the unlock field with the activity's
 * lockPassword. On a match it clears the lock and plays the selected channel. In every case it
 * then dismisses the dialog.
 */
package app.ui;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import live.onlyp.atmpsdt.R;
import live.onlyp.hypersonic.TVPlayerActivity;

public final class PasswordDialogClickListener implements DialogInterface.OnClickListener {
    public final TVPlayerActivity activity;
    public final View view;

    public PasswordDialogClickListener(TVPlayerActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        TVPlayerActivity activity = this.activity;
        View view = this.view;
        EditText text = (EditText) view.findViewById(R.id.unlockPassword);
        // The comparison is exact and case-sensitive. A wrong entry just closes the dialog and
        // leaves the channel locked.
        if(text.getText().toString().equals(activity.lockPassword)) {
            activity.locked = false;
            activity.playChannel(activity.selectedChannel);
        }
        dialog.dismiss();
    }
}
