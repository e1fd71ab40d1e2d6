/*
 * Volley error listener for the login request that shows the login error UI for some HTTP
 * failures.
 */
package app.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import live.onlyp.hypersonic.LoginActivity;

public final class LoginErrorCallback implements Response.ErrorListener {
    public final LoginActivity activity;

    @Override
    public final void onErrorResponse(VolleyError error) {
        LoginActivity loginActivity = this.activity;

        // A missing network response counts as 0, so only 400 and 404 answers reach the UI; other
        // errors are ignored.
        int statusCode = error.networkResponse == null ? 0 : error.networkResponse.statusCode;
        if (statusCode == 404 || statusCode == 400) {
            this.activity.runOnUiThread(new LoginErrorUiRunnable(loginActivity));
        }
    }

    public LoginErrorCallback(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }
}
