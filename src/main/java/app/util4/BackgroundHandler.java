/*
 * Runs tasks on a single background HandlerThread that is created lazily and shared by the whole
 * process. Every public method takes the class lock and calls ensureThread first, so the thread
 * and its Handler exist before use and are recreated if the thread has died.
 */
package app.util4;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public class BackgroundHandler {
    private static HandlerThread thread;
    private static Handler handler;

    private BackgroundHandler() {
    }

    /**
     * The caller must hold the class lock. A dead or missing thread gets a new thread and a new
     * Handler together, so the Handler is not left bound to a dead looper.
     */
    private static void ensureThread() {
        if (BackgroundHandler.thread == null || !BackgroundHandler.thread.isAlive()) {
            BackgroundHandler.thread = new HandlerThread("IOThread");
            BackgroundHandler.thread.start();
            BackgroundHandler.handler = new Handler(BackgroundHandler.thread.getLooper());
        }

        if (BackgroundHandler.handler == null) {
            BackgroundHandler.handler = new Handler(BackgroundHandler.thread.getLooper());
        }
    }

    public static boolean isOnThread() {
        synchronized (BackgroundHandler.class) {
            BackgroundHandler.ensureThread();
            return BackgroundHandler.handler.getLooper() == Looper.myLooper();
        }
    }

    public static void post(final Runnable runnable) {
        synchronized (BackgroundHandler.class) {
            BackgroundHandler.ensureThread();
            BackgroundHandler.handler.post(new RunnableWrapper(runnable));
        }
    }

    public static void postOrRun(final Runnable runnable) {
        synchronized (BackgroundHandler.class) {
            BackgroundHandler.ensureThread();
            RunnableWrapper wrapper = new RunnableWrapper(runnable);
            // isOnThread takes the same class lock again, which Java monitors allow. On the
            // background thread the task runs inline instead of being queued behind the task that
            // is already running.
            if (BackgroundHandler.isOnThread()) {
                wrapper.run();
            } else {
                BackgroundHandler.handler.post(wrapper);
            }
        }
    }

    /**
     * Guards against a null task, so running the wrapper does nothing instead of throwing.
     */
    static class RunnableWrapper implements Runnable {
        private Runnable task;

        public RunnableWrapper(final Runnable task) {
            this.task = task;
        }

        @Override
        public void run() {
            if (this.task != null) {
                this.task.run();
            }
        }
    }
}
