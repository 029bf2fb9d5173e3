/*
 * Queues runnables to run later on the main thread through a Handler bound to the main Looper.
 */
package app.thread;

import android.os.Handler;
import android.os.Looper;

public class MainThreadPoster {
    private final Handler handler;

    public MainThreadPoster() {
        handler = new Handler(Looper.getMainLooper());
    }

    public void post(Runnable runnable) {
        handler.post(runnable);
    }
}
