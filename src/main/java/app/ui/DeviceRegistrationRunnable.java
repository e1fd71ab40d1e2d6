/*
 * Sends a one-off registration POST for this device. The JSON body is built from a random
 * eight-character session id, values derived from the payload builder, the username, the password,
 * and a hash over several of these. A success reply goes to UpdateInfoCallback, which receives the
 * same session id along with the cipher, key and preferences passed in here. Failures go to
 * ErrorRedirectCallback. run only enqueues the request on a Volley queue and returns at once.
 */
package app.ui;

import util.text.codec.ByteStringDecoder;

import android.content.SharedPreferences;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;

import net.queue.RequestQueues;

import com.yakivmospan.scytale.Crypto;

import util.codec.hash.text.StringHasher;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;

import live.onlyp.atmpsdt.R;
import live.onlyp.hypersonic.LoadingActivity;
import live.onlyp.hypersonic.StaticLoader;

import org.json.JSONObject;

public final class DeviceRegistrationRunnable implements Runnable {
    public final LoadingActivity activity;
    public final StringBuilder payloadBuilder;
    public final String username;
    public final String password;
    public final Cipher cipher;
    public final SharedPreferences preferences;
    public final Crypto cipherHelper;
    public final SecretKey secretKey;
    public final SharedPreferences.Editor preferencesEditor;

    public DeviceRegistrationRunnable(LoadingActivity activity, StringBuilder payloadBuilder, String username, String password, Cipher cipher, SharedPreferences preferences, Crypto cipherHelper, SecretKey secretKey, SharedPreferences.Editor preferencesEditor) {
        this.activity = activity;
        this.payloadBuilder = payloadBuilder;
        this.username = username;
        this.password = password;
        this.cipher = cipher;
        this.preferences = preferences;
        this.cipherHelper = cipherHelper;
        this.secretKey = secretKey;
        this.preferencesEditor = preferencesEditor;
    }

    @Override
    public final void run() {
        LoadingActivity activity = this.activity;
        StringBuilder payloadBuilder = this.payloadBuilder;
        String username = this.username;
        String password = this.password;
        Cipher cipher = this.cipher;
        SharedPreferences preferences = this.preferences;
        Crypto cipherHelper = this.cipherHelper;
        SecretKey secretKey = this.secretKey;
        SharedPreferences.Editor preferencesEditor = this.preferencesEditor;
        try {
            RequestQueue queue = RequestQueues.create(activity);
            String url = StaticLoader.SCAL() + activity.getResources().getString(R.string.app_key);
            // The first eight characters of a random UUID, for example "3f2a9c1e". This one value
            // goes into the body, into the hashed string and to the success callback, so all three
            // must use this variable.
            String sessionId = UUID.randomUUID().toString().substring(0, 8);

            // An anonymous HashMap subclass filled in its instance initializer. JSONObject then
            // takes these entries as the request body.
            Map<String, String> postBody = new HashMap<String, String>() {{
                put(ByteStringDecoder.decode(new byte[]{}), sessionId);
                put(ByteStringDecoder.decode(new byte[]{}), StaticLoader.SCAV(payloadBuilder.toString()));
                put(ByteStringDecoder.decode(new byte[]{}), StaticLoader.XPA1());
                // The hash input formats the payload-derived value, the username, the session id
                // and the password in that argument order. Reordering them changes the hash.
                put(ByteStringDecoder.decode(new byte[]{}), StringHasher.hash(String.format(ByteStringDecoder.decode(new byte[]{}), StaticLoader.SCAV(payloadBuilder.toString()), username, sessionId, password)));
                put(ByteStringDecoder.decode(new byte[]{}), username);
                put(ByteStringDecoder.decode(new byte[]{}), password);
            }};
            JSONObject postData = new JSONObject(postBody);
            // Method 1 is Volley's POST.
            Request<?> request = new JsonObjectRequest(1, url, postData, new UpdateInfoCallback(activity, cipher, sessionId, preferences, cipherHelper, secretKey, preferencesEditor), new ErrorRedirectCallback(activity));
            // The first attempt times out after 10 seconds, and up to five retries follow. With a
            // multiplier of 1.0, each retry adds the full current timeout, giving 20 s, 40 s, and
            // so on.
            request.setRetryPolicy(new DefaultRetryPolicy(10000, 5, 1.0F));
            queue.add(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
