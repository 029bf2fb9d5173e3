package app.util;

import android.text.TextUtils;
import android.util.Base64;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

import app.crypto.AesUtil;

/**
 * The browser servers' cipher: AES-128/CBC/PKCS5 with the MD5 of the key string as key. An
 * encrypted text is Base64 (no wrap) of the 16-byte IV followed by the cipher text; a request body
 * takes its IV from the request's timestamp, a response carries its own.
 */
public class CryptoHelper {

    private static byte[] keyBytes(String key) throws Exception {
        return MessageDigest.getInstance("MD5").digest((key == null ? "" : key).getBytes(StandardCharsets.UTF_8));
    }

    /** The timestamp padded with '0' (or cut) to 16 ASCII bytes. */
    private static byte[] ivFromTimestamp(String timestamp) {
        StringBuilder sb = new StringBuilder(timestamp == null ? "" : timestamp);
        while (sb.length() < 16) {
            sb.append('0');
        }
        return sb.substring(0, 16).getBytes(StandardCharsets.US_ASCII);
    }

    /** Encrypts body for a request whose query carries timestamp; gives the Base64 text's bytes. */
    public static byte[] encryptBody(String key, String timestamp, String body) {
        try {
            byte[] iv = ivFromTimestamp(timestamp);
            byte[] cipher = AesUtil.encrypt(body.getBytes(StandardCharsets.UTF_8), keyBytes(key), iv);
            byte[] out = new byte[iv.length + cipher.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(cipher, 0, out, iv.length, cipher.length);
            return Base64.encode(out, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Decrypts a server response: the whole response {"head":..,"data":"<encrypted>"} (its data
     * string is taken) or the encrypted text alone. Gives null when it can't be decrypted.
     */
    public static String decrypt(String key, String response) {
        if (TextUtils.isEmpty(response)) {
            return null;
        }
        try {
            String data = response.trim();
            if (data.startsWith("{")) {
                data = new JSONObject(data).optString("data");
            }
            byte[] all = Base64.decode(data, Base64.DEFAULT);
            if (all.length <= 16) {
                return null;
            }
            byte[] iv = new byte[16];
            byte[] cipher = new byte[all.length - 16];
            System.arraycopy(all, 0, iv, 0, 16);
            System.arraycopy(all, 16, cipher, 0, cipher.length);
            return new String(AesUtil.decrypt(cipher, keyBytes(key), iv), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    public static String aesDecode(String key, String response) {
        return decrypt(key, response);
    }

    /**
     * host, then the query params sorted by name and URL-encoded ("?" or "&" as the URL needs).
     * secret (what the builders pass to setPath: an app secret, key or IV) is never sent: when
     * given, the param "sign" carries the MD5 of the encoded query text followed by secret, so the
     * server can check the params. RetrofitHelper.signUrl signs the whole URL on top.
     */
    public static String buildSignedUrl(String host, String secret, Map<String, String> queryParams) {
        StringBuilder query = new StringBuilder();
        if (queryParams != null) {
            for (Map.Entry<String, String> e : new TreeMap<>(queryParams).entrySet()) {
                if (e.getKey() == null || e.getValue() == null) {
                    continue;
                }
                if (query.length() > 0) {
                    query.append('&');
                }
                query.append(encode(e.getKey())).append('=').append(encode(e.getValue()));
            }
        }
        if (!TextUtils.isEmpty(secret)) {
            String sign = Md5Utils.md5(query.toString() + secret);
            query.append(query.length() > 0 ? "&" : "").append("sign=").append(sign);
        }
        StringBuilder url = new StringBuilder(host == null ? "" : host);
        if (query.length() > 0) {
            url.append(url.indexOf("?") == -1 ? '?' : '&').append(query);
        }
        return url.toString();
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }
}
