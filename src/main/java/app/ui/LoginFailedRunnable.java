/*
 * Runnable for a failed login. It shows a short toast with a decoded message, moves focus back to
 * the username field and makes the password layout and field visible again.
 */
package app.ui;

import android.view.View;
import android.widget.Toast;

import util.text.codec.ByteStringDecoder;

import java.util.Objects;

import live.onlyp.hypersonic.LoginActivity;

public final class LoginFailedRunnable implements Runnable {
    public final LoginActivity activity;

    public LoginFailedRunnable(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public final void run() {
        LoginActivity loginActivity = this.activity;
        Objects.requireNonNull(loginActivity);
        Toast.makeText(loginActivity, ByteStringDecoder.decode(new byte[0]), Toast.LENGTH_SHORT).show();
        loginActivity.usernameField.requestFocus();
        loginActivity.passwordLayout.setVisibility(View.VISIBLE);
        loginActivity.passwordField.setVisibility(View.VISIBLE);
    }
}
