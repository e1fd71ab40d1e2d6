/*
 * Builds and sends a POST JSON request whose reply is handled by HashCheckCallback. It prepares an
 * RSA decrypt cipher from a PKCS#8 private key and builds the URL from a hash of the first
 * annotation on XtreamService's first reflected method plus the app key string. The body carries
 * three fields: a random eight-character id, a transformed form of the payload, and a value from
 * StaticLoader. The cipher, that id, the preferences and the callback all go to HashCheckCallback.
 * Any exception during setup is swallowed, so nothing is sent and no error is shown.
 */
package app.ui;

import android.content.SharedPreferences;
import android.util.Base64;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;

import net.queue.RequestQueues;

import com.yakivmospan.scytale.Crypto;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.HashMap;
import java.util.UUID;

import javax.crypto.Cipher;

import live.onlyp.atmpsdt.R;
import live.onlyp.hypersonic.MainActivity;
import live.onlyp.hypersonic.StaticLoader;
import live.onlyp.hypersonic.apiservices.HypersonicCrypto;
import live.onlyp.hypersonic.apiservices.XtreamService;

import org.json.JSONObject;

public final class SecretRequestTask implements Runnable {
    public final MainActivity activity;
    public final StringBuilder payload;
    public final SharedPreferences prefs;
    public final Crypto callback;

    @Override
    public void run() {
        MainActivity activity = this.activity;
        StringBuilder payload = this.payload;
        SharedPreferences prefs = this.prefs;
        Crypto callback = this.callback;
        try {
            PrivateKey privateKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.decode("", 0)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            // Mode 2 is Cipher.DECRYPT_MODE, so this cipher is set up only to decrypt.
            cipher.init(2, privateKey);
            String hashedKey = HypersonicCrypto.hash(XtreamService.class.getMethods()[0].getAnnotations()[0].toString());
            String appDir = activity.getResources().getString(R.string.app_key);
            RequestQueue queue = RequestQueues.create(activity);
            String url = StaticLoader.SCAD(hashedKey) + appDir;
            // The first eight characters of a random UUID; the same value is sent in the body and
            // given to the reply handler.
            String randomUUID = UUID.randomUUID().toString().substring(0, 8);
            HashMap<String, String> map = new HashMap<>();
            map.put("cryptosecret1", randomUUID);
            map.put("cryptosecret2", StaticLoader.SCAV(payload.toString()));
            map.put("cryptosecret3", StaticLoader.XPA1());
            // Method 1 is POST in Volley's Request.Method; the map becomes the JSON body and
            // failures go to ErrorExitListener.
            JsonObjectRequest request = new JsonObjectRequest(1, url, new JSONObject(map), new HashCheckCallback(activity, cipher, randomUUID, prefs, callback), ErrorExitListener.INSTANCE);
            // Starts with a 10000 ms timeout and allows up to five retries, with Volley's backoff
            // multiplier set to 1.0.
            request.setRetryPolicy(new DefaultRetryPolicy(10000, 5, 1.0f));
            queue.add(request);
        } catch (Exception e) {
        }
    }

    public SecretRequestTask(MainActivity mainActivity, StringBuilder sb, SharedPreferences sharedPreferences, Crypto callback) {
        this.activity = mainActivity;
        this.payload = sb;
        this.prefs = sharedPreferences;
        this.callback = callback;
    }
}
