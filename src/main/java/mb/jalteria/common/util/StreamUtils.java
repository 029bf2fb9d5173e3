/*
 * Byte-stream helpers. copy moves data in 8 KB chunks until read returns -1, toByteArray collects
 * a whole stream in memory through copy, and readToString decodes that buffer and then closes the
 * input.
 */
package mb.jalteria.common.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Stream helpers; the close helpers swallow errors. */
public class StreamUtils {
    public static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        // Flushed once after the last chunk, so a buffered target has written everything before
        // copy returns.
        out.flush();
    }

    public static byte[] toByteArray(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        copy(in, out);
        return out.toByteArray();
    }

    public static String readToString(InputStream in, String charset) throws IOException {
        try {
            // An unknown charset name throws UnsupportedEncodingException, and the finally block
            // still closes in, so the caller's stream is consumed and closed whether decoding
            // succeeds or not.
            return new String(toByteArray(in), charset);
        } finally {
            closeInputStream(in);
        }
    }

    public static void closeInputStream(InputStream in) {
        // A null stream is accepted and does nothing.
        if (in != null) {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }

    public static void closeOutputStream(OutputStream out) {
        if (out != null) {
            try {
                out.close();
            } catch (IOException ignored) {
            }
        }
    }
}
