/*
 * Inflates the user page and fills the username and expiry fields by decrypting two values from
 * private shared preferences with an AES/CBC key held in a scytale Store. The key is generated on
 * first use when the store lacks the entry, then read back by alias. Text is set only when both
 * stored values exist; otherwise the fields keep their layout defaults.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import util.text.codec.ByteStringDecoder;
import com.yakivmospan.scytale.Crypto;
import com.yakivmospan.scytale.Options;
import com.yakivmospan.scytale.Store;

import javax.crypto.SecretKey;

import live.onlyp.atmpsdt.R;

public class UserPageFragment extends Fragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentUserPage = inflater.inflate(R.layout.fragment_user_page, container, false);
        int[] bytes = {};
        StringBuilder sb = new StringBuilder();
        // Swaps the two low bytes of each value
        for (int index = 0; index < 6; index++) {
            int i = bytes[index];
            int t = 65535 & i;
            sb.append((char) ((65535 & ((t << 8) | (t >> 8))) & 65535));
        }
        TextView username = (TextView) fragmentUserPage.findViewById(R.id.username);
        TextView expire = (TextView) fragmentUserPage.findViewById(R.id.expire_date);
        TextView version = (TextView) fragmentUserPage.findViewById(R.id.app_version);
        Store storage = new Store(fragmentUserPage.getContext());
        if (!storage.hasKey("IPTVHypersonic")) {
            // Generates the symmetric key only when none exists, so an existing key and the values
            // it encrypted are kept.
            storage.generateSymmetricKey(ByteStringDecoder.decode(new byte[]{}), null);
        }
        // The null password argument matches the one used when the key was generated.
        SecretKey key = storage.getSymmetricKey(ByteStringDecoder.decode(new byte[]{}), null);
        int cryptoSetting = Options.ENCRYPTION_BLOCK_SIZE;
        Crypto decryptor = new Crypto("AES/CBC/PKCS7Padding");
        // MODE_PRIVATE keeps this preferences file readable only by this app.
        SharedPreferences preferences = fragmentUserPage.getContext().getSharedPreferences(ByteStringDecoder.decode(new byte[]{}), Context.MODE_PRIVATE);
        String enc_uname = preferences.getString(ByteStringDecoder.decode(new byte[]{}), null);
        String enc_exp = preferences.getString(ByteStringDecoder.decode(new byte[]{}), null);
        // Both values must be present; if either is missing, neither field is changed.
        if (enc_uname != null && enc_exp != null) {
            String uname = decryptor.decrypt(enc_uname, key);
            String exp = decryptor.decrypt(enc_exp, key);
            username.setText(uname);
            expire.setText(exp);
        }
        return fragmentUserPage;
    }
}
