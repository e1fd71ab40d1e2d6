/*
 * Runs the loading screen: it may ask for VPN consent, checks the app's own integrity, then
 * fetches a server config, verifies it and stores it before moving on. onCreate binds the views
 * and either shows a consent dialog or calls verifyIntegrityAndStart. That method compares hashes
 * of XtreamService annotations with StaticLoader values and starts fetchConfig on a background
 * thread. fetchConfig builds an RSA private-key cipher and posts a JSON body that carries a random
 * challenge; the response goes to decryptAndStoreConfig. That method checks the challenge digest
 * and the app identity, writes the values AES-encrypted into shared preferences, then starts
 * device registration or opens LoginActivity.
 */
package live.onlyp.hypersonic;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.VpnService;
import android.os.Bundle;
import android.util.Base64;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import util.text.codec.ByteStringDecoder;
import com.yakivmospan.scytale.Crypto;
import com.yakivmospan.scytale.Options;
import com.yakivmospan.scytale.Store;

import net.queue.RequestQueues;

import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.HashMap;
import java.util.UUID;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.SecretKey;

import live.onlyp.atmpsdt.R;
import live.onlyp.hypersonic.apiservices.HypersonicCrypto;
import live.onlyp.hypersonic.apiservices.XtreamService;

import app.ui.LoadingDismissListener;
import app.ui.LoadingResultCallback;
import app.ui.LoadingTransitionTask;
import app.ui.LoadingTextSetter;
import app.ui.LoadingUiRunnable;
import app.ui.DeviceRegistrationRunnable;
import app.ui.LoadingTextUpdater;
import app.ui.RestartClickListener;

import org.json.JSONException;
import org.json.JSONObject;

public class LoadingActivity extends Activity {

    /**
     * These view fields are set in onCreate and stay null until findViewById has run, so nothing
     * may use them before then.
     */
    public ImageView loadingErrorImage;
    public ProgressBar loadingIndicator;
    public TextView loadingMessage;
    public Button tryAgainButton;
    /**
     * Read from a boolean resource in onCreate; when true and VPN consent is missing, startup
     * waits behind a dialog instead of calling verifyIntegrityAndStart.
     */
    public boolean ppnEnabled;
    public static String cachedString = ByteStringDecoder.decode(new byte[]{});

    /**
     * Verifies the server's answer to the challenge and the app identity, stores the received
     * config encrypted in shared preferences and moves on to the next screen.
     */
    private void decryptAndStoreConfig(Cipher rsa, String encryptedChallenge, StringBuilder encryptedString, JSONObject loadingObj) {

        byte[] decrypedChallengeBytes;
        String decryptedServerChallenge;
        String decryptedExpiresAt;
        String decryptedServerUrl;
        String decryptedServerUser;
        String decryptedServerPassword;
        String decryptedLbApiUrlDec;
        String decryptedDeviceListApiUrlDec;
        String decryptedGetAppInfoApiUrlDec;
        String decryptedRegenerateSignatureDec;
        String decryptedGetRequestBypassDec;
        String decryptedLiveVodApiUrlDec;
        String decryptedPackageName;
        String decryptedAppName;
        String decryptedXmlTvUrlDec;
        String decryptedXpa1;
        String decryptedXpa2;
        String decryptedXpa3;
        String autostartVpnFlag;
        String decryptedGetRequestBypassStatus;
        try {
            // The first encrypted field is Base64-decoded and decrypted with the private-key
            // cipher built in fetchConfig, which gives the server's answer to the challenge sent
            // in the request.
            decrypedChallengeBytes = rsa.doFinal(Base64.decode(loadingObj.getString(ByteStringDecoder.decode(new byte[]{})), Base64.DEFAULT));
            decryptedServerChallenge = new String(decrypedChallengeBytes);
            // The local challenge is hashed here and written as lowercase hex through a
            // non-negative BigInteger, which drops leading zeros: digest bytes {0x0a, 0xff} give
            // 2815, which prints as "aff", not "0aff". The server's answer must use the same form
            // to match. Byte count equals length() because the 8-character challenge is plain
            // ASCII.
            MessageDigest digest = MessageDigest.getInstance(ByteStringDecoder.decode(new byte[]{}));
            digest.update(encryptedChallenge.getBytes(), 0, encryptedChallenge.length());
            String digestBytes = new BigInteger(1, digest.digest()).toString(16);
            // On a mismatch the error UI is shown and nothing is read or stored.
            if (!decryptedServerChallenge.equals(digestBytes)) {
                runOnUiThread(new LoadingUiRunnable(this));
                return;
            }
            // doFinal resets the Cipher to its initialised state, so the same RSA cipher can
            // decrypt this second field without init being called again.
            byte[] decryptedChallengeBytes = rsa.doFinal(Base64.decode(loadingObj.getString(ByteStringDecoder.decode(new byte[]{})), Base64.DEFAULT));
            decryptedExpiresAt = new String(decryptedChallengeBytes);
            // The remaining fields are read as they arrive, without RSA decryption. getString
            // throws JSONException for any missing key. The catch below then shows the error UI,
            // and no preference has been written yet.
            decryptedServerUrl = loadingObj.getString(ByteStringDecoder.decode(new byte[]{}));
            decryptedServerUser = loadingObj.getString(ByteStringDecoder.decode(new byte[]{}));
            decryptedServerPassword = loadingObj.getString(ByteStringDecoder.decode(new byte[]{}));
            decryptedLbApiUrlDec = loadingObj.getString(ByteStringDecoder.decode(new byte[]{}));
            decryptedDeviceListApiUrlDec = loadingObj.getString(ByteStringDecoder.decode(new byte[]{}));
            decryptedGetAppInfoApiUrlDec = loadingObj.getString(ByteStringDecoder.decode(new byte[]{}));
            decryptedRegenerateSignatureDec = loadingObj.getString(ByteStringDecoder.decode(new byte[]{}));
            decryptedGetRequestBypassDec = loadingObj.getString(ByteStringDecoder.decode(new byte[]{}));
            decryptedLiveVodApiUrlDec = loadingObj.getString(ByteStringDecoder.decode(new byte[]{}));
            decryptedPackageName = loadingObj.getString(ByteStringDecoder.decode(new byte[]{}));
            decryptedAppName = loadingObj.getString(ByteStringDecoder.decode(new byte[]{}));
            decryptedXmlTvUrlDec = loadingObj.getString(ByteStringDecoder.decode(new byte[]{}));
            decryptedXpa1 = loadingObj.getString(ByteStringDecoder.decode(new byte[]{}));
            decryptedXpa2 = loadingObj.getString(ByteStringDecoder.decode(new byte[]{}));
            decryptedXpa3 = loadingObj.getString(ByteStringDecoder.decode(new byte[]{}));
            autostartVpnFlag = loadingObj.getString(ByteStringDecoder.decode(new byte[]{}));
            decryptedGetRequestBypassStatus = loadingObj.getString(ByteStringDecoder.decode(new byte[]{}));
            // Integrity check of package name and app label
            if (decryptedPackageName.equals(this.getPackageName()) && decryptedAppName.contentEquals(this.getPackageManager().getApplicationLabel(this.getApplicationInfo()))) {
                Store g;
                g = new Store(this.getApplicationContext());
                // The AES key is created once in the Android keystore and reused on later runs, so
                // values stored earlier can still be decrypted.
                if (!g.hasKey("IPTVHypersonic")) {
                    g.generateSymmetricKey(ByteStringDecoder.decode(new byte[]{}), null);
                }
                SecretKey key = g.getSymmetricKey(ByteStringDecoder.decode(new byte[]{}), null);
                int cryptoConstant = Options.ENCRYPTION_BLOCK_SIZE;
                // This one Crypto instance and key both encrypt the values below and decrypt the
                // stored credentials further down, so they must stay the same cipher
                // transformation.
                Crypto cryptedPreferences = new Crypto("AES/CBC/PKCS7Padding");
                SharedPreferences prefs = this.getSharedPreferences(ByteStringDecoder.decode(new byte[]{}), Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                //Save the settings in shared prefs and crypt them, just playing safe just in case.
                editor.putString(ByteStringDecoder.decode(new byte[]{}), cryptedPreferences.encrypt(decryptedExpiresAt, key));
                editor.putString(ByteStringDecoder.decode(new byte[]{}), cryptedPreferences.encrypt(decryptedServerUrl, key));
                editor.putString(ByteStringDecoder.decode(new byte[]{}), cryptedPreferences.encrypt(decryptedServerUser, key));
                editor.putString(ByteStringDecoder.decode(new byte[]{}), cryptedPreferences.encrypt(decryptedServerPassword, key));
                editor.putString(ByteStringDecoder.decode(new byte[]{}), cryptedPreferences.encrypt(decryptedLbApiUrlDec, key));
                editor.putString(ByteStringDecoder.decode(new byte[]{}), cryptedPreferences.encrypt(decryptedDeviceListApiUrlDec, key));
                editor.putString(ByteStringDecoder.decode(new byte[]{}), cryptedPreferences.encrypt(decryptedGetAppInfoApiUrlDec, key));
                editor.putString(ByteStringDecoder.decode(new byte[]{}), cryptedPreferences.encrypt(decryptedRegenerateSignatureDec, key));
                editor.putString(ByteStringDecoder.decode(new byte[]{}), cryptedPreferences.encrypt(decryptedGetRequestBypassDec, key));
                editor.putString(ByteStringDecoder.decode(new byte[]{}), cryptedPreferences.encrypt(decryptedLiveVodApiUrlDec, key));
                editor.putString(ByteStringDecoder.decode(new byte[]{}), cryptedPreferences.encrypt(decryptedPackageName, key));
                editor.putString(ByteStringDecoder.decode(new byte[]{}), cryptedPreferences.encrypt(decryptedXmlTvUrlDec, key));
                editor.putString(ByteStringDecoder.decode(new byte[]{}), cryptedPreferences.encrypt(decryptedXpa1, key));
                editor.putString(ByteStringDecoder.decode(new byte[]{}), cryptedPreferences.encrypt(decryptedXpa2, key));
                editor.putString(ByteStringDecoder.decode(new byte[]{}), cryptedPreferences.encrypt(decryptedXpa3, key));
                // Only a boolean is stored for this setting: whether the received status string
                // equals a fixed value.
                editor.putBoolean(ByteStringDecoder.decode(new byte[]{}), decryptedGetRequestBypassStatus.equals(ByteStringDecoder.decode(new byte[]{})));
                // Default the VPN autostart setting from the server config when it is not set yet.
                if (!prefs.contains("autostartVPN") && autostartVpnFlag.equals("true")) {
                    editor.putBoolean(ByteStringDecoder.decode(new byte[]{}), true);
                }
                // Default values for settings that are not stored yet.
                if (!prefs.contains("lockpassword")) {
                    editor.putString(ByteStringDecoder.decode(new byte[]{}), this.getResources().getString(R.string.lock_password));
                }
                if (!prefs.contains("")) {
                    editor.putBoolean(ByteStringDecoder.decode(new byte[]{}), false);
                }
                if (!prefs.contains("")) {
                    editor.putBoolean(ByteStringDecoder.decode(new byte[]{}), true);
                }
                // apply writes to disk asynchronously but updates the in-memory preferences at
                // once, so the reads a few lines down already see these values.
                editor.apply();
                // Finish loading and go to next screen.
                this.runOnUiThread(new LoadingTextUpdater(this));
                // The transition task runs on its own thread, so the registration or login step
                // below starts without waiting for it.
                LoadingTransitionTask smallDelayTask = new LoadingTransitionTask(this);
                new Thread(smallDelayTask).start();
                // Both encrypted credentials must be present to take the registration path; if
                // either one is null the user is sent to LoginActivity instead.
                String encryptedAuthenticationKey = prefs.getString(ByteStringDecoder.decode(new byte[]{}), null);
                String encryptedAuthenticationToken = prefs.getString(ByteStringDecoder.decode(new byte[]{}), null);
                // Need to authenticate the device's account
                if (encryptedAuthenticationKey != null && encryptedAuthenticationToken != null) {
                    String k = cryptedPreferences.decrypt(encryptedAuthenticationKey, key);
                    String t = cryptedPreferences.decrypt(encryptedAuthenticationToken, key);
                    // The runnable gets the decrypted credentials and the same RSA cipher,
                    // preferences, editor, Crypto instance and key, rather than building its own.
                    DeviceRegistrationRunnable deviceRegisterTask = new DeviceRegistrationRunnable(this, encryptedString, k, t, rsa, prefs, cryptedPreferences, key, editor);
                    new Thread(deviceRegisterTask).start();
                } else {
                    // User is not logged in
                    Intent shim2 = new Intent(this, LoginActivity.class);
                    this.startActivity(shim2);
                }
            } else {
                // When the package name or app label does not match, nothing is stored and no
                // screen change happens; only the StaticLoader result is printed.
                String ex_1 = StaticLoader.SCAFA();
                System.out.println(ex_1);
            }
        } catch (JSONException | BadPaddingException | IllegalBlockSizeException | NoSuchAlgorithmException ex) {
            this.runOnUiThread(new LoadingUiRunnable(this));
            ex.printStackTrace();
        }
    }

    /**
     * Runs on the background thread started by verifyIntegrityAndStart. ek1 is the first
     * annotation hash and aesKeyChallenge is the ten-character string built there.
     */
    private void fetchConfig(String ek1, StringBuilder aesKeyChallenge) {
        try {
            // The status text is changed through runOnUiThread because this method runs off the
            // main thread.
            this.runOnUiThread(new LoadingTextSetter(this));
            // The pieces are joined into one Base64 string that is then decoded as a PKCS#8
            // private key.
            String encodedKey = ByteStringDecoder.decode(new byte[]{}) +
                    ByteStringDecoder.decode(new byte[]{}) +
                    ByteStringDecoder.decode(new byte[]{}) +
                    ByteStringDecoder.decode(new byte[]{}) +
                    ByteStringDecoder.decode(new byte[]{}) +
                    ByteStringDecoder.decode(new byte[]{}) +
                    ByteStringDecoder.decode(new byte[]{}) +
                    ByteStringDecoder.decode(new byte[]{}) +
                    ByteStringDecoder.decode(new byte[]{}) +
                    ByteStringDecoder.decode(new byte[]{}) +
                    ByteStringDecoder.decode(new byte[]{}) +
                    ByteStringDecoder.decode(new byte[]{}) +
                    ByteStringDecoder.decode(new byte[]{}) +
                    ByteStringDecoder.decode(new byte[]{});
            KeyFactory rsaResponseKeyFactory = KeyFactory.getInstance(ByteStringDecoder.decode(new byte[]{}));
            PrivateKey rsaResponsePrivateKey = rsaResponseKeyFactory.generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(encodedKey, Base64.DEFAULT)));
            Cipher rsaResponseCipher = Cipher.getInstance(ByteStringDecoder.decode(new byte[]{}));
            // The cipher is set to decrypt mode once here and shared by both doFinal calls in
            // decryptAndStoreConfig.
            rsaResponseCipher.init(Cipher.DECRYPT_MODE, rsaResponsePrivateKey);
            RequestQueue requestQueue = RequestQueues.create(this);
            // The endpoint is derived from the annotation hash, and the app_key resource is
            // appended directly with no separator.
            String configSignatureUrl = StaticLoader.SCAD(ek1);
            String appKey = this.getResources().getString(R.string.app_key);
            String requestUrl = configSignatureUrl + appKey;
            // The challenge is the first 8 characters of a random UUID, that is 8 hex digits such
            // as "3f2a9c01", because the hyphen comes at index 8. A new one is made per call, so
            // each request is checked against its own value.
            String encryptedChallenge = UUID.randomUUID().toString().substring(0, 8);
            HashMap<String, String> params = new HashMap<>();
            params.put(ByteStringDecoder.decode(new byte[]{}), encryptedChallenge);
            params.put(ByteStringDecoder.decode(new byte[]{}), StaticLoader.SCAV(aesKeyChallenge.toString()));
            params.put(ByteStringDecoder.decode(new byte[]{}), StaticLoader.XPA1());
            JSONObject responseObj = new JSONObject(params);
            // Method 1 is POST in Volley's Request.Method. The success lambda captures this
            // request's cipher and challenge, and failures go to LoadingResultCallback.
            Request<?> request = new JsonObjectRequest(1, requestUrl, responseObj,
                    response -> decryptAndStoreConfig(rsaResponseCipher, encryptedChallenge, aesKeyChallenge, response),
                    new LoadingResultCallback(this));
            // Each attempt waits 3000 ms and backoff 1 keeps that timeout flat, so 5 retries allow
            // up to 6 attempts, about 18 seconds in all.
            request.setRetryPolicy(new DefaultRetryPolicy(3000, 5, 1f));
            requestQueue.add(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hashes the annotations of the first three XtreamService methods and checks them against the
     * expected values before the config is fetched; exits the app on any mismatch.
     */
    public final void verifyIntegrityAndStart() {
        Method[] lbApiMethod = XtreamService.class.getMethods();
        String lbApiSignature = HypersonicCrypto.hash(lbApiMethod[0].getAnnotations()[0].toString());
        String deviceListApiSignature = HypersonicCrypto.hash(XtreamService.class.getMethods()[1].getAnnotations()[0].toString());
        String liveVodApiSignature = HypersonicCrypto.hash(XtreamService.class.getMethods()[2].getAnnotations()[0].toString());
        // A null hash or any mismatch ends the process with exit status 1 before anything is
        // fetched.
        if (lbApiSignature == null || deviceListApiSignature == null || liveVodApiSignature == null || !lbApiSignature.equals(StaticLoader.XPA1()) || !deviceListApiSignature.equals(StaticLoader.XPA2()) || !liveVodApiSignature.equals(StaticLoader.XPA3())) {
            System.exit(1);
        }
        int[] ikey = new int[]{};
        StringBuilder x = new StringBuilder();
        for (int i = 0; i < 10; i++) {
            // The + binds tighter than &, so each character is ((ikey[i] ^ i) + 1) & 0xFFFF; for
            // example ikey[3] = 5 gives 5 ^ 3 = 6, plus 1, which is char 7.
            x.append((char) ((ikey[i] ^ i) + 1 & 0xFFFF));
        }
        String encryptAesKey = StaticLoader.SCAV(x.toString());
        // The string must come back from SCAV unchanged; any other result exits the process.
        if (encryptAesKey.equals(x.toString())) {
            // fetchConfig runs on a new thread because it does key setup and queues network work;
            // the retry listener is attached only after this thread has started.
            new Thread(() -> fetchConfig(lbApiSignature, x)).start();
            this.tryAgainButton.setOnClickListener(new RestartClickListener(this));
        } else {
            System.exit(1);
        }
    }

    @Override
    @SuppressLint("")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All four views are bound before verifyIntegrityAndStart, which sets a listener on
        // tryAgainButton.
        this.setContentView(R.layout.loading);
        this.loadingErrorImage = this.findViewById(R.id.loadingErrorImage);
        this.loadingIndicator = this.findViewById(R.id.loadingIndicator);
        this.loadingMessage = this.findViewById(R.id.loadingMessage);
        this.tryAgainButton = this.findViewById(R.id.loadingTryAgain);
        this.ppnEnabled = this.getResources().getBoolean(R.bool.ppn_enabled);
        // VpnService.prepare returns a non-null Intent when the user has not yet agreed to VPN
        // use. Startup then waits behind a dialog that cannot be cancelled, and its button is
        // handled by LoadingDismissListener.
        if (this.ppnEnabled && VpnService.prepare(this.getApplicationContext()) != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(ByteStringDecoder.decode(new byte[]{}));
            builder.setCancelable(false);
            builder.setPositiveButton("", new LoadingDismissListener(this));
            AlertDialog alert = builder.create();
            alert.show();
        } else {
            // With no VPN consent needed, or VPN use disabled, the integrity check and config
            // fetch start at once.
            verifyIntegrityAndStart();
        }
    }
}
