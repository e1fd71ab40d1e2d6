/*
 * A Volley error listener that turns LoadingActivity's loading screen into an error screen. It
 * hides the progress indicator, shows the error image, sets the message text from
 * ByteStringDecoder, and reveals the retry button with focus.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import util.text.codec.ByteStringDecoder;

import live.onlyp.hypersonic.LoadingActivity;

public final class LoadingResultCallback implements Response.ErrorListener {

    public final LoadingActivity activity;

    public LoadingResultCallback(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        NetworkResponse response;
        TextView errorText;
        String message;
        // The first branch needs a non-null error carrying a networkResponse with status 404. A
        // null error, or one with no networkResponse, takes the else branch.
        if (error != null && (response = error.networkResponse) != null && response.statusCode == 404) {
            activity.loadingIndicator.setVisibility(View.GONE);
            activity.loadingErrorImage.setVisibility(View.VISIBLE);
            errorText = activity.loadingMessage;
            message = ByteStringDecoder.decode(new byte[]{});
        } else {
            activity.loadingIndicator.setVisibility(View.GONE);
            activity.loadingErrorImage.setVisibility(View.VISIBLE);
            errorText = activity.loadingMessage;
            message = ByteStringDecoder.decode(new byte[]{});
        }
        errorText.setText(message);
        activity.tryAgainButton.setVisibility(View.VISIBLE);
        // Focus moves to the retry button so a remote or keyboard user can press it straight away.
        activity.tryAgainButton.requestFocus();
    }
}
