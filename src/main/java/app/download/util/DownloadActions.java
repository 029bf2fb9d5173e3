package app.download.util;

import android.content.Context;

import app.util.Logger;
import mb.jalteria.download2.FileTypeHelper;

/**
 * What the download screens and the service do with a download besides fetching it: media
 * scanning and event reports (written to the log; no analytics backend is built).
 */
public class DownloadActions {
    private static final String TAG = "DownloadActions";

    /** Makes a finished file visible to the gallery and music apps. */
    public static void scanFile(Context context, String filePath) {
        FileTypeHelper.scanMediaFile(context, filePath);
    }

    /** A download's start or success, with the file's extension. */
    public static void reportDownloadEvent(String event, String extension, String filePath) {
        Logger.info(TAG, "download_" + event + " ext=" + extension + " path=" + filePath);
    }

    public static void report(String action, String pageName, Context context) {
        Logger.info(TAG, "downloads " + action + " page=" + pageName);
    }

    public static void reportEvent(String action, String pageName, Context context) {
        report(action, pageName, context);
    }

    public static void reportAction(String action, String pageName, Context context) {
        report(action, pageName, context);
    }
}
