/*
 * Holds one random 32-byte secret per process, created on first use by a lazy singleton and split
 * into the AES key and IV that encryptData and decryptData pass to AesUtil. The same secret can be
 * wrapped with an RSA public key and returned as Base64, cached per key. A random 32-character hex
 * identifier is created with it.
 */
package app.crypto;

import android.util.Base64;

import java.security.interfaces.RSAPublicKey;
import java.util.Arrays;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class CryptoKeyHolder {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile CryptoKeyHolder instance;

    private byte[] secretKey;
    private String uuid;
    private byte[] aesKey;
    private byte[] aesIv;
    private ConcurrentHashMap<RSAPublicKey, String> wrappedKeys;

    private CryptoKeyHolder() {
        this.wrappedKeys = new ConcurrentHashMap<>();
        if(this.secretKey == null || this.secretKey.length == 0) {
            try {
                this.secretKey = AesUtil.generateKey();
                this.uuid = UUID.randomUUID().toString().replace("-", "");
                // the first half of the 32-byte secret is the AES key, the second half the IV
                this.aesKey = getKeyPart(secretKey);
                this.aesIv = getIvPart(secretKey);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only an exact 32-byte secret is accepted; null or any other length throws, as in getKeyPart.
     */
    private byte[] getIvPart(byte[] secret) {
        if(secret != null && secret.length == 32) {
            return Arrays.copyOfRange(secret, 16, secret.length);
        }
        throw new IllegalArgumentException("");
    }

    private byte[] getKeyPart(byte[] secret) {
        if(secret != null && secret.length == 32) {
            return Arrays.copyOfRange(secret, 0, 16);
        }
        throw new IllegalArgumentException("");
    }

    public static CryptoKeyHolder getInstance() {
        if(instance == null) {
            synchronized (CryptoKeyHolder.class) {
                if(instance == null) {
                    instance = new CryptoKeyHolder();
                }
            }
        }
        return instance;
    }

    public byte[] encryptData(byte[] data) throws Exception {
        return AesUtil.encrypt(data, aesKey, aesIv);
    }

    public byte[] decryptData(byte[] data) throws Exception {
        return AesUtil.decrypt(data, aesKey, aesIv);
    }

    public byte[] getIv() {
        return aesIv;
    }

    public byte[] getAesKey() {
        return aesKey;
    }

    public String getUuid() {
        return uuid;
    }

    public byte[] getSecretKey() {
        return secretKey;
    }

    public String wrapSecretKey(RSAPublicKey pub) throws Exception {
        // Wraps the whole 32-byte secret, not just the AES key; the Base64 text, without line
        // breaks, is stored so later calls with an equal key skip RSA encryption.
        if(!wrappedKeys.containsKey(pub)) {
            byte[] wrappedKey = RsaUtil.encrypt(secretKey, pub);
            String data = Base64.encodeToString(wrappedKey, Base64.NO_WRAP);
            this.wrappedKeys.put(pub, data);
        }
        return wrappedKeys.get(pub);
    }
}
