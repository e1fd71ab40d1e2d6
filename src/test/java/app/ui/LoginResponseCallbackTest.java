/*
 * Checks that LoginResponseCallback, given an answer whose challenge decrypts but is refused,
 * shows the support info, starts no activity and leaves the earlier saved login intact. The
 * activity is assembled without onCreate, and its key, Crypto and preferences are built the same
 * way the final assertion builds them again to read the saved value back.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.util.Base64;
import android.view.View;

import com.yakivmospan.scytale.Crypto;
import com.yakivmospan.scytale.Store;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.security.KeyPair;
import java.security.KeyPairGenerator;

import javax.crypto.Cipher;

import live.onlyp.atmpsdt.R;
import live.onlyp.hypersonic.LoginActivity;
import live.onlyp.hypersonic.SavedLogin;

/**
 * Every encrypt-and-save path (this callback, UpdateInfoCallback, the launcher) sits behind a challenge
 * check that refuses here, so this test holds that rule: an answer the check refuses saves nothing, and
 * the saved login still reads back through Store and Crypto.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginResponseCallbackTest {

    @Test
    public void answerFailingTheChallengeKeepsTheSavedLogin() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Stores a known login so the last assertion can tell whether the callback overwrote it.
        SavedLogin.seed(context, "saved");
        // LoginActivity as onCreate leaves it after its check (which exits here).
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).get();
        activity.setContentView(R.layout.activity_login);
        activity.usernameField = activity.findViewById(R.id.textFieldUsername);
        activity.supportInfoIcon = activity.findViewById(R.id.supportInfo);
        activity.supportInfoText = activity.findViewById(R.id.supportInfoText);
        activity.secretKey = new Store(context).getSymmetricKey("", null);
        activity.cipherHelper = new Crypto("AES/CBC/PKCS7Padding");
        activity.preferences = context.getSharedPreferences("", Context.MODE_PRIVATE);

        // A well-formed answer: its challenge decrypts with the login's cipher.
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        // The generated RSA pair has a public half that plays the server by encrypting the
        // challenge, and a private half that is the cipher handed to the callback, so the
        // challenge decrypts.
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        Cipher server = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        server.init(Cipher.ENCRYPT_MODE, pair.getPublic());
        Cipher login = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        login.init(Cipher.DECRYPT_MODE, pair.getPrivate());
        // A 1024-bit key gives a 128-byte ciphertext, which is Base64-encoded with flags 0, the
        // default mode.
        JSONObject answer = new JSONObject().put("", Base64.encodeToString(server.doFinal("challenge".getBytes()), 0));

        new LoginResponseCallback(activity, login, "txid", "other", "pass").onResponse(answer);
        // Runs any work the callback posted to the main looper before the views are checked.
        ShadowLooper.idleMainLooper();

        assertEquals(View.VISIBLE, activity.supportInfoIcon.getVisibility());
        assertEquals(View.VISIBLE, activity.supportInfoText.getVisibility());
        assertNull(shadowOf(activity).getNextStartedActivity());
        String saved = context.getSharedPreferences("", Context.MODE_PRIVATE).getString("", null);
        // A new Crypto and a key fetched again from Store still decrypt the stored value to
        // "saved", which proves the callback wrote nothing over it.
        assertEquals("saved", new Crypto("AES/CBC/PKCS7Padding").decrypt(saved, new Store(context).getSymmetricKey("", null)));
    }
}
