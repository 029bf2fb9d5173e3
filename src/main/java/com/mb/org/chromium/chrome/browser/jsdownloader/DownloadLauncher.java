/*
 * Starts photo and video downloads after checking storage permission and that external storage is
 * mounted. Photos download straight to a file named from the URL in the configured download
 * folder. Videos first show a confirmation dialog and start only from its callback, with the path
 * and name chosen there. Both paths report the operation and its detail through
 * JsDownloaderManager and set the flag that shows the default-browser guide for downloads.
 */
package com.mb.org.chromium.chrome.browser.jsdownloader;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.widget.Toast;

import app.compat.AppAlertDialog;
import app.downloads.DownloadManager2;
import app.download.util.FileTypeUtils;
import app.util.PermissionUtils;

import com.m.jalteria.mini.R;
import com.mb.org.chromium.chrome.browser.BrowserPreferences;
import com.mb.org.chromium.chrome.browser.download.DownloadDialogFragment;
import com.mb.org.chromium.chrome.browser.download.DownloadHelper2;

import java.io.File;

import mb.jalteria.common.util.ToastUtils;
import mb.jalteria.common_business.provider.KvPrefs;

import permission.PermissionHost;

public class DownloadLauncher {

    /**
     * Returns false and tells the user why when saving is impossible. On API levels above 22 a
     * missing storage permission shows a toast. A storage state other than mounted shows a dialog:
     * the shared state gets the busy message, and any other state gets the no-card message with
     * name filled in, which is the URL for photos and the file name for videos.
     */
    private static boolean checkStorage(Activity activity, String name) {
        if (Build.VERSION.SDK_INT > 22 && !PermissionUtils.hasStoragePermission(activity)) {
            ToastUtils.makeText(activity, R.string.storage_permission_request_toast, Toast.LENGTH_LONG).show();
            return false;
        }

        String status = Environment.getExternalStorageState();
        if (!status.equals("mounted")) {
            String msg;
            int titleId;
            if (status.equals("shared")) {
                msg = activity.getString(R.string.download_sdcard_busy_dlg_msg);
                titleId = R.string.download_sdcard_busy_dlg_title;
            } else {
                msg = activity.getString(R.string.download_no_sdcard_dlg_msg, new Object[]{name});
                titleId = R.string.download_no_sdcard_dlg_title;
            }

            (new AppAlertDialog.AppAlertDialogBuilder(activity)).setTitleResId(titleId)
                    .setIconAttribute(android.R.attr.alertDialogIcon)
                    .setMessage(msg).setPositiveButtonResId(R.string.common_ok, null)
                    .show();
            return false;
        }
        return true;
    }

    private static String formatSize(Context context, long size) {
        // Zero or negative sizes, for example Long.MIN_VALUE, are reported as unknown rather than
        // formatted.
        if (size <= 0L) {
            return "unknown";
        } else {
            return FileTypeUtils.formatSize(size, 2);
        }
    }

    public static void startPhotoDownload(Activity activity, String url, String cookies) {
        // When the activity can host permission requests, the download step is handed to
        // PermissionUtils.requestPermissions as a Runnable together with WRITE_EXTERNAL_STORAGE;
        // otherwise it runs at once and checkStorage alone decides.
        if (activity instanceof PermissionHost) {
            PermissionHost permissionHost =  (PermissionHost)activity;
            PermissionUtils.requestPermissions(activity, permissionHost.getPermissionHelper(), new Runnable() {
                public void run() {
                    DownloadLauncher.doStartPhotoDownload(activity, url, cookies);
                }
            }, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});
        } else {
            doStartPhotoDownload(activity, url, cookies);
        }
    }

    private static void doStartPhotoDownload(Activity activity, String url, String cookies) {
        if (!checkStorage(activity, url)) {
            return;
        }

        String filename = DownloadHelper2.generateFileName(url, null, null);
        String downloadPath = BrowserPreferences.getInstance().getDownloadPath();
        // The target path joins the preferred download folder and the generated name; the name is
        // also passed separately to the download manager.
        String filepath = (new File(downloadPath, filename)).getPath();
        DownloadManager2.getInstance().startDownload(activity, url, null, null, null, null, 0L, filepath, filename);

        JsDownloaderManager.reportDownloadOp("start_download", "photo");
        JsDownloaderManager.reportDownloadDetail("unknown", null, "photo", downloadPath);
        KvPrefs.setShowDefaultBrowserGuideForDownload(true);
    }

    public static void startVideoDownload(Activity activity, JSDownloaderInfo info) {
        if (activity instanceof PermissionHost) {
            PermissionHost permissionHost =  (PermissionHost)activity;
            PermissionUtils.requestPermissions(activity, permissionHost.getPermissionHelper(), new Runnable() {
                public void run() {
                    DownloadLauncher.doStartVideoDownload(activity, info);
                }
            }, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});
        } else {
            doStartVideoDownload(activity, info);
        }
    }

    private static void doStartVideoDownload(Activity activity, JSDownloaderInfo info) {
        if (!checkStorage(activity, info.getName())) {
            return;
        }

        BrowserPreferences prefs = BrowserPreferences.getInstance();
        String path = prefs.getDownloadPath();
        DownloadDialogFragment dialog = DownloadVideoDialogFragment.newInstance(path, null, info);
        dialog.setCallback(new DownloadDialogFragment.DownloadCallback() {
            public void onDownloadConfirmed(DownloadDialogFragment dialog, String filePath, String filename, long contentLength, boolean autoOpen) {
                // filePath is the directory from the dialog and filename is joined onto it; the
                // report gets that directory and the size from formatSize.
                File toDir = new File(filePath, filename);
                DownloadManager2.getInstance().startVideoDownload(activity, info.getUrl(), null, null, null, null, 0L, toDir.getPath(), filename, info.getCoverUrl());
                JsDownloaderManager.reportDownloadOp("start_download", "video");
                JsDownloaderManager.reportDownloadDetail(DownloadLauncher.formatSize(activity, contentLength), info.getTypeName(), "video", filePath);
            }
        });
        // The dialog is shown only on a live activity, but the guide flag below is set either way.
        if (!activity.isDestroyed() && !activity.isFinishing()) {
            dialog.show(activity.getFragmentManager(), "jsdialog");
        }
        KvPrefs.setShowDefaultBrowserGuideForDownload(true);
    }
}
