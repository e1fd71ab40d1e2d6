package app.ui;

import android.content.DialogInterface;

/** Cancels the dialog when clicked. */
public final class CancelDialogListener2 implements DialogInterface.OnClickListener {
    public static final CancelDialogListener2 instance = new CancelDialogListener2();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
