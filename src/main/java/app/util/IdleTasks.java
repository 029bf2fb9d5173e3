/*
 * Defers a runnable until the calling thread's message queue first goes idle, then posts it to the
 * main thread.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;

public class IdleTasks {
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    public IdleTasks() {
    }

    public static void postWhenIdle(final Runnable runnable) {
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                mainHandler.post(runnable);
                // Returning false unregisters the idle handler, so it fires only once.
                return false;
            }
        });
    }
}
