package app.download.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.download3.DownloadItem;
import app.util.Logger;
import app.util.PermissionUtils;
import app.util4.MediaOpener;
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

    /** The authority of the app's FileProvider (manifest), which hands files to other apps. */
    static final String FILE_PROVIDER = "com.mb.browser.vast.fileprovider";

    /**
     * Opens a download's file (its path is getMimeType(), its type getLocalPath()): media in the
     * app's player, anything else in an app that views it.
     */
    public static void openFile(Context context, DownloadItem item) {
        File file = new File(item.getMimeType());
        if (!file.exists()) {
            Toast.makeText(context, file.getName(), Toast.LENGTH_SHORT).show();
            return;
        }
        String type = FileTypeUtils.resolveMimeType(item.getLocalPath(), file.getName());
        // Videos and audio play in the app's player (PlayerActivity, which plays the address in
        // "media_file_name"), as images open in its viewer.
        Activity activity = PermissionUtils.findActivity(context);
        if (activity != null && (FileTypeUtils.isVideoMimeType(type) || FileTypeUtils.isAudioMimeType(type))) {
            MediaOpener.openMediaFile(activity, file.getPath(), Uri.fromFile(file).toString(), type);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = FileProvider.getUriForFile(context, FILE_PROVIDER, file);
        intent.setDataAndType(uri, type);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.error(TAG, "no app opens " + file);
        }
    }

    /** The state (3 complete) does not change how the file is opened. */
    public static void openFile(Context context, DownloadItem item, int status) {
        openFile(context, item);
    }

    /**
     * Opens the images in the app's image viewer (action mb.jalteria.SHOW_DETAIL) at the clicked
     * one; without that viewer, the clicked image alone in another app.
     */
    public static void openImages(Context context, List<DownloadItem> images, DownloadItem clicked) {
        ArrayList<String> files = new ArrayList<>();
        for (DownloadItem image : images) {
            files.add(image.getMimeType());
        }
        Intent intent = new Intent("mb.jalteria.SHOW_DETAIL");
        intent.setPackage(context.getPackageName());
        intent.setType("image/*");
        intent.putStringArrayListExtra("media_file_list", files);
        intent.putExtra("media_file_index", Math.max(0, images.indexOf(clicked)));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        } else {
            openFile(context, clicked);
        }
    }
}
