/*
 * Checks a server's JSON reply against local values and closes MainActivity when they disagree.
 * One field of the reply is decrypted with the given cipher and compared to a hex digest of the
 * secret. If that matches, a second field is decrypted and compared with a value stored encrypted
 * in the preferences, and that stored value must also equal the activity's serverUrl, which in
 * turn must equal the API service's base URL. Any mismatch posts finish() to the UI thread, while
 * JSON, cipher or digest failures end the process.
 */
package app.ui;

import android.content.SharedPreferences;
import android.util.Base64;

import com.android.volley.Response;
import com.yakivmospan.scytale.Crypto;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Objects;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;

import live.onlyp.hypersonic.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

public final class HashCheckCallback implements Response.Listener {
    public final MainActivity activity;
    public final Cipher cipher;
    public final String secret;
    public final SharedPreferences preferences;
    public final Crypto aesCrypt;

    public HashCheckCallback(MainActivity activity, Cipher cipher, String secret, SharedPreferences preferences, Crypto aesCrypt) {
        this.activity = activity;
        this.cipher = cipher;
        this.secret = secret;
        this.preferences = preferences;
        this.aesCrypt = aesCrypt;
    }

    @Override
    public final void onResponse(Object response) {
        MainActivity context = activity;
        Cipher cipher = this.cipher;
        String secret = this.secret;
        SharedPreferences preferences = this.preferences;
        Crypto aesCrypt = this.aesCrypt;
        JSONObject obj = (JSONObject) response;
        Objects.requireNonNull(context);

        try {
            byte[] dec = cipher.doFinal(Base64.decode(obj.getString(""), Base64.DEFAULT));
            String res = new String(dec);
            MessageDigest digest = MessageDigest.getInstance("");
            digest.update(secret.getBytes(), 0, secret.length());
            // Signum 1 makes the digest a positive number, and toString(16) drops leading zeros,
            // so a digest starting with byte 0x0a yields text starting with a rather than 0a; the
            // decrypted value must be in the same form.
            String hash = new BigInteger(1, digest.digest()).toString(16);
            if(res.equals(hash)) {
                // The same cipher decrypts the second field because doFinal resets it to its
                // initialised state, ready for another operation with the same key.
                dec = cipher.doFinal(Base64.decode(obj.getString(""), Base64.DEFAULT));
                String enc = preferences.getString("", null);
                if(enc != null) {
                    String hash2 = aesCrypt.decrypt(enc, context.secretKey);
                    // The checks below run independently, so more than one can post finish(); each
                    // is simply another queued call on the UI thread.
                    if(!hash2.equals(new String(dec))) {
                        context.runOnUiThread(() -> context.finish());
                    }
                    if(!hash2.equals(context.serverUrl)) {
                        context.runOnUiThread(() -> context.finish());
                    }
                    if(!context.serverUrl.equals(context.apiService.getBaseURL())) {
                        context.runOnUiThread(() -> context.finish());
                    }
                } else {
                    context.runOnUiThread(() -> context.finish());
                }
            } else {
                context.runOnUiThread(() -> context.finish());
            }
        } catch (JSONException | BadPaddingException | IllegalBlockSizeException | NoSuchAlgorithmException e) {
            // System.exit ends the whole process, not just this activity.
            System.exit(1);
        }
    }
}
