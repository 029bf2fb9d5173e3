/*
 * Builds an ApiRequest with an encrypt key for a URL and query map, fetches the response through
 * RetrofitHelper and returns it decrypted with the same key. An empty URL, an empty response or
 * any exception yields null.
 */
package app.util4;

import android.text.TextUtils;

import app.util.CryptoHelper;

import java.util.Map;

import network2.ApiRequest;
import network2.RetrofitHelper;

public class SecureRequest {

    private static ApiRequest buildRequest(String host, Map<String, String> params, String salt, String key, String token) {
        return buildRequestWithOptions(host, params, salt, key, token, "");
    }

    /**
     * buildRequest passes an empty string as the body.
     */
    private static ApiRequest buildRequestWithOptions(String host, Map<String, String> params, String salt, String key, String token, String body) {
        return new ApiRequest.Builder(host)
                .setPath(salt)
                .setQueryParams(params)
                .setClientInfo(token)
                .setEncryptKey(key)
                .setBody(body)
                .build();
    }

    public static String request(String url, Map<String, String> params) {
        return requestWithKey(url, params, null);
    }

    public static String requestWithKey(String url, Map<String, String> params, String apiKey) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        String key = "YOUR_ENCRYPT_KEY";
        String token = "YOUR_APP_TOKEN";

        try {
            // Arguments bind by position: the app token goes in as salt and becomes the path, and
            // apiKey becomes the client info.
            ApiRequest request = buildRequest(url, params, token, key, apiKey);
            String rawResponse = RetrofitHelper.fetchStringWithFlag(request, true);

            if (TextUtils.isEmpty(rawResponse)) {
                return null;
            }

            return CryptoHelper.decrypt(key, rawResponse);
        } catch (Exception e) {
            return null;
        }
    }
}
