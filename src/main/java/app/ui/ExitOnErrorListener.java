/*
 * Volley error listener that closes the TV player activity when a request fails. It posts finish
 * through runOnUiThread so it runs on the UI thread whatever thread calls it, and it ignores the
 * error itself.
 */
package app.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import live.onlyp.hypersonic.TVPlayerActivity;

public final class ExitOnErrorListener implements Response.ErrorListener {
    public final TVPlayerActivity activity;

    public ExitOnErrorListener(TVPlayerActivity tvPlayer) {
        this.activity = tvPlayer;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        TVPlayerActivity tvPlayer = this.activity;
        tvPlayer.runOnUiThread(() -> tvPlayer.finish());
    }
}
