/*
 * Dialog button handler with an empty onClick, shared through a single static instance.
 */
package app.ui;

import android.content.DialogInterface;

public final class NoOpClickListener implements DialogInterface.OnClickListener {
    public static final NoOpClickListener instance = new NoOpClickListener();

    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
