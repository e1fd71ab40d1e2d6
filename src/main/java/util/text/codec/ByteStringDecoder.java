/*
 * Decodes a byte array as UTF-8 text; as with String's constructor, malformed sequences become
 * replacement characters.
 */
package util.text.codec;

import java.nio.charset.StandardCharsets;

public final class ByteStringDecoder {

    private ByteStringDecoder() {
    }

    /** Returns the given bytes as a String. */
    public static String decode(byte[] bytes) {
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
