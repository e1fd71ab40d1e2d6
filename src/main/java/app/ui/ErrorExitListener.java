package app.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** Terminates the process when a request fails with HTTP status 400 or 404. */
public final class ErrorExitListener implements Response.ErrorListener {
    public static final ErrorExitListener INSTANCE = new ErrorExitListener();

    @Override
    public final void onErrorResponse(VolleyError error) {
        int status = error.networkResponse.statusCode;
        if (status == 404 || status == 400) System.exit(1);
    }
}
