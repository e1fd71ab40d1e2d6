package app.ui;

import live.onlyp.hypersonic.LoginActivity;

public final class LoginErrorCallback implements i.b.b.v.a {
    public final LoginActivity activity;

    @Override
    public final void a(i.b.b.y error) {
        LoginActivity loginActivity = this.activity;

        int statusCode = error.a.a;
        if (statusCode == 404 || statusCode == 400) {
            this.activity.runOnUiThread(new LoginErrorUiRunnable(loginActivity));
        }
    }

    public LoginErrorCallback(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }
}
