/*
 * Turns text into its MD5 digest, written as fixed-width lower-case hex, after encoding the text
 * as UTF-8.
 */
package util.codec.hash.text;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class StringHasher {

    private StringHasher() {
    }

    /** MD5 of the text as 32 lower-case hex digits. */
    public static String hash(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(text.getBytes(StandardCharsets.UTF_8));
            // A signum of 1 reads the digest as an unsigned number, and %032x pads with leading
            // zeros, so a digest starting with a zero byte still gives 32 digits.
            return String.format("%032x", new BigInteger(1, bytes));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so the checked exception is rethrown
            // unchecked.
            throw new IllegalStateException(e);
        }
    }
}
