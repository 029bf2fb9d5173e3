/*
 * Logs OkHttp traffic through HttpLoggingInterceptor. The detail level is chosen again for every
 * request, and long messages are split into chunks the Android log can hold.
 */
package app.net;

import android.util.Log;

import java.io.IOException;

import app.imageloader.ImageLoaderConfig;
import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public class LoggingInterceptor implements Interceptor {

    private final String tag;
    private final HttpLoggingInterceptor logger;

    public LoggingInterceptor(final String tag) {
        this.tag = tag;
        logger = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                int maxLogSize = 400;
                // Walks the message one line at a time. The inner loop prints slices of at most
                // 400 characters up to the newline, then the loop increment skips the newline
                // itself. Example: a 900-character line prints as 400, 400 and 100 characters; an
                // empty line prints once as an empty string.
                for (int i = 0, length = message.length(); i < length; i++) {
                    int newline = message.indexOf('\n', i);
                    newline = newline != -1 ? newline : length;
                    do {
                        int end = Math.min(newline, i + maxLogSize);
                        Log.println(Log.VERBOSE, tag, message.substring(i, end));
                        i = end;
                    } while (i < newline);
                }
            }
        });
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // The level is recomputed on each call, so changing the debug flag or the tag's
        // loggability takes effect on the next request; otherwise nothing is logged.
        HttpLoggingInterceptor.Level level = HttpLoggingInterceptor.Level.NONE;
        if (ImageLoaderConfig.getInstance().isDebug() || Log.isLoggable(tag, Log.VERBOSE)) {
            level = HttpLoggingInterceptor.Level.BODY;
        }
        logger.setLevel(level);
        return logger.intercept(chain);
    }
}
