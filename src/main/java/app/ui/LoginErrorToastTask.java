/*
 * Runs after a failed login to show a short toast, move focus back to the username field and
 * reveal the support icon and text. It touches views, so it must run on the UI thread.
 */
package app.ui;

import android.view.View;
import android.widget.Toast;

import util.text.codec.ByteStringDecoder;

import live.onlyp.hypersonic.LoginActivity;

/** Shows a toast, refocuses the login input and reveals the hint views. */
public final class LoginErrorToastTask implements Runnable {
    public final LoginActivity activity;

    public LoginErrorToastTask(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        LoginActivity activity = this.activity;
        Toast.makeText(activity, ByteStringDecoder.decode(new byte[]{}), Toast.LENGTH_SHORT).show();
        activity.usernameField.requestFocus();
        activity.supportInfoIcon.setVisibility(View.VISIBLE);
        activity.supportInfoText.setVisibility(View.VISIBLE);
    }
}
