/*
 * Handles a failed channel category request. If this request was for the server's list, it asks
 * ServerService again with false as the last argument, the same credentials and the same callback.
 * Otherwise the failure is dropped and the callback is never told.
 */
package app.ui.server.listeners;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import live.onlyp.hypersonic.apiservices.ServerService;
import live.onlyp.hypersonic.apiservices.VolleyCallback;
import live.onlyp.hypersonic.db.ChannelCategory;

/** A refused first request for the server's list is asked for once more; a refused retry ends there. */
public final class ChannelCategoriesErrorListener implements Response.ErrorListener {
    public final boolean serverList;
    public final Context context;
    public final String username;
    public final String password;
    public final VolleyCallback<ChannelCategory[]> callback;

    public ChannelCategoriesErrorListener(boolean serverList, Context context, String username, String password, VolleyCallback<ChannelCategory[]> callback) {
        this.serverList = serverList;
        this.context = context;
        this.username = username;
        this.password = password;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (serverList) {
            // The callback is passed on unchanged, so a successful second request still reaches
            // the original caller.
            ServerService.getChCategories(context, username, password, callback, false);
        }
    }
}
