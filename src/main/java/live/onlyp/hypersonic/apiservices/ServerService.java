/*
 * Sends three parallel POST requests with Volley to fetch channel, movie and series categories.
 * Each public method comes as a pair, and the shorter overload passes serverList as true to the
 * longer one. The longer one builds a URL from a StaticLoader prefix plus the app_key string
 * resource, puts the credentials and a hash of them into a JSON body, and queues a
 * JsonObjectRequest. The methods return at once; results and failures reach the caller only
 * through the response and error listeners, which are handed the callback together with the flag,
 * context and credentials.
 */
package live.onlyp.hypersonic.apiservices;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;

import net.queue.RequestQueues;

import util.codec.hash.text.StringHasher;

import java.util.HashMap;
import java.util.Map;

import live.onlyp.atmpsdt.R;
import live.onlyp.hypersonic.StaticLoader;
import live.onlyp.hypersonic.db.ChannelCategory;
import live.onlyp.hypersonic.db.MovieCategory;
import live.onlyp.hypersonic.db.SeriesCategory;

import app.ui.server.listeners.ChannelCategoriesErrorListener;
import app.ui.server.listeners.ChannelCategoriesResponseListener;
import app.ui.server.listeners.MovieCategoriesErrorListener;
import app.ui.server.listeners.MovieCategoriesResponseListener;
import app.ui.server.listeners.SeriesCategoriesErrorListener;
import app.ui.server.listeners.SeriesCategoriesResponseListener;

import org.json.JSONObject;

import util.text.codec.ByteStringDecoder;

public final class ServerService {

    public static final String blankServerServiceTag = "";

    /**
     * Overload for callers that do not choose serverList; it always passes true.
     */
    public static void getChCategories(Context context, String username, String password, VolleyCallback<ChannelCategory[]> callback)
    {
        getChCategories(context, username, password, callback, true);
    }

    public static void getChCategories(Context context, String username, String password, VolleyCallback<ChannelCategory[]> callback, boolean serverList) {

        // RequestQueues.create is called on every request; this class keeps no queue of its own
        // between calls.
        RequestQueue queue = RequestQueues.create(context);

        // The endpoint is the StaticLoader prefix followed directly by the app_key resource, with
        // no separator added, so the prefix must already end where the key belongs.
        String url = StaticLoader.SCACC() + context.getResources().getString(R.string.app_key);

        Map<String, String> requestParams = new HashMap<String, String>();
        // The hash input is username and password joined with nothing between them, e.g. "user"
        // and "pass" give "userpass". All three keys come from ByteStringDecoder. The same body
        // layout is repeated in the movie and series methods, so a change to the body must be made
        // in all three.
        requestParams.put(ByteStringDecoder.decode(new byte[]{}), StringHasher.hash(username + password));
        requestParams.put(ByteStringDecoder.decode(new byte[]{}), username);
        requestParams.put(ByteStringDecoder.decode(new byte[]{}), password);
        JSONObject jsonObject = new JSONObject(requestParams);

        // Both listeners get the same callback, serverList, context and credentials; what each
        // does with them lives in those listener classes.
        JsonObjectRequest jsonObjectRequest =
                new JsonObjectRequest(
                        Request.Method.POST,
                        url,
                        jsonObject,
                        new ChannelCategoriesResponseListener(callback, serverList, context, username, password),
                        new ChannelCategoriesErrorListener(serverList, context, username, password, callback)
                );

        queue.add(jsonObjectRequest);
    }

    public static void getMovieCategories(Context context, String username, String password, VolleyCallback<MovieCategory[]> callback)
    {
        getMovieCategories(context, username, password, callback, true);
    }

    public static void getMovieCategories(Context context, String username, String password, VolleyCallback<MovieCategory[]> callback, boolean serverList) {

        RequestQueue queue = RequestQueues.create(context);

        // Same as getChCategories except for the SCAMC prefix and the movie listener classes.
        String url = StaticLoader.SCAMC() + context.getResources().getString(R.string.app_key);

        Map<String, String> requestParams = new HashMap<String, String>();
        requestParams.put(ByteStringDecoder.decode(new byte[]{}), StringHasher.hash(username + password));
        requestParams.put(ByteStringDecoder.decode(new byte[]{}), username);
        requestParams.put(ByteStringDecoder.decode(new byte[]{}), password);
        JSONObject jsonObject = new JSONObject(requestParams);

        JsonObjectRequest jsonObjectRequest =
                new JsonObjectRequest(
                        Request.Method.POST,
                        url,
                        jsonObject,
                        new MovieCategoriesResponseListener(callback, serverList, context, username, password),
                        new MovieCategoriesErrorListener(serverList, context, username, password, callback)
                );

        queue.add(jsonObjectRequest);
    }

    public static void getSeriesCategories(Context context, String username, String password, VolleyCallback<SeriesCategory[]> callback)
    {
        getSeriesCategories(context, username, password, callback, true);
    }

    public static void getSeriesCategories(Context context, String username, String password, VolleyCallback<SeriesCategory[]> callback, boolean serverList) {

        RequestQueue queue = RequestQueues.create(context);

        // Differs from the channel version only in the SCASC prefix and the series listener
        // classes.
        String url = StaticLoader.SCASC() + context.getResources().getString(R.string.app_key);

        Map<String, String> requestParams = new HashMap<String, String>();
        requestParams.put(ByteStringDecoder.decode(new byte[]{}), StringHasher.hash(username + password));
        requestParams.put(ByteStringDecoder.decode(new byte[]{}), username);
        requestParams.put(ByteStringDecoder.decode(new byte[]{}), password);
        JSONObject jsonObject = new JSONObject(requestParams);

        JsonObjectRequest jsonObjectRequest =
                new JsonObjectRequest(
                        Request.Method.POST,
                        url,
                        jsonObject,
                        new SeriesCategoriesResponseListener(callback, serverList, context, username, password),
                        new SeriesCategoriesErrorListener(serverList, context, username, password, callback)
                );

        queue.add(jsonObjectRequest);
    }
}
