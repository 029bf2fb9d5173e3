/*
 * Lazily builds one OkHttpClient for the whole process, with fixed timeouts, connection retry and
 * the interceptors of the configured provider.
 */
package network2;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public class HttpClientFactory {
    /**
     * Volatile, so the unlocked first null check sees a fully built client published by another
     * thread.
     */
    private static volatile OkHttpClient client = null;
    private static InterceptorProvider interceptorProvider;

    public static OkHttpClient getClient() {
        if (client == null) {
            synchronized(HttpClientFactory.class) {
                if (client == null) {
                    OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    builder.retryOnConnectionFailure(true).connectTimeout(15L, TimeUnit.SECONDS).readTimeout(20L, TimeUnit.SECONDS).writeTimeout(20L, TimeUnit.SECONDS);
                    // setInterceptorProvider must run before the first getClient, because a null
                    // provider throws NullPointerException here. The provider is consulted only
                    // once, so replacing it later leaves the built client unchanged.
                    Iterator iterator = interceptorProvider.getApplicationInterceptors().iterator();

                    Interceptor interceptor;
                    while (iterator.hasNext()) {
                        interceptor = (Interceptor) iterator.next();
                        builder.addInterceptor(interceptor);
                    }

                    iterator = interceptorProvider.getNetworkInterceptors().iterator();

                    while (iterator.hasNext()) {
                        interceptor = (Interceptor) iterator.next();
                        // Network interceptors sit below the application ones and see each actual
                        // network exchange, including redirects.
                        builder.addNetworkInterceptor(interceptor);
                    }

                    client = builder.build();
                }
            }
        }

        return client;
    }

    public static void setInterceptorProvider(InterceptorProvider interceptorProvider) {
        HttpClientFactory.interceptorProvider = interceptorProvider;
    }

    public interface InterceptorProvider {
        List<Interceptor> getApplicationInterceptors();

        List<Interceptor> getNetworkInterceptors();
    }
}
