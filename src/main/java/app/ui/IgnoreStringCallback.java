/*
 * Volley response listener that does nothing with the response, exposed as one shared instance.
 */
package app.ui;

import com.android.volley.Response;

public final class IgnoreStringCallback implements Response.Listener {
    public static final IgnoreStringCallback instance= new IgnoreStringCallback();

    @Override
    public final void onResponse(Object obj) {
    }
}
