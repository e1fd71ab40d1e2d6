/*
 * Sends a GET to a URL built from a base address, the app key and the given path, and ignores the
 * response. It then reposts itself on the handler 60 seconds later, so a single post keeps it
 * running until its callbacks are removed from the handler.
 */
package app.ui;

import util.text.codec.ByteStringDecoder;

import android.content.Context;
import android.os.Handler;

import com.android.volley.toolbox.StringRequest;

import live.onlyp.atmpsdt.R;
import live.onlyp.hypersonic.StaticLoader;

public class KeepAliveRunnable implements Runnable {
    public final QueueHolder queue;
    public final Context context;
    public final String path;
    public final Handler handler;

    public KeepAliveRunnable(QueueHolder queue , Context context, String path, Handler handler) {
        this.queue = queue;
        this.context = context;
        this.path = path;
        this.handler = handler;
    }

    @Override
    public void run() {
        QueueHolder holder = queue;
        Context context = this.context;
        String path = this.path;

        try {
            String url = StaticLoader.SCAP() + context.getResources().getString(R.string.app_key) + ByteStringDecoder.decode(new byte[]{}) + path;
            // Method 0 is GET. Request errors are only printed.
            StringRequest stringRequest = new StringRequest(0, url, IgnoreStringCallback.instance, Throwable::printStackTrace);
            holder.queue.add(stringRequest);
        } catch (Exception e) {
        }
        // Repeat once a minute
        handler.postDelayed(this, 60000);
    }
}
