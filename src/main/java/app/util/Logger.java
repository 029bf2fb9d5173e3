/*
 * Wraps android.util.Log so that every level except infoAlways writes only while the static
 * enabled flag is true; the flag stays false until some caller sets it.
 */
package app.util;

import android.util.Log;

public class Logger {
    /**
     * Public, unsynchronized and shared by all callers; NetworkUtils and PermissionUtils check
     * isEnabled first to skip building message strings.
     */
    public static boolean enabled;

    public Logger() {
    }

    public static void debug(String tag, String msg) {
        if (enabled) {
            Log.d(tag, msg);
        }

    }

    public static void debugWithThrowable(String tag, String msg, Throwable tr) {
        if (enabled) {
            Log.d(tag, msg, tr);
        }

    }

    public static void error(String tag, String msg) {
        if (enabled) {
            Log.e(tag, msg);
        }

    }

    public static void errorWithThrowable(String tag, String msg, Throwable tr) {
        if (enabled) {
            Log.e(tag, msg, tr);
        }

    }

    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * Ignores enabled and writes at info level on every call.
     */
    public static void infoAlways(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void info(String tag, String msg) {
        if (enabled) {
            Log.i(tag, msg);
        }

    }

    public static void verbose(String tag, String msg) {
        if (enabled) {
            Log.v(tag, msg);
        }

    }

    public static void warning(String tag, String msg) {
        if (enabled) {
            Log.w(tag, msg);
        }

    }

    public static void warningWithThrowable(String tag, String msg, Throwable tr) {
        if (enabled) {
            Log.w(tag, msg, tr);
        }

    }
}
