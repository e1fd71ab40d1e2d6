/*
 * Saves a server answer as the p2pEnabledForClient preference through the editor it was given.
 */
package app.ui;

import android.content.SharedPreferences;

import com.android.volley.Response;

import org.json.JSONObject;

public final class P2pSettingResponseListener implements Response.Listener {
    public final SharedPreferences.Editor editor;

    @Override
    public final void onResponse(Object obj) {
        SharedPreferences.Editor editor = this.editor;
        JSONObject response = (JSONObject) obj;
        try {
            // Any nonzero value saves true, zero saves false.
            editor.putBoolean("p2pEnabledForClient", response.getInt("") != 0);
            editor.apply();
        } catch (Exception e) {
            // If the value can't be read as an int the flag defaults to true.
            editor.putBoolean("p2pEnabledForClient", true);
            editor.apply();
        }
    }

    public P2pSettingResponseListener(SharedPreferences.Editor editor) {
        this.editor = editor;
    }
}
