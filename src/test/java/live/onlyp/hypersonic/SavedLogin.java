/*
 * Puts a test install into the logged-in state: a generated AES key registered in the stub Android
 * key store, and a value encrypted with that key in private preferences.
 */
package live.onlyp.hypersonic;

import android.content.Context;

import com.yakivmospan.scytale.Crypto;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

import stubs.AndroidKeyStoreProvider;

/**
 * The state a logged-in install has (see shared hidden.md): a key under both aliases the code names,
 * and the saved value encrypted with it under the hidden preference file and key, which are both "".
 */
public final class SavedLogin {

    private SavedLogin() {
    }

    public static SecretKey seed(Context context, String value) throws Exception {
        AndroidKeyStoreProvider.install();
        // Generates a 256-bit AES key with the SunJCE provider, then registers that one key under
        // both aliases so either lookup can decrypt the value.
        KeyGenerator generator = KeyGenerator.getInstance("AES", "SunJCE");
        generator.init(256);
        SecretKey key = generator.generateKey();
        AndroidKeyStoreProvider.put("IPTVHypersonic", key);
        AndroidKeyStoreProvider.put("", key);
        String encrypted = new Crypto("AES/CBC/PKCS7Padding").encrypt(value, key);
        // commit() writes synchronously, so an activity started right after sees the saved value.
        context.getSharedPreferences("", Context.MODE_PRIVATE).edit().putString("", encrypted).commit();
        // Returned so a caller can decrypt or compare what the app stores with it.
        return key;
    }
}
