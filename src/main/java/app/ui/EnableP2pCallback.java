/*
 * Volley error listener that, when the request fails, stores p2pEnabledForClient as true through
 * the supplied preferences editor; apply writes the change asynchronously.
 */
package app.ui;

import android.content.SharedPreferences;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class EnableP2pCallback implements Response.ErrorListener {
    public final SharedPreferences.Editor editor;

    public EnableP2pCallback(SharedPreferences.Editor editor) {
        this.editor = editor;
    }

    public final void onErrorResponse(VolleyError volleyError) {
        SharedPreferences.Editor editor = this.editor;
        editor.putBoolean("p2pEnabledForClient", true);
        editor.apply();
    }
}
