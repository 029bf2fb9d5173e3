/*
 * getClient builds the client with a 15-second connect and 30-second read timeout; the volatile
 * field and the second null check inside the lock let concurrent first calls create only one
 * instance.
 */
package network;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/** The one OkHttpClient the video player's HTTP reads share, made on first use. */
public final class OkHttpClientHolder {
    private static volatile OkHttpClient client;

    private OkHttpClientHolder() {
    }

    public static OkHttpClient getClient() {
        if (client == null) {
            synchronized (OkHttpClientHolder.class) {
                if (client == null) {
                    client = new OkHttpClient.Builder()
                            .connectTimeout(15, TimeUnit.SECONDS)
                            .readTimeout(30, TimeUnit.SECONDS)
                            .build();
                }
            }
        }
        return client;
    }
}
