/*
 * Runnable for the login screen it is given that takes the same steps as LoginExceptionRunnable: a
 * short toast, focus back on the username field, then the support icon and text made visible.
 */
package app.ui;

import android.view.View;
import android.widget.Toast;

import util.text.codec.ByteStringDecoder;

import java.util.Objects;

import live.onlyp.hypersonic.LoginActivity;

public final class LoginNewUserRunnable implements Runnable {
    public final LoginActivity activity;

    public LoginNewUserRunnable(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        LoginActivity activity = this.activity;
        // Fails with a NullPointerException when built with a null activity, before any view is
        // touched.
        Objects.requireNonNull(activity);
        Toast.makeText(activity, ByteStringDecoder.decode(new byte[]{}), Toast.LENGTH_SHORT).show();
        activity.usernameField.requestFocus();
        activity.supportInfoIcon.setVisibility(View.VISIBLE);
        activity.supportInfoText.setVisibility(View.VISIBLE);
    }
}
