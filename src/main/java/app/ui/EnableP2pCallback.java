package app.ui;

import android.content.SharedPreferences;

public final class EnableP2pCallback implements i.b.b.v.a {
    public final SharedPreferences.Editor editor;

    public EnableP2pCallback(SharedPreferences.Editor editor) {
        this.editor = editor;
    }

    public final void a(i.b.b.y volleyError) {
        SharedPreferences.Editor editor = this.editor;
        editor.putBoolean("p2pEnabledForClient", true);
        editor.apply();
    }
}
