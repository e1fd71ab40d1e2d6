/*
 * Restarts the loading screen by relaunching its own intent as a fresh task.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import live.onlyp.hypersonic.LoadingActivity;

public final class RestartClickListener implements View.OnClickListener {
    public final LoadingActivity activity;

    @Override
    public final void onClick(View view) {
        Activity activity = this.activity;
        // NEW_TASK together with CLEAR_TASK removes every activity in the task before the new one
        // starts, so back navigation cannot reach the old screens; finish() then closes this
        // instance.
        activity.startActivity(activity.getIntent().setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        activity.finish();
    }

    public RestartClickListener(LoadingActivity activity) {
        this.activity = activity;
    }
}
