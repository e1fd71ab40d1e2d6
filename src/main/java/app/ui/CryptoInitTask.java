/*
 * Starts a keyed request to a server and sets up the tools needed to read its reply. It builds an
 * RSA private key and a decrypting cipher, and derives the request URL from a hash of an
 * annotation on an XtreamService method plus the app_key resource. It sends three generated values
 * as JSON. The cipher and the random first secret go to PasswordVerifyListener, which gets the
 * response. If any setup step throws, the activity is finished on the UI thread.
 */
package app.ui;

import android.util.Base64;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;

import net.queue.RequestQueues;

import java.lang.reflect.Method;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import javax.crypto.Cipher;

import live.onlyp.atmpsdt.R;
import live.onlyp.hypersonic.StaticLoader;
import live.onlyp.hypersonic.TVPlayerActivity;
import live.onlyp.hypersonic.apiservices.HypersonicCrypto;
import live.onlyp.hypersonic.apiservices.XtreamService;

import org.json.JSONObject;

public final class CryptoInitTask implements Runnable {
   public final TVPlayerActivity activity;
   public final StringBuilder buffer;

   @Override // java.lang.Runnable
   public final void run() {
         TVPlayerActivity activity = this.activity;
         StringBuilder buffer = this.buffer;
         // This check sits before the try block, so a null activity throws a NullPointerException
         // out of run instead of reaching the catch that finishes the activity.
         Objects.requireNonNull(activity);
         try {
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            PrivateKey pk = keyFactory.generatePrivate(new PKCS8EncodedKeySpec(Base64.decode("",0)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            // The cipher is only initialised here; it is used later, when the response arrives in
            // PasswordVerifyListener.
            cipher.init(Cipher.DECRYPT_MODE, pk);
            Method m = XtreamService.class.getMethods()[0];
            String hash = HypersonicCrypto.hash(m.getAnnotations()[0].toString());
            RequestQueue queue = RequestQueues.create(activity);
            String url = StaticLoader.SCAD(hash) + activity.getResources().getString(R.string.app_key);
            // A UUID string starts with 8 hex digits before its first hyphen, so this is a fresh
            // 8-hex-digit token on each run. The same token is handed to the listener so the reply
            // can be checked against it.
            String cryptoSecret1 = UUID.randomUUID().toString().substring(0, 8);
            Map<String, String> params = new HashMap();
            params.put("cryptosecret1", cryptoSecret1);
            params.put("cryptosecret2", StaticLoader.SCAV(buffer.toString()));
            params.put("cryptosecret3", StaticLoader.XPA1());
            JSONObject parameters = new JSONObject(params);
            // A method code of 1 is Volley's POST. Successful JSON replies go to
            // PasswordVerifyListener and network errors go to ExitOnErrorListener.
            Request<?> request = new JsonObjectRequest(1, url, parameters, new PasswordVerifyListener(activity, cipher, cryptoSecret1), new ExitOnErrorListener(activity));
            // Volley adds the current timeout times the multiplier after each retry, so with 1.0
            // the timeout doubles. That gives up to 6 attempts of 10, 20, 40, 80, 160 and 320
            // seconds.
            request.setRetryPolicy(new DefaultRetryPolicy(10000, 5, 1.0F));
            queue.add(request);
         } catch (Exception e) {
            // Any failure in key parsing, cipher lookup, the reflection lookups or URL building
            // ends the activity. finish runs on the UI thread because run may be called from
            // another thread.
            activity.runOnUiThread(() -> activity.finish());
         }

   }

   public CryptoInitTask(TVPlayerActivity activity, StringBuilder buffer) {
      this.activity = activity;
      this.buffer = buffer;
   }
}
