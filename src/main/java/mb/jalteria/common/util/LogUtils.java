/*
 * Static wrappers that pass a tag and message straight to app.util.Logger: log and info both write
 * at info level, while e, error and the tagged logError write at error level.
 */
package mb.jalteria.common.util;

import app.util.Logger;

/** Log facade used by the browser parts; it writes through app.util.Logger and its switch. */
public class LogUtils {
    public static void log(String tag, String msg) {
        Logger.info(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Logger.debug(tag, msg);
    }

    public static void info(String tag, String msg) {
        Logger.info(tag, msg);
    }

    public static void e(String tag, String msg) {
        Logger.error(tag, msg);
    }

    public static void error(String tag, String msg) {
        Logger.error(tag, msg);
    }

    public static void logError(String tag, String msg) {
        Logger.error(tag, msg);
    }

    /**
     * The Throwable form takes no tag of its own, so it always logs under the fixed tag
     * "LogUtils".
     */
    public static void logError(String msg, Throwable t) {
        Logger.errorWithThrowable("LogUtils", msg, t);
    }
}
