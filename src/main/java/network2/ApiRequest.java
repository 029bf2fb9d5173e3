/*
 * Describes one HTTP request with no setters of its own; ApiRequest.Builder fills in host, path,
 * query and body parameters, headers and an optional raw body. build copies the builder's maps
 * into a new request. When client info is set, build also adds either a plain client_info body
 * parameter, or an encoded client_info query parameter plus a timestamp. The sender then reads the
 * request back: getSignedUrl passes host, path and query parameters to CryptoHelper. getBodyBytes
 * encrypts the body with encryptKey and that same timestamp parameter when the encrypted flag is
 * on.
 */
package network2;

import android.text.TextUtils;

import clientinfo.ClientInfoEncoder;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import app.util.CryptoHelper;

public final class ApiRequest {
    private String host;
    private String path;
    private Map<String, String> queryParams = new HashMap<>();
    private Map<String, Object> bodyParams;
    private Map<String, String> headers;
    private String body;
    private boolean encrypted;
    private String encryptKey;

    public Map<String, Object> getBodyParams() {
        // Both map getters return fresh copies, so callers may change the result without touching
        // the request; a missing map yields an empty one.
        return bodyParams == null ? new HashMap<>() : new HashMap<>(bodyParams);
    }

    public Map<String, String> getHeaders() {
        return headers == null ? new HashMap<>() : new HashMap<>(headers);
    }

    public byte[] getBodyBytes() {
        // A null or empty body yields a zero-length array, not null.
        if (TextUtils.isEmpty(body)) {
            return new byte[0];
        }

        if (encrypted) {
            // The timestamp must be the one build put into the query parameters. Without client
            // info it exists only if the caller passed it to setQueryParams; otherwise get returns
            // null here.
            return CryptoHelper.encryptBody(encryptKey, queryParams.get("timestamp"), body);
        } else {
            return body.getBytes();
        }
    }

    public String getSignedUrl() {
        return CryptoHelper.buildSignedUrl(host, path, queryParams);
    }

    public static void process(Listener listener) {
    }

    public interface Listener {
    }

    public static class Builder {
        private String host;
        private String path;
        private Map<String, String> queryParams = new HashMap<>();
        private Map<String, Object> bodyParams;
        private Map<String, String> headers;
        private String body;
        private boolean encrypted;
        private String encryptKey;
        private String clientInfo;
        private String clientInfoPlain;

        static {
            new HashSet<>(Arrays.asList(new String[]{"uuid", "imei", "gaid"}));
        }

        public Builder(String host) {
            if (isValid(host)) {
                this.host = host;
            }
        }

        private boolean isValid(String path) {
            return true;
        }

        public ApiRequest build() {
            ApiRequest request = new ApiRequest();
            request.host = host;
            request.path = path;
            request.queryParams.putAll(queryParams);
            request.encryptKey = encryptKey;
            request.body = body;
            request.encrypted = encrypted;
            // The maps are copied here, so later changes to maps handed to the builder do not
            // reach the built request.
            request.bodyParams = bodyParams != null ? new HashMap<>(bodyParams) : null;
            request.headers = headers != null ? new HashMap<>(headers) : null;

            // The plain form is used only when body parameters exist. Otherwise a non-empty
            // clientInfo is encoded with encryptKey and the current millisecond count, stored as
            // its decimal string (a count of 1234 becomes "1234").
            if (!TextUtils.isEmpty(clientInfoPlain) && request.bodyParams != null) {
                request.bodyParams.put("client_info", clientInfoPlain);
            } else if (!TextUtils.isEmpty(clientInfo)) {
                String timestamp = String.valueOf(System.currentTimeMillis());
                request.queryParams.put("timestamp", timestamp);
                String encrypted = ClientInfoEncoder.encode(clientInfo, encryptKey, timestamp);
                request.queryParams.put("client_info", encrypted);
            }

            // Clearing the builder's query map means a reused builder starts its next request
            // without the earlier query parameters, while every other field carries over.
            queryParams.clear();
            return request;
        }

        public Builder setClientInfo(String clientInfo) {
            this.clientInfo = clientInfo;
            return this;
        }

        public Builder setBodyParams(Map<String, Object> bodyParams) {
            if (bodyParams != null) {
                // A null map is ignored and keeps any earlier value. A non-null map is held by
                // reference until build copies it.
                this.bodyParams = bodyParams;
            }
            return this;
        }

        public Builder setHeaders(Map<String, String> headers) {
            if (headers != null) {
                validateHeaders(headers);
                this.headers = headers;
            }
            return this;
        }

        private void validateHeaders(Map<String, String> headers) {
        }

        public Builder setBody(String jsonBodyStr) {
            // A plain setBody marks the body for encryption by default.
            return setEncryptedBody(jsonBodyStr, true, false);
        }

        /**
         * The encrypted flag is set even when jsonBodyStr is empty and the stored body stays
         * unchanged.
         */
        public Builder setEncryptedBody(String jsonBodyStr, boolean encrypted, boolean bypassCommonParams) {
            this.encrypted = encrypted;
            if (!TextUtils.isEmpty(jsonBodyStr)) {
                if (bypassCommonParams) {
                    body = jsonBodyStr;
                } else {
                    if (isValid(jsonBodyStr)) {
                        body = jsonBodyStr;
                    }
                }
            }
            return this;
        }

        public Builder setQueryParams(Map<String, String> queryParams) {
            if (queryParams != null) {
                validateHeaders(queryParams);
                // Query parameters accumulate across calls, and a repeated key keeps the later
                // value.
                this.queryParams.putAll(queryParams);
            }
            return this;
        }

        public Builder setEncryptKey(String key) {
            this.encryptKey = key;
            return this;
        }

        public Builder setPath(String path) {
            this.path = path;
            return this;
        }



    }
}
