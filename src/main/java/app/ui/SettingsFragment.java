/*
 * Fills the account screen with an app version string and with the username and expiry date. Those
 * two are read encrypted from preferences and decrypted with a symmetric key held by the keystore
 * wrapper. A key is generated when the store has none under IPTVHypersonic, and then fetched. The
 * logout button gets a ClearDataClickListener bound to the same preferences.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import util.text.codec.ByteStringDecoder;
import com.yakivmospan.scytale.Crypto;
import com.yakivmospan.scytale.Options;
import com.yakivmospan.scytale.Store;

import javax.crypto.SecretKey;

import live.onlyp.atmpsdt.R;
import live.onlyp.hypersonic.StaticLoader;

// Shows the account details and the app version
public class SettingsFragment extends Fragment {

    public View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_accountinfo, container, false);

        TextView usernameTxt = (TextView)rootView.findViewById(R.id.username);
        TextView expdateTxt = (TextView)rootView.findViewById(R.id.expire_date);
        TextView appVersion = rootView.findViewById(R.id.app_version);

        // Each char is stored with its two bytes swapped
        StringBuilder builder = new StringBuilder();
        int[] encoded = {};
        for (int index = 0; index < 6; index++) {
            int value = encoded[index];
            // For example 0x4100 becomes 0x0041: the left shift moves the low byte up, the right
            // shift moves the high byte down, and the 16-bit mask drops what overflowed.
            builder.append((char) ((value << 8 | (value & 0xffff) >> 8) & 0xffff & 0xffff));
        }
        String versionStr = StaticLoader.SCAVV(builder.toString());
        appVersion.setText(versionStr);

        Store keyStoreWrapper = new Store(rootView.getContext());
        if (!keyStoreWrapper.hasKey("IPTVHypersonic")) {
            keyStoreWrapper.generateSymmetricKey(ByteStringDecoder.decode(new byte[]{}), null);
        }

        SecretKey secretKey = keyStoreWrapper.getSymmetricKey(ByteStringDecoder.decode(new byte[]{}), null);

        int cryptoConstant = Options.ENCRYPTION_BLOCK_SIZE;
        // Uses AES in CBC mode with PKCS7 padding, so decrypt only works on values encrypted with
        // the same key and settings.
        Crypto aesCrypt = new Crypto("AES/CBC/PKCS7Padding");

        SharedPreferences preferences = rootView.getContext().getSharedPreferences(
                ByteStringDecoder.decode(new byte[]{}), Context.MODE_PRIVATE);
        String username = preferences.getString(ByteStringDecoder.decode(new byte[]{}), null);
        String expireDate = preferences.getString(ByteStringDecoder.decode(new byte[]{}), null);

        // Both values must be present; if either is missing, neither text view is filled and the
        // layout's default text stays.
        if (username != null && expireDate != null) {
            username = aesCrypt.decrypt(username, secretKey);
            expireDate = aesCrypt.decrypt(expireDate, secretKey);
            usernameTxt.setText(username);
            expdateTxt.setText(expireDate);
        }

        Button logout = rootView.findViewById(R.id.logoutButton);
        logout.setOnClickListener(new ClearDataClickListener(this, preferences));

        return rootView;
    }

}
