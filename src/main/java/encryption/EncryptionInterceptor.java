/*
 * An OkHttp interceptor that rewrites the query of selected requests. Every parameter not on the
 * ignored list is joined, in order, into one plain "name=value&..." string, which is encrypted and
 * sent as "q" next to the time "t", while ignored parameters stay in plain form. The Builder
 * collects the ignored names, the hosts and the encryptAll flag, copying the lists it is given,
 * and the interceptor only reads them afterwards.
 */
package encryption;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.util.CryptoHelper;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Encrypts the query of requests to the given hosts (or to every host with encryptAll): the
 * parameters other than the ignored ones go, as one query string, into the parameter "q"
 * (CryptoHelper's cipher, the request time as IV) with "t" the time. A request with the
 * X-MI-XFLAG header (encryption off) passes as it is.
 */
public class EncryptionInterceptor implements Interceptor {
    /**
     * The key passed to CryptoHelper.encryptBody for every encrypted request.
     */
    static final String KEY = "mint-encrypt";

    private final List<String> ignoredParams;
    private final boolean encryptAll;
    private final List<String> hosts;

    private EncryptionInterceptor(Builder builder) {
        this.ignoredParams = builder.ignoredParams;
        this.encryptAll = builder.encryptAll;
        this.hosts = builder.hosts;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl url = request.url();
        // A request passes unchanged when it carries the header, has no query, or goes to an
        // unlisted host while encryptAll is off.
        if (request.header("X-MI-XFLAG") != null || url.querySize() == 0
                || !(encryptAll || hosts.contains(url.host()))) {
            return chain.proceed(request);
        }
        // Clearing the query means that only the ignored parameters and the new "t" and "q" end up
        // in the rebuilt URL.
        HttpUrl.Builder builder = url.newBuilder().query(null);
        StringBuilder plain = new StringBuilder();
        for (int i = 0; i < url.querySize(); i++) {
            String name = url.queryParameterName(i);
            String value = url.queryParameterValue(i);
            if (ignoredParams.contains(name)) {
                builder.addQueryParameter(name, value);
            } else {
                if (plain.length() > 0) {
                    plain.append('&');
                }
                // For example, the query a=1&b&c=3 with "c" ignored gives the plain string
                // "a=1&b=" and keeps c=3 as it is; a parameter with no value becomes "name=".
                plain.append(name).append('=').append(value == null ? "" : value);
            }
        }
        // When every parameter is ignored, neither "t" nor "q" is added, and the ignored
        // parameters are sent in plain form.
        if (plain.length() > 0) {
            String time = String.valueOf(System.currentTimeMillis());
            builder.addQueryParameter("t", time);
            // The cipher's bytes are turned into text as US-ASCII, and addQueryParameter
            // percent-encodes that text in the URL.
            builder.addQueryParameter("q", new String(CryptoHelper.encryptBody(KEY, time, plain.toString()), StandardCharsets.US_ASCII));
        }
        return chain.proceed(request.newBuilder().url(builder.build()).build());
    }

    public static class Builder {
        private List<String> ignoredParams = new ArrayList<>();
        private boolean encryptAll;
        private List<String> hosts = new ArrayList<>();

        public Builder ignoredParams(String[] params) {
            // Copying the list keeps later changes to the caller's array or list from reaching a
            // built interceptor.
            this.ignoredParams = new ArrayList<>(Arrays.asList(params));
            return this;
        }

        public Builder encryptAll(boolean encryptAll) {
            this.encryptAll = encryptAll;
            return this;
        }

        public Builder hosts(List<String> hosts) {
            this.hosts = new ArrayList<>(hosts);
            return this;
        }

        public EncryptionInterceptor build() {
            return new EncryptionInterceptor(this);
        }
    }
}
