/*
 * Contract for encoders that write a range of a byte array to a stream and return an int.
 */
package app.codec;

import java.io.IOException;
import java.io.OutputStream;

public interface StreamEncoder {
    int encode(byte[] data, int off, int length, OutputStream out) throws IOException;
}
