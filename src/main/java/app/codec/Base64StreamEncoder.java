/*
 * Encodes bytes as standard Base64 onto an output stream. Each full group of three input bytes
 * becomes four alphabet characters, and a one- or two-byte tail is padded with '=' to a full four.
 * The constructor fills a reverse lookup table from the alphabet. encode returns the number of
 * characters it wrote.
 */
package app.codec;

import java.io.IOException;
import java.io.OutputStream;

public class Base64StreamEncoder implements StreamEncoder {

    /**
     * Index into this table is a 6-bit value from 0 to 63, so every character written comes from
     * here.
     */
    protected final byte[] alphabet = {
            'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H',
            'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P',
            'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X',
            'Y', 'Z', 'a', 'b', 'c', 'd', 'e', 'f',
            'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n',
            'o', 'p', 'q', 'r', 's', 't', 'u', 'v',
            'w', 'x', 'y', 'z', '0', '1', '2', '3',
            '4', '5', '6', '7', '8', '9', '+', '/'};

    protected byte padding = (byte) '=';
    /**
     * Indexed by character code; 128 slots suffice because every alphabet entry is ASCII, and
     * codes not in the alphabet stay 0.
     */
    protected final byte[] decodeTable = new byte[128];

    public Base64StreamEncoder() {
        initDecodeTable();
    }

    @Override
    public int encode(byte[] data, int offset, int length, OutputStream out) throws IOException {
        // For a length of 5, modulus is 2 and dataLength is 3: one full group, then the two-byte
        // tail case.
        int modulus = length % 3;
        int dataLength = (length - modulus);
        int a1, a2, a3;
        for (int i = offset, e = offset + dataLength; i < e; i += 3) {
            // Masking with 0xff keeps negative bytes from sign-extending into the shifted bits.
            a1 = data[i] & 0xff;
            a2 = data[i + 1] & 0xff;
            a3 = data[i + 2] & 0xff;
            out.write(alphabet[(a1 >>> 2) & 0x3f]);
            out.write(alphabet[((a1 << 4) | (a2 >>> 4)) & 0x3f]);
            out.write(alphabet[((a2 << 2) | (a3 >>> 6)) & 0x3f]);
            out.write(alphabet[a3 & 0x3f]);
        }
        // Full groups give four characters each; for 6 bytes that is 8, and a tail adds 4 more.
        int outLength = ((dataLength / 3) * 4);
        switch (modulus) {
            case 0:
                break;
            case 1:
                a1 = data[offset + dataLength] & 0xff;
                out.write(alphabet[(a1 >>> 2) & 0x3f]);
                // The low two bits of the lone byte move to the top of a 6-bit group, with zero
                // bits filling the rest.
                out.write(alphabet[(a1 << 4) & 0x3f]);
                out.write(padding);
                out.write(padding);
                outLength += 4;
                break;
            case 2:
                a1 = data[offset + dataLength] & 0xff;
                a2 = data[offset + dataLength + 1] & 0xff;
                out.write(alphabet[(a1 >>> 2) & 0x3f]);
                out.write(alphabet[((a1 << 4) | (a2 >>> 4)) & 0x3f]);
                out.write(alphabet[(a2 << 2) & 0x3f]);
                out.write(padding);
                outLength += 4;
                break;
        }
        return outLength;
    }

    protected void initDecodeTable() {
        for (int i = 0; i < alphabet.length; i++) {
            decodeTable[alphabet[i]] = (byte) i;
        }
    }
}
