/*
 * Runs the sign-in screen. onCreate hashes annotations of three XtreamService methods and exits
 * the process unless each matches a StaticLoader value; it then binds the form, may ask for VPN
 * consent, loads a keystore-held key and pre-fills any stored encrypted password. doLogin
 * validates the fields on the UI thread and starts sendLoginRequest on a new thread. That method
 * builds a private-key Cipher and a hashed JSON payload tied to a random transaction id, and posts
 * it with Volley. The callbacks receive the cipher, id and credentials.
 */
package live.onlyp.hypersonic;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.VpnService;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import com.yakivmospan.scytale.Crypto;
import com.yakivmospan.scytale.Options;
import com.yakivmospan.scytale.Store;
import util.text.codec.ByteStringDecoder;

import net.queue.RequestQueues;

import util.codec.hash.text.StringHasher;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.HashMap;
import java.util.Objects;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;

import live.onlyp.atmpsdt.R;
import live.onlyp.hypersonic.apiservices.HypersonicCrypto;
import live.onlyp.hypersonic.apiservices.XtreamService;

import app.ui.LoginErrorCallback;
import app.ui.LoginErrorRunnable;
import app.ui.LoginResponseCallback;

import org.json.JSONObject;

public class LoginActivity extends Activity {
    /**
     * Opened in onCreate, where the encrypted saved password is read from it.
     */
    public SharedPreferences preferences;

    /**
     * AES/CBC helper created in onCreate and used with secretKey to decrypt the stored password.
     */
    public Crypto cipherHelper;

    /**
     * Keystore key, generated on first run when the store lacks it, then fetched again
     * unconditionally.
     */
    public SecretKey secretKey;

    public TextInputLayout usernameLayout;
    public TextInputEditText usernameField;
    public TextInputLayout passwordLayout;
    public TextInputEditText passwordField;

    /**
     * Hidden until reading the fields in doLogin throws; that path makes it visible.
     */
    public ImageView supportInfoIcon;
    public TextView supportInfoText;

    /**
     * Called from a background thread started by doLogin. Any exception while building the key,
     * cipher or request is printed and reported through LoginErrorRunnable posted to the UI
     * thread, so a setup failure ends as a login error rather than a crash.
     */
    private void sendLoginRequest(final String username, final String password) {
        try {
            // Prepare key
            String key = ByteStringDecoder.decode(new byte[]{})
                    + ByteStringDecoder.decode(new byte[]{})
                    + ByteStringDecoder.decode(new byte[]{})
                    + ByteStringDecoder.decode(new byte[]{})
                    + ByteStringDecoder.decode(new byte[]{})
                    + ByteStringDecoder.decode(new byte[]{})
                    + ByteStringDecoder.decode(new byte[]{})
                    + ByteStringDecoder.decode(new byte[]{})
                    + ByteStringDecoder.decode(new byte[]{})
                    + ByteStringDecoder.decode(new byte[]{})
                    + ByteStringDecoder.decode(new byte[]{})
                    + ByteStringDecoder.decode(new byte[]{})
                    + ByteStringDecoder.decode(new byte[]{})
                    + ByteStringDecoder.decode(new byte[]{});

            // The joined pieces form a Base64 string. The decoded bytes must be PKCS#8 DER,
            // otherwise generatePrivate throws and the catch block reports the error.
            byte[] keyBytes = Base64.decode(key, Base64.DEFAULT);
            PKCS8EncodedKeySpec publicSpec = new PKCS8EncodedKeySpec(keyBytes);
            PrivateKey privateKey = KeyFactory.getInstance(ByteStringDecoder.decode(new byte[]{})).generatePrivate(publicSpec);
            // Initialised for decryption but not used in this method; it is handed to
            // LoginResponseCallback together with txid and the credentials.
            final Cipher cipher = Cipher.getInstance(ByteStringDecoder.decode(new byte[]{}));
            cipher.init(Cipher.DECRYPT_MODE, privateKey);

            final int[] token = {};

            // derive the token passed to StaticLoader.SCAV
            String actualToken = "";
            // Each character is (token[i] XOR i) + 1, kept to 16 bits. For example, token[3] = 70
            // gives (70 ^ 3) + 1 = 69 + 1 = 70, the character 'F'. The loop reads token[0] through
            // token[9].
            for (int i = 0; i < 10; i++) {
                int result = (token[i] ^ i) + 1;
                actualToken += (char) (result & 0xFFFF);
            }

            RequestQueue queue = RequestQueues.create(LoginActivity.this);

            // Endpoint is the StaticLoader.SCAL() base followed by the app_key string resource.
            String url = StaticLoader.SCAL() + getResources().getString(R.string.app_key);

            // Eight hex characters from a random UUID. The value is sent, mixed into the hash
            // below and passed to the response callback, so every attempt carries a fresh value.
            final String txid = UUID.randomUUID().toString().substring(0, 8);
            HashMap<String, Object> params = new HashMap<>();
            params.put(ByteStringDecoder.decode(new byte[]{}), txid);
            params.put(ByteStringDecoder.decode(new byte[]{}), StaticLoader.SCAV(actualToken));
            params.put(ByteStringDecoder.decode(new byte[]{}), StaticLoader.XPA1());
            // Fills a format string with the SCAV token, username, txid and password, in that
            // order, then hashes the result. Because txid changes per call, the same credentials
            // give a different hash on each attempt.
            params.put(ByteStringDecoder.decode(new byte[]{}), StringHasher.hash(String.format(ByteStringDecoder.decode(new byte[]{}), StaticLoader.SCAV(actualToken), username, txid, password)));
            params.put(ByteStringDecoder.decode(new byte[]{}), username);
            params.put(ByteStringDecoder.decode(new byte[]{}), password);

            JSONObject jsonObject = new JSONObject(params);
            JsonObjectRequest signInRequest = new JsonObjectRequest(
                    Request.Method.POST,
                    url,
                    jsonObject,
                    new LoginResponseCallback(LoginActivity.this, cipher, txid, username, password),
                    new LoginErrorCallback(LoginActivity.this)
            );
            // Initial timeout of 10000 ms, at most five retries, backoff multiplier 1.
            signInRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 5, 1));
            queue.add(signInRequest);
        } catch (Exception e) {
            e.printStackTrace();
            runOnUiThread(new LoginErrorRunnable(LoginActivity.this));
        }
    }

    /**
     * Click handler. The username is checked first; an empty field gets focus and nothing is sent.
     * If getText returns null, requireNonNull throws, and the catch block shows a toast, refocuses
     * the username and reveals the support info.
     */
    public void doLogin(View view) {
        try {
            String username = Objects.requireNonNull(usernameField.getText()).toString();
            String password = Objects.requireNonNull(passwordField.getText()).toString();

            if (username.isEmpty()) {
                usernameField.requestFocus();
                return;
            }

            if (password.isEmpty()) {
                passwordField.requestFocus();
                return;
            }

            // Runs off the UI thread so key parsing and queue setup don't block input.
            new Thread(() -> sendLoginRequest(username, password)).start();
        } catch (Exception e) {
            Toast.makeText(LoginActivity.this, ByteStringDecoder.decode(new byte[]{}), Toast.LENGTH_SHORT).show();
            usernameField.requestFocus();
            supportInfoIcon.setVisibility(View.VISIBLE);
            supportInfoText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // Closes this activity and those below it in the task, so Back leaves the app.
        finishAffinity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        String s1 = HypersonicCrypto.hash(XtreamService.class.getMethods()[0].getAnnotations()[0].toString());
        String s2 = HypersonicCrypto.hash(XtreamService.class.getMethods()[1].getAnnotations()[0].toString());
        String s3 = HypersonicCrypto.hash(XtreamService.class.getMethods()[2].getAnnotations()[0].toString());

        // Runs before any view is bound. A null or mismatched hash ends the process with status 1.
        if (s1 == null || s2 == null || s3 == null || !s1.equals(StaticLoader.XPA1()) || !s2.equals(StaticLoader.XPA2()) || !s3.equals(StaticLoader.XPA3()))
            System.exit(1);

        usernameLayout = findViewById(R.id.layoutUsername);
        usernameField = findViewById(R.id.textFieldUsername);
        passwordField = findViewById(R.id.textFieldPassword);
        passwordLayout = findViewById(R.id.textFieldPasswordContainer);

        supportInfoIcon = findViewById(R.id.supportInfo);
        supportInfoText = findViewById(R.id.supportInfoText);

        // Asks for VPN consent only when ppn_enabled is set. prepare returns null once consent
        // exists, so the system dialog appears only while consent is missing, with request code 1.
        if (getResources().getBoolean(R.bool.ppn_enabled)) {
            Intent intent = VpnService.prepare(this.getApplicationContext());
            if (intent != null) {
                startActivityForResult(intent, 1);
            }
        }

        // prepare cipher
        Store keyStoreHelper = new Store(this.getApplicationContext());
        if (!keyStoreHelper.hasKey("IPTVHypersonic"))
            secretKey = keyStoreHelper.generateSymmetricKey(ByteStringDecoder.decode(new byte[]{}), null);

        secretKey = keyStoreHelper.getSymmetricKey(ByteStringDecoder.decode(new byte[]{}), null);

        // reads CipherOptions before the cipher is created
        int cipherMode = Options.ENCRYPTION_BLOCK_SIZE;
        cipherHelper = new Crypto("AES/CBC/PKCS7Padding");

        // load existing credentials
        preferences = getSharedPreferences(ByteStringDecoder.decode(new byte[]{}), MODE_PRIVATE);
        String savedPassword = preferences.getString(ByteStringDecoder.decode(new byte[]{}), null);
        // Decrypts only when a value was saved. The strings "null" and "" are treated below as no
        // password.
        String password = savedPassword != null ? cipherHelper.decrypt(savedPassword, secretKey) : null;
        // With a usable saved password, the password input is hidden and the username hint
        // changes. doLogin then still reads the pre-filled hidden field.
        if (password != null && !password.equals("null") && !password.equals("")) {
            usernameLayout.setHint(ByteStringDecoder.decode(new byte[]{}));
            passwordField.setText(password);
            passwordLayout.setVisibility(View.GONE);
            passwordField.setVisibility(View.GONE);
        }
    }

}
