/*
 * Rewrites each request's headers. It sets a URL-encoded User-Agent taken from ConfigProvider, and
 * adds an X-MI-XFLAG header of 4 when encryption is off.
 */
package network2;

import android.text.TextUtils;

import config.RemoteConfigManager;

import core.registry.ServiceRegistry;

import java.io.IOException;
import java.net.URLEncoder;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import services.ConfigProvider;

public class HeaderInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder requestBuilder = chain.request().newBuilder();
        boolean encrypt = RemoteConfigManager.getInstance().isHttpEncryptEnabled();
        ConfigProvider appStats = ServiceRegistry.getService(ConfigProvider.class);
        if (appStats != null) {
            String ua = appStats.getUserAgent();
            if (!TextUtils.isEmpty(ua)) {
                // URLEncoder uses form encoding, so a space in the agent string becomes a plus
                // sign.
                requestBuilder.header("User-Agent", URLEncoder.encode(ua, "UTF-8"));
            }

            // Whenever the service is registered, its choice overrides the remote-config default.
            encrypt = appStats.shouldEncrypt();
        }

        if (!encrypt) {
            requestBuilder.header("X-MI-XFLAG", String.valueOf(4)).build();
        }

        return chain.proceed(requestBuilder.build());
    }
}
