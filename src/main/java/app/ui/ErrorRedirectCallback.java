/*
 * Volley error listener for LoadingActivity that sends the user to LoginActivity and closes the
 * loading screen when the server answers with HTTP 404 or 400.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import live.onlyp.hypersonic.LoadingActivity;
import live.onlyp.hypersonic.LoginActivity;

public final class ErrorRedirectCallback implements Response.ErrorListener {
    public final LoadingActivity activity;

    public ErrorRedirectCallback(LoadingActivity loadingActivity) {
        this.activity = loadingActivity;
    }

    public final void onErrorResponse(VolleyError error) {
        Activity activity = this.activity;
        // Errors without a networkResponse, and every status code other than 404 and 400, leave
        // the activity untouched.
        if (error.networkResponse != null) {
            int i = error.networkResponse.statusCode;
            if (i == 404 || i == 400) {
                activity.startActivity(new Intent(activity, LoginActivity.class));
                activity.finish();
            }
        }
    }

}
