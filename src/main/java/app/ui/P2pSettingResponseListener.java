package app.ui;

import android.content.SharedPreferences;

import org.json.JSONObject;

public final class P2pSettingResponseListener implements i.b.b.v.b {
    public final SharedPreferences.Editor editor;

    @Override
    public final void a(Object obj) {
        SharedPreferences.Editor editor = this.editor;
        JSONObject response = (JSONObject) obj;
        try {
            editor.putBoolean("p2pEnabledForClient", response.getInt("") != 0);
            editor.apply();
        } catch (Exception e) {
            editor.putBoolean("p2pEnabledForClient", true);
            editor.apply();
        }
    }

    public P2pSettingResponseListener(SharedPreferences.Editor editor) {
        this.editor = editor;
    }
}
