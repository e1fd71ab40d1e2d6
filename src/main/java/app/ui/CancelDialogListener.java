/*
 * Dialog button listener that cancels the dialog it was clicked in.
 */
package app.ui;

import android.content.DialogInterface;

/** Cancels the dialog when clicked. */
public final class CancelDialogListener implements DialogInterface.OnClickListener {
    /**
     * Stateless, so one shared instance serves every dialog.
     */
    public static final CancelDialogListener instance = new CancelDialogListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.cancel();
    }
}
