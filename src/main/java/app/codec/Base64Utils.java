/*
 * Base64-encodes a whole byte array in memory through one shared stream encoder, turning any
 * stream IOException into an unchecked exception.
 */
package app.codec;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class Base64Utils {

    private static final StreamEncoder encoder = new Base64StreamEncoder();

    public static byte[] encode(byte[] bytes) {
        // Rounds up to whole four-character groups: 5 bytes give (7 / 3) * 4 = 8.
        int size = (bytes.length + 2) / 3 * 4;
        ByteArrayOutputStream out = new ByteArrayOutputStream(size);
        try {
            encoder.encode(bytes, 0, bytes.length, out);
        } catch (IOException e) {
            throw new RuntimeException("exception encoding base64 string: " + e);
        }
        return out.toByteArray();
    }
}
