/*
 * Dialog handler that exits the app: it shuts down the global service, destroys the global engine
 * and finishes every activity in the task.
 */
package app.ui;

import android.content.DialogInterface;

import app.core.global.AppGlobals;

import live.onlyp.hypersonic.MainActivity;

public final class ExitAppClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public ExitAppClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        MainActivity mainActivity = this.activity;
        // If either global teardown throws, finishAffinity is tried on its own; if that also
        // throws, the process ends with System.exit(0).
        try {
            AppGlobals.service.shutdown();
            AppGlobals.engine.destroy();
            mainActivity.finishAffinity();
        } catch (Exception ignored) {
            try {
                activity.finishAffinity();
            }catch(Exception exc){
                System.exit(0);
            }
        }
    }
}
