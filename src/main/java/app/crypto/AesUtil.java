/*
 * Encrypts and decrypts byte arrays with AES in CBC mode with PKCS5 padding under a
 * caller-supplied raw key and IV, and creates random 256-bit AES keys.
 */
package app.crypto;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesUtil {

    public static byte[] decrypt(byte[] encrypted, byte[] key, byte[] iv) throws Exception {
        // The key must be 16, 24 or 32 bytes and the IV 16 bytes, or init throws.
        SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
        IvParameterSpec ivSpec = new IvParameterSpec(iv);

        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, skeySpec, ivSpec);
        // doFinal throws when the input is not a multiple of 16 bytes or the padding does not
        // check out, which a wrong key or IV usually causes.
        return cipher.doFinal(encrypted);
    }

    public static byte[] encrypt(byte[] clear, byte[] key, byte[] iv) throws Exception {
        SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
        IvParameterSpec ivSpec = new IvParameterSpec(iv);

        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivSpec);
        return cipher.doFinal(clear);
    }

    public static byte[] generateKey() throws Exception {
        KeyGenerator kgen = KeyGenerator.getInstance("AES");
        kgen.init(256);
        SecretKey skey = kgen.generateKey();
        return skey.getEncoded();
    }
}
