package app.ui;

import android.util.Base64;

import com.android.volley.Response;

import java.math.BigInteger;
import java.security.MessageDigest;

import javax.crypto.Cipher;

import live.onlyp.hypersonic.TVPlayerActivity;

import org.json.JSONObject;

/** Decrypts a response value and checks it against the hash of the given secret, then compares a
 * second decrypted value with the activity's access key. Finishes the activity on any mismatch or
 * on a JSON, padding, block size or digest error. */
public final class PasswordVerifyListener implements Response.Listener {
    public final TVPlayerActivity activity;
    public final Cipher cipher;
    public final String secret;

    public PasswordVerifyListener(TVPlayerActivity activity, Cipher cipher, String secret) {
        this.activity = activity;
        this.cipher = cipher;
        this.secret = secret;
    }

    @Override
    public final void onResponse(Object response) {
        org.json.JSONObject secrets = (JSONObject) response;
        try {
            byte[] encryptedSecret = Base64.decode(secrets.getString(""), Base64.DEFAULT);
            String decryptedSecret = new String(cipher.doFinal(encryptedSecret));
            MessageDigest md = MessageDigest.getInstance("");
            md.update(secret.getBytes(), 0, secret.length());
            if (!decryptedSecret.equals(new BigInteger(1, md.digest()).toString(16))) {
                activity.runOnUiThread(() -> activity.finish());
                return;
            }
            encryptedSecret = Base64.decode(secrets.getString(""), Base64.DEFAULT);
            String decryptedPassword = new String(cipher.doFinal(encryptedSecret));
            if (!activity.accessKey.equals(decryptedPassword)) {
                activity.runOnUiThread(() -> activity.finish());
            }
        } catch (org.json.JSONException | javax.crypto.BadPaddingException
                | javax.crypto.IllegalBlockSizeException | java.security.NoSuchAlgorithmException e) {
            activity.runOnUiThread(() -> activity.finish());
        }
    }
}
