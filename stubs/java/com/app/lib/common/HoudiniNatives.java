// Stand-in for Houdini's native libraries (libnpvbil, libnpvbilext): AES-128 ciphers and an HMAC-SHA256 query sign.
package com.app.lib.common;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** Plain Java, so the backend stand-in (stubs/backend) shares the same cipher and sign. */
public final class HoudiniNatives {
    private static final byte[] APP_KEY = "stand-in-app-key".getBytes(StandardCharsets.US_ASCII);
    private static final byte[] SIGN_KEY = "stand-in-sign-key".getBytes(StandardCharsets.US_ASCII);
    private static final byte[] IV = "0123456789abcdef".getBytes(StandardCharsets.US_ASCII);

    private HoudiniNatives() {}

    /** Takes the place of System.loadLibrary for the two Houdini libraries. */
    public static void loadLibrary(String name) {
        if (!"npvbil".equals(name) && !"npvbilext".equals(name)) {
            throw new UnsatisfiedLinkError("no " + name);
        }
    }

    public static String nativeCneAtad1(byte[] input) { return encrypt(APP_KEY, input); }

    public static byte[] nativeCedAtad1(String input) { return decrypt(APP_KEY, input); }

    /** key: the 16-character key Houdini pads from the request timestamp. */
    public static String nativeCneAtad2(String key, byte[] input) {
        return encrypt(key.getBytes(StandardCharsets.US_ASCII), input);
    }

    public static byte[] nativeCedAtad2(String key, String input) {
        return decrypt(key.getBytes(StandardCharsets.US_ASCII), input);
    }

    /** The sign of a query "a=1&b=2&": lower-case hex HMAC-SHA256. */
    public static String nativeGenNgisLru(String query) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(SIGN_KEY, "HmacSHA256"));
            byte[] sum = mac.doFinal(query.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : sum) sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static int extNativeGetVersion() { return 1; }

    public static int extNativeGetSignHashCode() { return 0; }

    public static String extNativeGetSignSHA256() { return ""; }

    private static String encrypt(byte[] key, byte[] input) {
        try {
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(IV));
            return Base64.getEncoder().encodeToString(c.doFinal(input));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Text that is not this cipher's output (e.g. the "null" an empty value is stored as) comes back as it is. */
    private static byte[] decrypt(byte[] key, String input) {
        try {
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(IV));
            return c.doFinal(Base64.getDecoder().decode(input));
        } catch (IllegalArgumentException | java.security.GeneralSecurityException e) {
            return input.getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
