/*
 * Posts the installed app's version name as JSON to a URL built from StaticLoader.SCAU() and the
 * app_key string resource, and passes the reply to UpdateCheckCallback. Failures while building or
 * queueing the request, and later network errors, are only printed.
 */
package app.ui;

import android.content.pm.PackageInfo;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;

import net.queue.RequestQueues;

import java.util.Objects;

import live.onlyp.atmpsdt.R;
import live.onlyp.hypersonic.MainActivity;
import live.onlyp.hypersonic.StaticLoader;

import org.json.JSONObject;

// Task to check the application version.
public final class VersionCheckTask implements Runnable {
    public final MainActivity activity;

    @Override
    public final void run() {
        MainActivity context = activity;
        Objects.requireNonNull(context);
        try {
            RequestQueue queue = RequestQueues.create(context);
            String url = StaticLoader.SCAU() + context.getResources().getString(R.string.app_key);
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            String version = packageInfo.versionName;
            // The version name goes into the JSON text without escaping; a quote inside it would
            // make parsing throw, which lands in the catch.
            JSONObject obj = new JSONObject("{\"versionNumber\":\"" + version + "\"}");
            // Throwable::printStackTrace serves as the error listener, so a failed request only
            // logs its stack trace.
            JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, obj, new UpdateCheckCallback(context), Throwable::printStackTrace);
            queue.add(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public VersionCheckTask(MainActivity activity) {
        this.activity = activity;
    }
}
