/*
 * Turns the system's download-complete broadcast into an in-app local broadcast. onReceive filters
 * by action and download id, and findCompletedFile looks that id up in DownloadManager and returns
 * a path only for a successful download. Only then is the local broadcast sent. Every failure
 * along the way ends quietly, with no broadcast and no error.
 */
package com.mb.org.chromium.chrome.browser;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Told by the system download manager that a download finished (ACTION_DOWNLOAD_COMPLETE). A
 * successful one is passed on as the browser's local "action_download_finish" broadcast with its
 * file path, which shows the download-completed tip.
 */
class DownloadReceiver extends BroadcastReceiver {
    static final String ACTION_DOWNLOAD_FINISH = "action_download_finish";
    static final String EXTRA_FILE_PATH = "browser.download.extra_file_path";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
            return;
        }
        // -1 is the default when the extra is absent, so it stands for "no download id" and ends
        // handling below.
        long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        if (id == -1) {
            return;
        }
        String path = findCompletedFile(context, id);
        if (path == null) {
            return;
        }
        Intent finished = new Intent(ACTION_DOWNLOAD_FINISH);
        finished.putExtra(EXTRA_FILE_PATH, path);
        // Sent through LocalBroadcastManager, so only receivers registered in this process for
        // ACTION_DOWNLOAD_FINISH get the path.
        LocalBroadcastManager.getInstance(context).sendBroadcast(finished);
    }

    /** The local path of the download when it succeeded, else null. */
    private static String findCompletedFile(Context context, long id) {
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        if (manager == null) {
            return null;
        }
        Cursor cursor = null;
        try {
            cursor = manager.query(new DownloadManager.Query().setFilterById(id));
            // A filter on one id yields at most one row; no row (for example, a download already
            // removed) gives null.
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            int status = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
            if (status != DownloadManager.STATUS_SUCCESSFUL) {
                return null;
            }
            String localUri = cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI));
            if (localUri == null) {
                return null;
            }
            Uri uri = Uri.parse(localUri);
            return "file".equals(uri.getScheme()) ? uri.getPath() : localUri;
        } catch (RuntimeException e) {
            return null;
        } finally {
            // Runs on every exit, including the early returns inside the try.
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
