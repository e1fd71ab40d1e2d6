/*
 * Runnable posted to the UI thread by LoginErrorCallback: it shows a short toast, focuses the
 * username field and reveals the password field and its layout.
 */
package app.ui;

import android.view.View;
import android.widget.Toast;

import util.text.codec.ByteStringDecoder;

import java.util.Objects;

import live.onlyp.hypersonic.LoginActivity;

public final class LoginErrorUiRunnable implements Runnable{
    public final LoginActivity loginActivity;

    @Override
    public final void run() {
        LoginActivity loginActivity = this.loginActivity;
        // A null activity throws here, so no toast or view change happens half way.
        Objects.requireNonNull(loginActivity);
        Toast.makeText(loginActivity,
                ByteStringDecoder.decode(new byte[]{}),
                Toast.LENGTH_SHORT).show();
        loginActivity.usernameField.requestFocus();
        loginActivity.passwordLayout.setVisibility(View.VISIBLE);
        loginActivity.passwordField.setVisibility(View.VISIBLE);
    }

    public LoginErrorUiRunnable(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }
}
