/*
 * On click, wipes all local state: every Room table through clearAllTables, then every key in the
 * given SharedPreferences. It then starts LoadingActivity using the settings fragment's root view
 * context.
 */
package app.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import live.onlyp.hypersonic.LoadingActivity;
import live.onlyp.hypersonic.db.DatabaseClient;

public final class ClearDataClickListener implements View.OnClickListener {

    public final SettingsFragment activity;
    public final SharedPreferences prefs;

    public ClearDataClickListener(SettingsFragment activity, SharedPreferences prefs) {
        this.activity = activity;
        this.prefs = prefs;
    }

    @Override
    public final void onClick(View v) {
        DatabaseClient.getInstance(activity.rootView.getContext()).getAppDatabase().clearAllTables();
        SharedPreferences.Editor editor = prefs.edit();
        editor.clear();
        // apply() empties the in-memory preferences at once and writes to disk later, so
        // LoadingActivity already sees them empty.
        editor.apply();
        activity.startActivity(new Intent(activity.rootView.getContext(), LoadingActivity.class));
    }
}
