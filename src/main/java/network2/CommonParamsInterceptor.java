/*
 * Each parameter is appended only when its value is non-null and the URL has no parameter of that
 * name; the request then goes on with the rebuilt URL.
 */
package network2;

import android.content.Context;
import android.os.Build;

import java.io.IOException;

import app.context2.AppContext;
import app.util.LocaleUtils;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Adds the common query parameters (package, version, device, language and region) that a request
 * doesn't carry yet, under the names the browser's requests use.
 */
public class CommonParamsInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        HttpUrl url = chain.request().url();
        HttpUrl.Builder builder = url.newBuilder();
        Context context = AppContext.getContext();
        // Without an application context the package name is skipped, and the other parameters are
        // still added.
        if (context != null) {
            add(url, builder, "pkg", context.getPackageName());
        }
        add(url, builder, "version_code", String.valueOf(AppContext.getVersionCode()));
        add(url, builder, "d", Build.MODEL);
        add(url, builder, "l", LocaleUtils.language);
        add(url, builder, "r", LocaleUtils.region);
        return chain.proceed(chain.request().newBuilder().url(builder.build()).build());
    }

    private static void add(HttpUrl url, HttpUrl.Builder builder, String name, String value) {
        // Example: for a URL already carrying l=fr, the l value stays fr and no second l is added.
        if (value != null && url.queryParameter(name) == null) {
            builder.addQueryParameter(name, value);
        }
    }
}
