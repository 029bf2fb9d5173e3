package app.downloads;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.context2.AppContext;
import app.download.util.FileTypeUtils;
import app.download3.DownloadItem;
import download.DownloadInfo;
import mb.jalteria.download2.DownloadService;

/**
 * The client of DownloadService: requests go out as "service_action" intents, and the service's
 * "com.android.browser.download.status" local broadcasts come back as listener callbacks on the
 * main thread.
 *
 * Items handed to listeners use DownloadItem's fields as the download screens read them: taskId,
 * state, totalBytes, currentBytes (the bytes on disk), speed and fileName as named, mimeType the
 * file's path, localPath the
 * content type (or the one its extension names), filePath the file's path and lastUpdate the creation time.
 */
public class DownloadManager2 {

    /**
     * Progress callbacks carry (id, state, total bytes, current bytes, speed). States: 0 waiting,
     * 1 downloading, 2 pausing, 3 complete, 4 error, 5 deleted, 6 paused.
     */
    public interface DownloadListener2 {
        default void onDownloadCreated(int downloadId, long speed, long totalSize, long currentSize,
                                       String fileName, String absolutePath, boolean userVisible, boolean mediaData) {
        }

        default void onListLoaded(List<DownloadItem> downloads) {
        }

        default void onListChanged(List<DownloadItem> downloads) {
        }

        default void onItemRemoved(DownloadItem download) {
        }

        default void onWaiting(int downloadId, int status, long totalSize, long currentSize, long speed) {
        }

        default void onDownloading(int downloadId, int status, long totalSize, long currentSize, long speed) {
        }

        default void onPaused(int downloadId, int status, long totalSize, long currentSize, long speed) {
        }

        default void onError(int errorCode, int downloadId, int status, long totalSize, long currentSize, long speed) {
        }

        default void onComplete(int downloadId, int status, long totalSize, long currentSize, long speed) {
        }

        default void onDeleted(int downloadId) {
        }
    }

    private static DownloadManager2 sInstance;

    private final List<DownloadListener2> listeners = new CopyOnWriteArrayList<>();

    private final BroadcastReceiver statusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            dispatch(intent);
        }
    };

    private DownloadManager2(Context context) {
        LocalBroadcastManager.getInstance(context).registerReceiver(statusReceiver,
                new IntentFilter("com.android.browser.download.status"));
    }

    public static synchronized DownloadManager2 getInstance() {
        if (sInstance == null) {
            sInstance = new DownloadManager2(AppContext.getContext());
        }
        return sInstance;
    }

    public void addListener(DownloadListener2 listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(DownloadListener2 listener) {
        listeners.remove(listener);
    }

    /** Starts the service if needed and asks it for every task; the list comes back through onListLoaded. */
    public void start() {
        send(AppContext.getContext(), 18, null);
    }

    /** Starts every task that is not finished (after a restart of the app). */
    public void restore() {
        send(AppContext.getContext(), 16, null);
    }

    public void startDownload(Activity activity, String url, String userAgent, String contentDisposition,
                              String mimetype, String referer, long contentLength, String filePath, String fileName) {
        DownloadItem item = new DownloadItem();
        item.setUrl(url);
        item.setFilePath(filePath);
        // The service reads these fields as: file name, user agent, referer, content type.
        item.setFileName(fileName);
        item.setTaskName(userAgent == null ? "" : userAgent);
        item.setCoverUrl(referer == null ? "" : referer);
        item.setMimeType(mimetype == null ? "" : mimetype);
        Bundle extras = new Bundle();
        extras.putSerializable("download_item", item);
        send(activity, 3, extras);
    }

    /** A video download; the service takes it like any other file. */
    public void startVideoDownload(Activity activity, String url, String userAgent, String contentDisposition,
                                   String mimetype, String referer, long contentLength, String filePath,
                                   String fileName, String coverUrl) {
        startDownload(activity, url, userAgent, contentDisposition, mimetype, referer, contentLength, filePath, fileName);
    }

    public void pauseDownload(Context context, int downloadId) {
        Bundle extras = new Bundle();
        extras.putInt("id", downloadId);
        send(context, 4, extras);
    }

    /** inMobileCanDownload lets the task go on over mobile data. */
    public void resumeDownload(Context context, int downloadId, boolean inMobileCanDownload) {
        Bundle extras = new Bundle();
        extras.putInt("id", downloadId);
        extras.putBoolean("in_mobile_can_download", inMobileCanDownload);
        send(context, 5, extras);
    }

    /** Downloads the items (by getTaskId()) again from the start. */
    public void retryDownloads(Context context, ArrayList<DownloadItem> items) {
        Bundle extras = new Bundle();
        extras.putSerializable("download_item_list", items);
        extras.putBoolean("in_mobile_can_download", true);
        send(context, 13, extras);
    }

    /** Removes the tasks; deleteFile also deletes finished files (unfinished ones always go). */
    public void deleteTasks(Context context, ArrayList<Integer> downloadIds, boolean deleteFile) {
        Bundle extras = new Bundle();
        extras.putIntegerArrayList("download_id_list", downloadIds);
        extras.putBoolean("is_delete_file", deleteFile);
        send(context, 6, extras);
    }

    private static void send(Context context, int action, Bundle extras) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra("service_action", action);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startService(intent);
    }

    /** Turns one DownloadInfo of the service into the item the screens show. */
    public static DownloadItem toItem(DownloadInfo info) {
        DownloadItem item = new DownloadItem();
        String path = info.getFilePath();
        item.setTaskId(info.taskId);
        item.setState(info.state);
        item.setTotalBytes(info.totalBytes);
        item.setCurrentBytes(info.getCurrentBytes());
        item.setSpeed(0);
        item.setFileName(info.fileName == null ? "" : info.fileName);
        item.setMimeType(path);
        item.setFilePath(path);
        // The type the page gave, or else the one the file's extension names.
        String type = FileTypeUtils.resolveMimeType(info.contentType, info.fileName);
        item.setLocalPath(type == null ? "" : type);
        item.setUrl(info.url == null ? "" : info.url);
        item.setLastUpdate(info.startOffset);
        return item;
    }

    @SuppressWarnings("unchecked")
    private void dispatch(Intent intent) {
        if (intent.hasExtra("download_item_list")) {
            List<DownloadInfo> infos = (List<DownloadInfo>) intent.getSerializableExtra("download_item_list");
            List<DownloadItem> items = new ArrayList<>();
            if (infos != null) {
                for (DownloadInfo info : infos) {
                    items.add(toItem(info));
                }
            }
            for (DownloadListener2 listener : listeners) {
                listener.onListLoaded(items);
            }
            return;
        }
        int id = intent.getIntExtra("id", -1);
        if (id < 0) {
            // network changes carry no task
            return;
        }
        long total = intent.getLongExtra("total_size", 0);
        long current = intent.getLongExtra("downloaded_size", 0);
        if (intent.hasExtra("download_speed")) {
            long speed = intent.getLongExtra("download_speed", 0);
            for (DownloadListener2 listener : listeners) {
                listener.onDownloading(id, 1, total, current, speed);
            }
            return;
        }
        int status = intent.getIntExtra("download_status", -1);
        for (DownloadListener2 listener : listeners) {
            switch (status) {
                case 8:
                    DownloadInfo info = (DownloadInfo) intent.getSerializableExtra("download_task_item");
                    if (info != null) {
                        listener.onDownloadCreated(id, 0, info.totalBytes, info.getCurrentBytes(),
                                info.fileName, info.getFilePath(), true, true);
                    }
                    break;
                case 0:
                    listener.onWaiting(id, status, total, current, 0);
                    break;
                case 1:
                    listener.onDownloading(id, status, total, current, 0);
                    break;
                case 2:
                case 6:
                    listener.onPaused(id, status, total, current, 0);
                    break;
                case 3:
                    listener.onComplete(id, status, total, total, 0);
                    break;
                case 4:
                    listener.onError(intent.getIntExtra("error_code", 0), id, status, total, current, 0);
                    break;
                case 5:
                    listener.onDeleted(id);
                    break;
                default:
                    break;
            }
        }
    }
}
