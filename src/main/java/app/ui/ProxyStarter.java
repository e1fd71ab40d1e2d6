/*
 * Sends a GET to the server's start-proxy endpoint for the player's user, with the proxy address
 * appended to the query, and hands the text reply to ProxyResponseListener. An exception while
 * building or queueing the request shows a short toast instead.
 */
package app.ui;

import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;

import net.queue.RequestQueues;

import java.util.Objects;

import live.onlyp.hypersonic.TVPlayerActivity;

public final class ProxyStarter implements Runnable {
    public final TVPlayerActivity activity;
    public final String proxyAddress;

    @Override
    public final void run() {
        TVPlayerActivity activity = this.activity;
        String proxyAddress = this.proxyAddress;
        Objects.requireNonNull(activity);

        try {
            RequestQueue queue = RequestQueues.create(activity);
            // proxyAddress is joined to the username as it stands, so it must carry its own
            // parameter separator and any URL encoding.
            String url = activity.baseUrl + "/api/startproxy.php?login=" + activity.username + "" + proxyAddress;
            ProxyResponseListener stringListener = new ProxyResponseListener(activity);
            // The error listener is null, so a failed request after queueing shows no toast; only
            // exceptions thrown in this block reach the catch.
            StringRequest request = new StringRequest(Request.Method.GET, url, stringListener, null);
            queue.add(request);
        } catch (Exception e) {
            Toast.makeText(activity, "Desculpe, não foi possível iniciar o proxy, entre em contato com a empresa.", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    public ProxyStarter(TVPlayerActivity activity, String proxyAddress) {
        this.activity = activity;
        this.proxyAddress = proxyAddress;
    }
}
