/*
 * Reads a whole InputStream as UTF-8 text and closes it.
 */
package app.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;

public class StreamUtils {
    public StreamUtils() {
    }

    /**
     * Returns null for a null stream or when reading throws, and "" for an empty stream. A
     * non-null stream is closed on every path, success included, so callers cannot read it again.
     */
    public static String readToString(InputStream stream) {
        String result;
        if (stream != null) {
            StringWriter writer = new StringWriter();
            InputStreamReader reader = null;

            try {
                // Decoding is fixed to UTF-8 whatever the source encoding, 8192 chars per read.
                reader = new InputStreamReader(stream, StandardCharsets.UTF_8);
                char[] buffer = new char[8192];

                int read;
                while((read = reader.read(buffer)) != -1) {
                    writer.write(buffer, 0, read);
                }

                result = writer.toString();
                return result;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException closeError) {
                        closeError.printStackTrace();
                    }
                }

                // Closed separately after the reader, so the stream is still closed when the
                // reader was never created.
                try {
                    stream.close();
                } catch (Exception closeError) {
                    closeError.printStackTrace();
                }

            }
        }

        result = null;
        return result;
    }
}
