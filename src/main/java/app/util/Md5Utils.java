/*
 * Produces lowercase hex digests: MD5 of strings or byte arrays held in memory, and any
 * MessageDigest algorithm over a file read in chunks. A null string, an empty string or array, a
 * missing algorithm or an unreadable file gives null instead of an exception.
 */
package app.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {
    public Md5Utils() {
    }

    // Middle 16 hex characters of the MD5 digest
    public static String md5Short(String text) {
        if (text == null) {
            return null;
        } else {
            // getBytes uses the platform default charset, so non-ASCII text can hash differently
            // where that charset differs.
            String hash = md5Bytes(text.getBytes());
            hash = hash == null ? null : hash.subSequence(8, 24).toString();
            return hash;
        }
    }

    public static String md5(String text) {
        if (text == null) {
            return null;
        } else {
            return md5Bytes(text.getBytes());
        }
    }

    private static String toHex(byte value) {
        int unsigned = 0;
        // Rebuilds the unsigned 0-255 value. For -1, the low seven bits give 127 and the sign adds
        // 128, making 255 and "ff". For 10, the leading zero gives "0a".
        unsigned += value & 127;
        if (value < 0) {
            unsigned += 128;
        }

        StringBuilder builder = new StringBuilder();
        if (unsigned < 16) {
            builder.append("0");
        }

        return builder.append(Integer.toHexString(unsigned).toLowerCase()).toString();
    }

    public static String md5Bytes(byte[] data) {
        // An empty array returns null rather than the digest of zero bytes.
        if (data != null && data.length != 0) {
            MessageDigest digest;
            try {
                digest = MessageDigest.getInstance("MD5");
            } catch (NoSuchAlgorithmException e) {
                return null;
            }

            digest.update(data, 0, data.length);
            data = digest.digest();
            StringBuffer buffer = new StringBuffer();

            for(int i = 0; i < data.length; ++i) {
                buffer.append(toHex(data[i]));
            }

            return buffer.toString();
        } else {
            return null;
        }
    }

    public static String fileDigest(File file, String algorithm) {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e) {
            return null;
        }

        FileInputStream stream = null;

        String failed;
        int i;
        try {
            stream = new FileInputStream(file);
            byte[] buffer = new byte[8192];

            int read;
            // Feeds the digest 8192 bytes at a time, so a large file is never loaded whole.
            while((read = stream.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }

            buffer = digest.digest();
            StringBuffer hex = new StringBuffer();

            for(i = 0; i < buffer.length; ++i) {
                hex.append(toHex(buffer[i]));
            }

            return hex.toString();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // Unlike the IOException branch, this falls through to the return after finally, with
            // the same null result.
            failed = null;
        } catch (IOException e) {
            e.printStackTrace();
            failed = null;
            return failed;
        } finally {
            // Runs on success and on both failure paths; a close error is only printed and does
            // not change the returned value.
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                }
            }

        }

        return failed;
    }

    public static String fileMd5(File file) {
        return fileDigest(file, "MD5");
    }
}
