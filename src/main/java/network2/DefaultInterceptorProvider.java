/*
 * Supplies the interceptor lists that HttpClientFactory installs into the shared OkHttpClient:
 * three application interceptors in a fixed order and two network interceptors.
 */
package network2;

import encryption.EncryptionInterceptor;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.logging.HttpLoggingInterceptor;

import app.util.Logger;

public class DefaultInterceptorProvider implements HttpClientFactory.InterceptorProvider {
    private List<String> trustedHosts() {
        // Only these hosts are passed to the encryption interceptor.
        List<String> trustedHostList = new ArrayList();
        trustedHostList.add("api.alpha.example");
        trustedHostList.add("api.beta.example");
        trustedHostList.add("stats.gamma.example");
        return trustedHostList;
    }

    private static void logEncrypted(String message) {
        if (Logger.isEnabled()) {
            Logger.debug("mint-encrypt", message);
        }

    }

    @Override
    public List<Interceptor> getApplicationInterceptors() {
        List<Interceptor> interceptors = new ArrayList();
        // Order matters here. OkHttp runs application interceptors in list order, so the
        // blocked-host check sees each request before headers and common parameters are added.
        interceptors.add(new BlockedHostInterceptor());
        interceptors.add(new HeaderInterceptor());
        interceptors.add(new CommonParamsInterceptor());
        return interceptors;
    }

    @Override
    public List<Interceptor> getNetworkInterceptors() {
        List<Interceptor> interceptors = new ArrayList();
        interceptors.add((new EncryptionInterceptor.Builder()).ignoredParams(new String[]{"r"}).encryptAll(false).hosts(this.trustedHosts()).build());
        // The log level is read once, when the list is built. Because HttpClientFactory keeps its
        // client, enabling Logger later does not change the level.
        HttpLoggingInterceptor loggingInterceptor = (new HttpLoggingInterceptor(message -> logEncrypted(message))).setLevel(Logger.isEnabled() ? HttpLoggingInterceptor.Level.BASIC : HttpLoggingInterceptor.Level.NONE);
        interceptors.add(loggingInterceptor);
        return interceptors;
    }
}
