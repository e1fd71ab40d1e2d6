package app.ui;

import android.app.Activity;
import android.content.Intent;

import live.onlyp.hypersonic.LoadingActivity;
import live.onlyp.hypersonic.LoginActivity;

public final class ErrorRedirectCallback implements i.b.b.v.a {
    public final LoadingActivity activity;

    public ErrorRedirectCallback(LoadingActivity loadingActivity) {
        this.activity = loadingActivity;
    }

    public final void a(i.b.b.y error) {
        Activity activity = this.activity;
        if (error.a != null) {
            int i = error.a.a;
            if (i == 404 || i == 400) {
                activity.startActivity(new Intent(activity, LoginActivity.class));
                activity.finish();
            }
        }
    }

}
