/*
 * Dialog button handler that unlocks a SeriesCategoryFragment when the text in the unlockPassword
 * field matches the fragment's lockPassword.
 */
package app.ui;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import java.util.Objects;

import live.onlyp.atmpsdt.R;

public final class PasswordDialogListener implements DialogInterface.OnClickListener {

    public final SeriesCategoryFragment fragment;
    public final View dialogView;

    public PasswordDialogListener(SeriesCategoryFragment fragment, View dialogView) {
        this.fragment = fragment;
        this.dialogView = dialogView;
    }

    @Override
    public final void onClick(DialogInterface d, int which) {
        Objects.requireNonNull(fragment);
        // equals compares the whole string and is case-sensitive. A wrong or empty entry leaves
        // the fragment locked and shows no message.
        if (((EditText) dialogView.findViewById(R.id.unlockPassword)).getText().toString()
                .equals(fragment.lockPassword)) {
            // Unlocking clears isLocked, shows the three sort buttons and hides the locked
            // overlay.
            fragment.isLocked = false;
            fragment.newestButton.setVisibility(View.VISIBLE);
            fragment.azButton.setVisibility(View.VISIBLE);
            fragment.zaButton.setVisibility(View.VISIBLE);
            fragment.lockedOverlay.setVisibility(View.GONE);
        }
        // The dialog closes whether or not the password matched.
        d.dismiss();
    }
}
