/*
 * Parses the categories array of a JSON answer into SeriesCategory objects and hands the whole
 * array to the callback in one call. Any JSON error, such as a missing key or a wrong type, throws
 * away the partial result. The request is then repeated with false only if this was the server
 * list request; otherwise nothing more happens.
 */
package app.ui.server.listeners;

import android.content.Context;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import live.onlyp.hypersonic.apiservices.ServerService;
import live.onlyp.hypersonic.apiservices.VolleyCallback;
import live.onlyp.hypersonic.db.SeriesCategory;

/** Turns the backend's category answer into SeriesCategory rows; a list the backend can't give is asked for once more. */
public final class SeriesCategoriesResponseListener implements Response.Listener<JSONObject> {
    public final VolleyCallback<SeriesCategory[]> callback;
    public final boolean serverList;
    public final Context context;
    public final String username;
    public final String password;

    public SeriesCategoriesResponseListener(VolleyCallback<SeriesCategory[]> callback, boolean serverList, Context context, String username, String password) {
        this.callback = callback;
        this.serverList = serverList;
        this.context = context;
        this.username = username;
        this.password = password;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            JSONArray list = response.getJSONArray("categories");
            SeriesCategory[] categories = new SeriesCategory[list.length()];
            for (int i = 0; i < list.length(); i++) {
                JSONObject item = list.getJSONObject(i);
                SeriesCategory category = new SeriesCategory();
                // Local id and order come from the array position: the third entry gets id 3 and
                // orderId 2, so ids start at 1 and the backend's order is kept.
                category.setId(i + 1);
                // getInt and getString throw on a missing or mistyped field, which sends the whole
                // answer to the catch.
                category.setCategoryId(item.getInt("category_id"));
                category.setName(item.getString("category_name"));
                category.setOrderId(i);
                categories[i] = category;
            }
            // The callback is reached only after every entry has parsed; an empty array gives an
            // empty result.
            callback.onSuccess(categories);
        } catch (JSONException e) {
            if (serverList) {
                ServerService.getSeriesCategories(context, username, password, callback, false);
            }
        }
    }
}
