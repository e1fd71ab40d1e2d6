package app.ui;

import android.content.DialogInterface;

import live.onlyp.hypersonic.TVPlayerActivity;

public final class TvPlayerDialogCancelListener implements DialogInterface.OnClickListener {
    public static final TvPlayerDialogCancelListener INSTANCE = new TvPlayerDialogCancelListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int unusedCounter = TVPlayerActivity.stateCode;
        dialogInterface.cancel();
    }
}
