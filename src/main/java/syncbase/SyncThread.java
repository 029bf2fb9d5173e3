package syncbase;

import android.os.HandlerThread;
import android.os.Looper;

/** The one background thread every sync runs on, so syncs never overlap. */
public final class SyncThread {

    private static HandlerThread thread;

    private SyncThread() {
    }

    public static synchronized Looper getLooper() {
        if (thread == null) {
            thread = new HandlerThread("browser-sync");
            thread.start();
        }
        return thread.getLooper();
    }
}
