/*
 * Hashes strings with one MessageDigest created when the class loads and renders the digest as hex
 * text.
 */
package live.onlyp.hypersonic.apiservices;

import util.text.codec.ByteStringDecoder;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HypersonicCrypto {

    public static final String blankCryptoTag = "";

    private static MessageDigest digest;
    static {
        try {
            // If the algorithm is not available, the trace is printed, digest stays null and every
            // later hash call returns null.
            digest = MessageDigest.getInstance(ByteStringDecoder.decode(new byte[]{}));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    public static String hash(String data) {

        if (digest != null) {

            return new String(hexCodes(digest.digest(data.getBytes())));

        } else {
            return null;
        }

    }

    // Upper-case hex, two characters per byte
    private static char[] hexCodes(byte[] bytes) {

        char[] chars = new char[bytes.length * 2];

        for (int i = 0; i < bytes.length; i++) {

            String s = ByteStringDecoder.decode(new byte[]{}) + Integer.toHexString(bytes[i]);

            // Integer.toHexString sign-extends negative bytes, e.g. -1 gives ffffffff. For that
            // reason only the last two characters are copied, into chars[i*2] and chars[i*2+1].
            s.toUpperCase().
             getChars(s.length() - 2,
             s.length(),
             chars,
             i * 2);
        }

        return chars;

    }

}
