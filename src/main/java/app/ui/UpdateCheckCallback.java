/*
 * A Volley success listener for an update check. It expects a JSONObject, and when that object has
 * an updatedAppLink key it starts an UpdateDownloadTask for the link on MainActivity.
 */
package app.ui;

import android.content.ActivityNotFoundException;
import android.widget.Toast;

import com.android.volley.Response;

import java.util.Objects;

import live.onlyp.hypersonic.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

public final class UpdateCheckCallback implements Response.Listener {

    public final MainActivity activity;

    public UpdateCheckCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Object response) {
        // The cast throws ClassCastException if the request delivers anything other than a
        // JSONObject.
        JSONObject object = (JSONObject) response;
        Objects.requireNonNull(activity);
        // A response without the key does nothing.
        if (object.has("updatedAppLink")) {
            try {
                new UpdateDownloadTask(activity, object.getString("updatedAppLink")).execute(new String[0]);
            } catch (ActivityNotFoundException | JSONException e) {
                e.printStackTrace();
                Toast.makeText(activity,
                        "N\u00e3o foi poss\u00edvel baixar a atualiza\u00e7\u00e3o automaticamente. Por favor, atualize seu app.",
                        Toast.LENGTH_LONG).show();
            }
        }
    }
}
