/*
 * Handles a JSON login response: it decrypts a check value, compares it with a digest of the given
 * input, then compares a decrypted server value with the one stored in preferences. When both
 * match, the status field decides whether to save the encrypted username, password and an extra
 * value and open MainActivity, post LoginFailedRunnable for "incorrect", or do nothing. Every UI
 * reaction except starting MainActivity is posted with runOnUiThread.
 */
package app.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Base64;

import com.android.volley.Response;

import util.text.codec.ByteStringDecoder;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Objects;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;

import live.onlyp.hypersonic.LoginActivity;
import live.onlyp.hypersonic.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

public final class LoginResponseCallback implements Response.Listener {
    public final LoginActivity activity;
    public final Cipher cipher;
    public final String digestInput;
    public final String userField;
    public final String passField;

    @Override
    public final void onResponse(Object obj) {
        LoginActivity loginActivity = this.activity;
        Cipher cipher = this.cipher;
        String digestInput = this.digestInput;
        String userField = this.userField;
        String passField = this.passField;
        JSONObject response = (JSONObject) obj;
        Objects.requireNonNull(loginActivity);
        boolean equals;
        Runnable runnable;
        try {
            // The response field is Base64 text (flag 0 is DEFAULT) decrypted with the given
            // cipher, which must already be set up for decryption; doFinal resets it, so the
            // second decrypt below can reuse it.
            String checkValue = new String(cipher.doFinal(Base64.decode(response.getString(ByteStringDecoder.decode(new byte[]{})), 0)));
            MessageDigest instance = MessageDigest.getInstance(ByteStringDecoder.decode(new byte[]{}));
            instance.update(digestInput.getBytes(), 0, digestInput.length());
            // The digest is written as unsigned lowercase hex without leading zeros, e.g. bytes
            // 0x0a 0xff give "aff"; a mismatch takes the new-user path.
            if (checkValue.equals(new BigInteger(1, instance.digest()).toString(16))) {
                String serverValue = new String(cipher.doFinal(Base64.decode(response.getString(ByteStringDecoder.decode(new byte[]{})), 0)));
                String stored = loginActivity.preferences.getString(ByteStringDecoder.decode(new byte[]{}), null);
                // With nothing stored there is no value to compare, so LoginErrorToastTask is
                // posted instead of going on.
                if (stored != null) {
                    String storedValue = loginActivity.cipherHelper.decrypt(stored, loginActivity.secretKey);
                    // A stored value that differs from the server's closes the login screen
                    // without saving anything.
                    if (!storedValue.equals(serverValue)) {
                        loginActivity.runOnUiThread(() -> loginActivity.finish());
                        return;
                    }
                    String status = response.getString(ByteStringDecoder.decode(new byte[]{}));
                    String extraValue = response.getString(ByteStringDecoder.decode(new byte[]{}));
                    equals = status.equals("");
                    if (equals) {
                        SharedPreferences.Editor edit = loginActivity.preferences.edit();
                        edit.putString(ByteStringDecoder.decode(new byte[]{}), loginActivity.cipherHelper.encrypt(userField, loginActivity.secretKey));
                        edit.putString(ByteStringDecoder.decode(new byte[]{}), loginActivity.cipherHelper.encrypt(passField, loginActivity.secretKey));
                        edit.putString(ByteStringDecoder.decode(new byte[]{}), loginActivity.cipherHelper.encrypt(extraValue, loginActivity.secretKey));
                        // apply writes the three encrypted entries in the background before
                        // MainActivity starts; the login activity is not finished here.
                        edit.apply();
                        loginActivity.startActivity(new Intent(loginActivity, MainActivity.class));
                        return;
                    } else if (!status.equals("incorrect")) {
                        return;
                    }
                    runnable = new LoginFailedRunnable(loginActivity);
                } else {
                    loginActivity.runOnUiThread(new LoginErrorToastTask(loginActivity));
                    return;
                }
            } else {
                runnable = new LoginNewUserRunnable(loginActivity);
            }
            loginActivity.runOnUiThread(runnable);
        } catch (JSONException | BadPaddingException | IllegalBlockSizeException | NoSuchAlgorithmException e) {
            // Bad JSON, a failed decrypt or an unknown digest algorithm all end in
            // LoginExceptionRunnable.
            loginActivity.runOnUiThread(new LoginExceptionRunnable(loginActivity));
        }
    }

    public LoginResponseCallback(LoginActivity loginActivity, Cipher cipher, String digestInput, String userField, String passField) {
        this.activity = loginActivity;
        this.cipher = cipher;
        this.digestInput = digestInput;
        this.userField = userField;
        this.passField = passField;
    }
}
