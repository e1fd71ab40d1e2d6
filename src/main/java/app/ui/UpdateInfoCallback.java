/*
 * Volley listener that checks a JSON status response and routes LoadingActivity. It decrypts one
 * field with the supplied Cipher and goes on only if that text equals the hex digest of the
 * passphrase. It then decrypts a second field and compares it with a value kept in
 * SharedPreferences and encrypted through the Crypto helper and SecretKey. A mismatch finishes the
 * activity on the UI thread. On a match the status field decides the next step: one value stores
 * the encrypted date and opens MainActivity, and "incorrect" opens LoginActivity.
 */
package app.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Base64;

import com.android.volley.Response;
import com.yakivmospan.scytale.Crypto;

import util.text.codec.ByteStringDecoder;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.SecretKey;

import live.onlyp.hypersonic.LoadingActivity;
import live.onlyp.hypersonic.LoginActivity;
import live.onlyp.hypersonic.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

public final class UpdateInfoCallback implements Response.Listener {
    public final LoadingActivity activity;
    public final Cipher cipher;
    public final String passphrase;
    public final SharedPreferences prefs;
    public final Crypto cryptoHelper;
    public final SecretKey key;
    public final SharedPreferences.Editor editor;

    public UpdateInfoCallback(LoadingActivity loadingActivity, Cipher cipher, String str, SharedPreferences sharedPreferences, Crypto cryptoHelper, SecretKey secretKey, SharedPreferences.Editor editor) {
        this.activity = loadingActivity;
        this.cipher = cipher;
        this.passphrase = str;
        this.prefs = sharedPreferences;
        this.cryptoHelper = cryptoHelper;
        this.key = secretKey;
        this.editor = editor;
    }

    @Override
    public final void onResponse(Object s) {
        // Local runnable that finishes the loading activity; it is posted through runOnUiThread
        // when the stored value does not match.
        class UpdateInfoTask implements Runnable {
            @Override
            public final void run() {
                activity.finish();
            }
        }

        // s is cast to JSONObject; any other type throws ClassCastException, which is not among
        // the caught types and propagates.
        JSONObject response = (JSONObject) s;
        LoadingActivity loadingActivity = this.activity;
        Cipher cipher = this.cipher;
        String passphrase = this.passphrase;
        SharedPreferences sharedPreferences = this.prefs;
        Crypto cryptoHelper = this.cryptoHelper;
        SecretKey secretKey = this.key;
        SharedPreferences.Editor editor = this.editor;
        try {
            // The response is only trusted when its decrypted hash matches the hash of the passphrase
            byte[] hashBytes = cipher.doFinal(Base64.decode(response.getString(ByteStringDecoder.decode(new byte[]{})), 0));
            String hash = new String(hashBytes);
            MessageDigest digest = MessageDigest.getInstance(ByteStringDecoder.decode(new byte[]{}));
            digest.update(passphrase.getBytes(), 0, passphrase.length());
            // BigInteger(1, ...).toString(16) renders the digest as unsigned lowercase hex without
            // leading zeros, e.g. bytes 0x0a 0xff give "aff", so the decrypted hash must use that
            // same form.
            if (hash.equals(new BigInteger(1, digest.digest()).toString(16))) {
                // The same cipher is reused: doFinal returns it to its initialized state after
                // each call, so both fields are decrypted with identical settings.
                byte[] tokenBytes = cipher.doFinal(Base64.decode(response.getString(ByteStringDecoder.decode(new byte[]{})), 0));
                String storedValue = sharedPreferences.getString(ByteStringDecoder.decode(new byte[]{}), null);
                // With no stored value the method returns without navigating, leaving the loading
                // screen as it is.
                if (storedValue == null) {
                    return;
                }
                // The stored value is decrypted with the Crypto helper and SecretKey and compared
                // with the decrypted token text; inequality finishes LoadingActivity.
                if (!cryptoHelper.decrypt(storedValue, secretKey).equals(new String(tokenBytes))) {
                    loadingActivity.runOnUiThread(new UpdateInfoTask());
                    return;
                }
                String status = response.getString( ByteStringDecoder.decode(new byte[]{}));
                String dateText = response.getString(ByteStringDecoder.decode(new byte[]{}));
                // The date text is replaced by a formatted date when the other field parses as
                // seconds since the epoch, multiplied by 1000 for Date. If parsing fails, the raw
                // string read on the previous line is kept.
                try {
                    dateText = new SimpleDateFormat(ByteStringDecoder.decode(new byte[]{})).format(new Date(Long.parseLong(response.getString(ByteStringDecoder.decode(new byte[]{}))) * 1000));
                } catch (Exception ignored) {
                }
                // Any status other than the two checked leaves the activity on the loading screen.
                if (status.equals("")) {
                    // The date text is encrypted with the same Crypto helper and key before being
                    // written; apply saves it asynchronously, queued before MainActivity is
                    // started.
                    editor.putString(ByteStringDecoder.decode(new byte[]{}), cryptoHelper.encrypt(dateText, secretKey));
                    editor.apply();
                    loadingActivity.startActivity(new Intent(loadingActivity, MainActivity.class));
                } else if (status.equals("incorrect")) {
                    loadingActivity.startActivity(new Intent(loadingActivity, LoginActivity.class));
                }
            }
        } catch (JSONException | BadPaddingException | IllegalBlockSizeException | NoSuchAlgorithmException ignored) {
        }
    }
}
