/*
 * Builds a Volley request queue for a context through Volley's default factory; the class holds no
 * state and cannot be instantiated.
 */
package net.queue;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public final class RequestQueues {

    private RequestQueues() {
    }

    public static RequestQueue create(Context context) {
        return Volley.newRequestQueue(context);
    }
}
