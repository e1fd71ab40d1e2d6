/*
 * Once an AlertDialog is shown, makes its negative and positive buttons focusable, including in
 * touch mode. It then moves focus to the positive button, so a keypad or remote user starts on the
 * confirm action.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final AlertDialog dialog;

    public DialogShowListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        AlertDialog alertDialog = dialog;
        Button negativeButton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        negativeButton.setFocusable(true);
        negativeButton.setFocusableInTouchMode(true);
        Button positiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        positiveButton.setFocusable(true);
        positiveButton.setFocusableInTouchMode(true);
        // Comes last, after both buttons are focusable, because a view that is not focusable
        // refuses requestFocus.
        positiveButton.requestFocus();
    }
}
