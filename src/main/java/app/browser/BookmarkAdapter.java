package app.browser;

import android.os.Build;

/**
 * Text that CrashHandler logs ahead of an uncaught exception: the device and the memory state of
 * this process.
 */
final class BookmarkAdapter {

    private BookmarkAdapter() {
    }

    static String getStatusInfo() {
        return "Status: model: " + Build.MODEL + ", sdk: " + Build.VERSION.SDK_INT
                + ", pid: " + android.os.Process.myPid()
                + ", thread: " + Thread.currentThread().getName() + ". ";
    }

    static String getExtraInfo() {
        Runtime runtime = Runtime.getRuntime();
        return "Memory: used: " + ((runtime.totalMemory() - runtime.freeMemory()) >> 10)
                + "K, max: " + (runtime.maxMemory() >> 10) + "K. ";
    }
}
