/*
 * Dialog button handler for LoadingActivity. Whatever button index it receives, it cancels the
 * clicked dialog and then calls the activity's verifyIntegrityAndStart.
 */
package app.ui;

import android.content.DialogInterface;

import java.util.Objects;

import live.onlyp.hypersonic.LoadingActivity;

public final class LoadingDismissListener implements DialogInterface.OnClickListener {

    public final LoadingActivity activity;

    public LoadingDismissListener(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface i, int j) {
        Objects.requireNonNull(activity);
        i.cancel();
        activity.verifyIntegrityAndStart();
    }
}
