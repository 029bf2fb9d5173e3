package clientinfo;

import java.nio.charset.StandardCharsets;

import app.util.CryptoHelper;

/** Encodes the client info query parameter with the request's key and timestamp. */
public class ClientInfoEncoder {
    public static String encode(String clientInfo, String key, String timestamp) {
        return new String(CryptoHelper.encryptBody(key, timestamp, clientInfo), StandardCharsets.US_ASCII);
    }
}
