/*
 * Runs downloads in the background. Requests arrive as intents whose "service_action" integer
 * becomes a message on one shared handler thread, and that thread calls into DownloadEngine. The
 * engine reports back through the TaskListener callbacks implemented here. Each callback updates a
 * system notification keyed by the task id and, for most events, sends an in-process broadcast on
 * the "com.android.browser.download.status" action with the task's state, sizes and id. Completed
 * downloads are counted so that, past a threshold, the separate completion notifications collapse
 * into one summary notification. onCreate must run first: it sets up the context, notification
 * manager, channel and handler, and it queues engine initialisation.
 */
package mb.jalteria.download2;

import app.download.DownloadEngine;
import app.download3.DownloadItem;
import app.download3.TimeFormatter;
import app.download.util.DownloadActions;
import app.util.CrashLogger;
import app.util.Logger;
import app.util4.IntentExtras;
import download.DownloadInfo;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import mb.jalteria.common.util.FileNameUtils;
import mb.jalteria.download.R;

public class DownloadService extends Service implements DownloadEngine.TaskListener {

    /**
     * Callback for objects tied to the service's lifetime; onDestroy calls release on every one
     * registered through addDownloadListener.
     */
    public interface DownloadListener2 {
        void release();
    }

    /**
     * Static and created lazily by getHandlerThreadLooper, so every service instance reuses the
     * same thread and looper instead of starting a new one.
     */
    private static volatile HandlerThread sHandlerThread;
    /**
     * Set in onCreate and cleared in onDestroy, so getInstance returns null whenever the service
     * is not running.
     */
    private static DownloadService sInstance;
    /**
     * Volatile because onDestroy nulls it while other threads may read it; onStartCommand uses it
     * to queue each incoming action.
     */
    private volatile ServiceHandler mServiceHandler;
    private Context mContext;
    private Bitmap mDefaultIcon;
    private NotificationManager mNotificationManager;//使用system manager的对象处理通知
    private DownloadEngine.TaskListener mListener;

    private ArrayList<DownloadListener2> mDownloadListeners = new ArrayList<>();

    /**
     * Task id of the last separate completion notification, -1 until one is shown; once
     * completions exceed the threshold, that notification is cancelled in favour of the summary
     * posted under id 100.
     */
    private int mLastNotificationId = -1;

    /**
     * Count of distinct completed tasks; it is static and so shared across service instances,
     * while the list of counted ids below belongs to one instance.
     */
    private static int sDownloadCompleteNumber = 0;
    /**
     * Task ids already counted, so repeated completion callbacks for the same task raise the count
     * only once.
     */
    private List mCompletedTaskIds = new ArrayList();
    /**
     * Up to this many completions each get their own notification, and beyond it one summary is
     * shown: with 1, the first completion is shown per task and the second switches to the
     * summary.
     */
    private static int sCompleteNumberThreshold = 1;

    private Binder mBinder = new LocalBinder();

    /**
     * Fills title, text and icon by state. State 3 gives an auto-cancel completion entry. State 1
     * gives a non-dismissible entry with a progress bar out of 100 and a percent label. State 4
     * gives an auto-cancel failure entry. Any other state keeps the file name as title with empty
     * text.
     */
    private void buildNotificationContent(DownloadInfo info, String fileSize, Notification.Builder builder, int progress) {
        String contentText = "";
        String contentTitle = info.getFileName();
        if (info.state == 3) {
            builder.setAutoCancel(true);
            // Example: with threshold 1 and three counted completions, the title becomes the
            // plural string for 3 instead of this task's file name.
            if (sDownloadCompleteNumber > sCompleteNumberThreshold) {
                contentTitle =
                        getResources().getQuantityString(R.plurals.le_notification_download_completed, sDownloadCompleteNumber, sDownloadCompleteNumber);
            } else {
                contentTitle = info.getFileName();
            }
            contentText = mContext.getString(R.string.notification_download_completed);
        } else if (info.state == 1) {
            contentText = mContext.getString(R.string.downloading);
            builder.setAutoCancel(false);
            builder.setProgress(100, progress, false);
            builder.setContentInfo(progress + "%");
        } else if (info.state == 4) {
            contentText = mContext.getString(R.string.notification_download_failed);
            builder.setAutoCancel(true);
        }
        builder.setContentText(contentText);
        builder.setContentTitle(contentTitle);
        builder.setLargeIcon(mDefaultIcon);
    }

    private void cancelNotification(int notificationId) {
        NotificationManager nm = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancel(notificationId);
    }

    public static DownloadService getInstance() {
        return sInstance;
    }

    /**
     * Synchronized so two callers cannot both see null and start two threads;
     * HandlerThread.getLooper blocks until the started thread has prepared its looper.
     */
    private static synchronized Looper getHandlerThreadLooper() {
        if (null == sHandlerThread) {
            sHandlerThread = new HandlerThread("BrowserDownloadService");
            sHandlerThread.start();
        }
        return sHandlerThread.getLooper();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override // android.app.Service
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        // The engine receives this listener in init, so every engine event calls back into the
        // on... methods below.
        mListener = this;
        mContext = this;
        mDefaultIcon = BitmapFactory.decodeResource(getResources(), R.drawable.common_ic_launcher);
        // Kept for posting and cancelling in updateNotification and onDestroy; cancelNotification
        // fetches the manager again on its own.
        mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel updateNotification posts on (Android 8.0 and later drop posts to a missing one).
        if (Build.VERSION.SDK_INT >= 26) {
            mNotificationManager.createNotificationChannel(new NotificationChannel("com.m.jalteria.mini.download",
                    getString(R.string.downloads_title), NotificationManager.IMPORTANCE_LOW));
        }
        // The handler must exist before the init message below is obtained, because Message.obtain
        // binds the message to this handler.
        mServiceHandler = new ServiceHandler(getHandlerThreadLooper());

        // action 17 initialises the download engine on the handler thread
        Message msg = Message.obtain(mServiceHandler, 17, null);
        msg.sendToTarget();
        Logger.info("MintBrowserDownload",
                "downloadservice is created");
    }

    @Override // android.app.Service
    public void onDestroy() {
        super.onDestroy();
        // Listeners are released at once. The engine pause and shutdown are posted to the handler
        // thread, so they run after any actions already queued there.
        for (DownloadListener2 listener : mDownloadListeners) {
            listener.release();
        }
        mServiceHandler.post(new Runnable() {
            @Override
            public void run() {
                DownloadEngine.getInstance().pauseAllByUser();
                DownloadEngine.getInstance().onDestroy(DownloadService.this);
            }
        });
        // Removes all of the app's notifications right away, before the posted engine shutdown has
        // necessarily run.
        mNotificationManager.cancelAll();
        // Nulled only after the post above; the posted runnable still runs because the static
        // handler thread and its looper stay alive.
        mServiceHandler = null;
        sInstance = null;
        Logger.error("MintBrowserDownload",
                "downloadservice is destroy");
    }

    @Override // android.app.Service
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // A null intent (as on a sticky restart) or a missing or negative action leaves action at
        // -1, and nothing is queued.
        int action = -1;
        if (intent != null) {
            action = intent.getIntExtra("service_action", -1);
        }
        if (action >= 0) {
            // The whole extras bundle travels as msg.obj, and handleMessage reads the id, the id
            // list and the mobile-data flag from it.
            Message msg = Message.obtain(mServiceHandler, action, intent.getExtras());
            msg.sendToTarget();
        }
        // 1 is Service.START_STICKY: the system recreates the service after killing it and then
        // calls this with a null intent.
        return 1;
    }

    /**
     * Runs every queued action on the shared handler thread, so the engine calls made here never
     * overlap one another.
     */
    private final class ServiceHandler extends Handler {
        public ServiceHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            ArrayList<Integer> download_id_list = null;
            int download_id = -1;
            boolean isInMobileCanDownload = false;
            Logger.debug("MintBrowserDownload",
                    "DownloadService.handleMessage.msg===" + msg);
            Bundle data = (Bundle) msg.obj;
            // Without a bundle, the id stays -1, the list stays null and the mobile flag stays
            // false, so the id-based pause, resume and delete actions do nothing.
            if (data != null) {
                download_id = data.getInt("id", -1);
                download_id_list = data.getIntegerArrayList("download_id_list");
                isInMobileCanDownload = data.getBoolean("in_mobile_can_download");
            }

            Logger.debug("MintBrowserDownload",
                    "DownloadService.handleMessage.msg.what===" + msg.what);
            switch (msg.what) {
                case 17:
                    DownloadEngine.getInstance().init(DownloadService.this, mListener);
                    return;
                // Starts one new download from a serialized DownloadItem. The target directory is
                // the parent of the item's file path, e.g. /sdcard/Download/a.mp4 gives
                // /sdcard/Download. A "start" event is then reported with the file's extension.
                case 3:
                    DownloadItem item = (DownloadItem) data.getSerializable("download_item");
                    if (item != null) {
                        DownloadEngine.getInstance().addDownloadTask(item.getUrl(), new File(item.getFilePath()).getParentFile(), item.getFileName(), item.getTaskName(), item.getPriority(), item.getTaskId(), item.getCoverUrl(), item.getLocalPath(), item.getMimeType());
                        DownloadActions.reportDownloadEvent("start", FileNameUtils.getExtension(item.getFileName()), item.getFilePath());
                        return;
                    }
                    return;
                case 7:
                    DownloadEngine.getInstance().pauseAllByUser();
                    return;
                case 4:
                    // A negative or absent id is ignored, so a pause request without an id has no
                    // effect.
                    if (download_id >= 0) {
                        DownloadEngine.getInstance().pauseDownloadByUser(download_id);
                        return;
                    }
                    return;
                case 5:
                    // A single non-negative id takes precedence over the list, and with neither
                    // nothing is resumed; the same mobile-data flag is passed to every resume.
                    if (download_id >= 0) {
                        DownloadEngine.getInstance().resumeDownload(download_id, isInMobileCanDownload);
                        return;
                    } else if (download_id_list != null && download_id_list.size() > 0) {
                        for (Integer id : download_id_list) {
                            DownloadEngine.getInstance().resumeDownload(id, isInMobileCanDownload);
                        }
                        return;
                    } else {
                        return;
                    }
                case 6:
                    boolean isClearDownload = data.getBoolean("is_clear_download", false);
                    boolean isDeleteFile = data.getBoolean("is_delete_file", false);
                    // Follows the same precedence as resume, a single id before the list; the
                    // is_delete_file flag is passed to the engine with the record deletion.
                    if (download_id >= 0) {
                        DownloadEngine.getInstance().deleteDownloadRecord(download_id, isDeleteFile);
                        return;
                    } else if (download_id_list != null && download_id_list.size() > 0) {
                        DownloadEngine.getInstance().deleteDownloadRecords(download_id_list, isDeleteFile);
                        return;
                    } else {
                        return;
                    }
                case 16:
                    DownloadEngine.getInstance().startAllDownloads(false);
                    return;
                case 8:
                    DownloadEngine.getInstance().retryAll();
                    return;
                case 13:
                    // Each serialized item is redownloaded with the one mobile-data flag read from
                    // the same bundle.
                    ArrayList<DownloadItem> downloadItemList = (ArrayList<DownloadItem>) data.getSerializable("download_item_list");
                    // The task id serves both for the notification to cancel and for the
                    // redownload.
                    for (DownloadItem tempItem : downloadItemList) {
                        cancelNotification(tempItem.getTaskId());
                        DownloadEngine.getInstance().redownload(tempItem.getTaskId(), isInMobileCanDownload);
                    }
                    return;
                case 18:
                    // The answer goes out as a broadcast of the engine's task list, and callers
                    // listen on the status action to receive it.
                    List<DownloadInfo> downloadList = DownloadEngine.getInstance().getAllTasks();
                    broadcastDownloadItemList(downloadList);
                    return;
                default:
            }
        }
    }

    /**
     * Refreshes the notification first, then broadcasts the state, the downloaded and total bytes,
     * the error code, the id and supportsRange under continue_download.
     */
    @Override
    public void onDownloadStart(DownloadInfo task) {
        Logger.info("MintBrowserDownload",
                "Downloadservice.onStart : task id " + task.taskId + ",task status :" + DownloadInfo.stateToName(task.state));
        updateNotification(task);
        Intent intent = new Intent("com.android.browser.download.status");
        intent.putExtra("download_status", task.getState());
        intent.putExtra("downloaded_size", task.getCurrentBytes());
        intent.putExtra("error_code", task.getErrorCode());
        intent.putExtra("total_size", task.totalBytes);
        intent.putExtra("id", task.getTaskId());
        intent.putExtra("continue_download",
                task.supportsRange);
        LocalBroadcastManager.getInstance(
                DownloadService.this.mContext).sendBroadcast(intent);
    }

    /**
     * Broadcasts the fixed status 8 rather than the task's own state, along with the whole
     * DownloadInfo under download_task_item.
     */
    @Override
    public void onDownloadCreated(DownloadInfo task) {
        updateNotification(task);
        Intent intent = new Intent("com.android.browser.download.status");
        intent.putExtra("download_status", 8);
        intent.putExtra("id", task.getTaskId());
        intent.putExtra("download_task_item", task);
        LocalBroadcastManager.getInstance(
                DownloadService.this.mContext).sendBroadcast(intent);
    }

    /**
     * Only the notification is refreshed here; byte counts reach receivers through the
     * onDownloadSpeed broadcasts.
     */
    @Override
    public void onDownloadPercent(DownloadInfo task) {
        Logger.info("MintBrowserDownload",
                "Downloadservice.onProgress : task id " + task.taskId + ",task status :" + DownloadInfo.stateToName(task.state));
        updateNotification(task);
    }

    /**
     * Sends a broadcast only and leaves the notification alone; download_speed carries
     * getDeltaBytes, and redirect is always false.
     */
    @Override
    public void onDownloadSpeed(DownloadInfo task) {
        Intent downloadProgress = new Intent("com.android.browser.download.status");
        downloadProgress.putExtra("downloaded_size", task.getCurrentBytes());
        downloadProgress.putExtra("total_size", task.totalBytes);
        downloadProgress.putExtra("id", task.getTaskId());
        downloadProgress.putExtra("filename", task.fileName);
        downloadProgress.putExtra("localuri", task.filePath);
        downloadProgress.putExtra("continue_download",
                task.supportsRange);
        downloadProgress.putExtra("redirect", false);
        downloadProgress.putExtra("download_speed", task.getDeltaBytes());
        LocalBroadcastManager
                .getInstance(mContext).sendBroadcast(downloadProgress);
    }

    @Override
    public void onDownloadCompleted(DownloadInfo task) {
        Logger.info("MintBrowserDownload",
                "Downloadservice.onCompleted : task id " + task.taskId + ",task status :" + DownloadInfo.stateToName(task.state));
        // Without this check, a repeated completion callback for one task would raise the count
        // and switch to the summary notification too early.
        if (!mCompletedTaskIds.contains(task.getTaskId())) {
            sDownloadCompleteNumber++;
            mCompletedTaskIds.add(task.getTaskId());
        }
        // The count must be raised before this call, because updateNotification reads it to choose
        // between the separate and the summary notification.
        updateNotification(task);
        Intent intent = new Intent("com.android.browser.download.status");
        intent.putExtra("download_status", task.getState());
        intent.putExtra("error_code", task.getErrorCode());
        intent.putExtra("total_size", task.totalBytes);
        intent.putExtra("id", task.getTaskId());
        intent.putExtra("localuri", task.filePath);
        intent.putExtra("continue_download",
                task.supportsRange);
        LocalBroadcastManager.getInstance(
                DownloadService.this.mContext).sendBroadcast(intent);
        // After the broadcast, the finished file is handed to the media scanner, and a success
        // event with its extension is reported.
        DownloadActions.scanFile(mContext, task.filePath);
        DownloadActions.reportDownloadEvent("success", FileNameUtils.getExtension(task.getFileName()), task.filePath);
    }

    @Override
    public void onDownloadPaused(DownloadInfo task) {
        Logger.info("MintBrowserDownload",
                "Downloadservice.onPause : task id " + task.taskId + ",task status :" + DownloadInfo.stateToName(task.state));
        updateNotification(task);
        Intent intent = new Intent("com.android.browser.download.status");
        intent.putExtra("download_status", task.getState());
        intent.putExtra("downloaded_size", task.getCurrentBytes());
        intent.putExtra("error_code", task.getErrorCode());
        intent.putExtra("total_size", task.totalBytes);
        intent.putExtra("continue_download",
                task.supportsRange);
        intent.putExtra("id", task.getTaskId());
        LocalBroadcastManager.getInstance(
                DownloadService.this.mContext).sendBroadcast(intent);
    }

    @Override
    public void onDownloadError(DownloadInfo task) {
        Logger.info("MintBrowserDownload",
                "Downloadservice.onError : task id " + task.taskId + ",task status :" + DownloadInfo.stateToName(task.state));
        updateNotification(task);
        Intent intent = new Intent("com.android.browser.download.status");
        intent.putExtra("download_status", task.getState());
        intent.putExtra("downloaded_size", task.getCurrentBytes());
        intent.putExtra("error_code", task.getErrorCode());
        intent.putExtra("total_size", task.totalBytes);
        intent.putExtra("continue_download",
                task.supportsRange);
        intent.putExtra("id", task.getTaskId());
        LocalBroadcastManager.getInstance(
                DownloadService.this.mContext).sendBroadcast(intent);
    }

    @Override
    public void onDownloadDeleted(DownloadInfo task) {
        Logger.info("MintBrowserDownload",
                "Downloadservice.onDeleted : task id " + task.taskId + ",task status :" + DownloadInfo.stateToName(task.state));
        updateNotification(task);
        Intent intent = new Intent("com.android.browser.download.status");
        intent.putExtra("download_status", task.getState());
        intent.putExtra("downloaded_size", task.getCurrentBytes());
        intent.putExtra("error_code", task.getErrorCode());
        intent.putExtra("total_size", task.totalBytes);
        intent.putExtra("continue_download",
                task.supportsRange);
        intent.putExtra("id", task.getTaskId());
        LocalBroadcastManager.getInstance(
                DownloadService.this.mContext).sendBroadcast(intent);
    }

    @Override
    public void onNetworkWait(DownloadInfo task) {
        Logger.info("MintBrowserDownload",
                "Downloadservice.onNetWorkInMobile : task id " + task.taskId + ",task status :" + DownloadInfo.stateToName(task.state));
        Intent intent = new Intent("com.android.browser.download.status");
        intent.putExtra("network_in_mobile", true);
        intent.putExtra("download_status", task.getState());
        intent.putExtra("total_size", task.totalBytes);
        intent.putExtra("downloaded_size", task.getCurrentBytes());
        intent.putExtra("id", task.getTaskId());
        LocalBroadcastManager.getInstance(
                DownloadService.this.mContext).sendBroadcast(intent);
    }

    @Override
    public void onNetworkStateChanged(ConcurrentLinkedQueue<Integer> networkChangeStatus, int currentNetWorkState) {
        Logger.info("MintBrowserDownload",
                "Downloadservice.onNetworkStateChange : currentNetWorkState " + currentNetWorkState + ",networkChangeStatus :" + networkChangeStatus);
        Intent networkchange = new Intent("com.android.browser.download.status");
        if (currentNetWorkState == 0 || currentNetWorkState == 2) {
            if (currentNetWorkState == 2) {
                networkchange.putExtra("download_id_list", networkChangeStatus);
            }
            networkchange.putExtra("wifi_no_connection", true);
        }
        LocalBroadcastManager.getInstance(DownloadService.this.mContext).sendBroadcast(networkchange);
    }

    @Override
    public void onTasksUpdated(List<DownloadInfo> tasks) {
        for (DownloadInfo download : tasks) {
            cancelNotification(download.taskId);
        }
    }

    /**
     * Shows a task as a notification whose id is its task id. Progress is 100 * currentBytes /
     * totalBytes, e.g. 512 of 2048 bytes gives 25, and a total of 0 or less gives 0. If progress
     * reaches 100 while the task is not finished, the notification is cancelled. Otherwise the
     * task's state decides whether the notification is cancelled, posted, or posted as a
     * completion entry.
     */
    private void updateNotification(DownloadInfo tasks) {
        int progress;
        if (tasks == null) {
            return;
        }
        int progress2 = 0;
        if (tasks.totalBytes > 0) {
            progress2 = 0 + ((int) ((100 * tasks.getCurrentBytes()) / tasks.totalBytes));
        }
        Logger.info("MintBrowserDownload",
                "Downloadservice.updateNotification : task id " + tasks.taskId + ",task status :" + DownloadInfo.stateToName(tasks.state)
                        + " progress = :" + progress2
        );

        // Out-of-range values are logged with the raw byte counts and then clamped, e.g. 2100 of
        // 2048 bytes computes 102 and is shown as 100.
        if (progress2 > 100) {
            Logger.error("MintBrowserDownload",
                    String.format("ownloadService.updateNotificationInfo()  : Task %d, Task download progress %d  download size [%d, %d]", tasks.taskId, progress2, tasks.getCurrentBytes(), tasks.totalBytes));
            progress = 100;
        } else if (progress2 < 0) {
            Logger.error("MintBrowserDownload",
                    String.format("ownloadService.updateNotificationInfo()  : Task %d, Task download progress %d  download size [%d, %d]", tasks.taskId, progress2, tasks.getCurrentBytes(), tasks.totalBytes));
            progress = 0;
        } else {
            progress = progress2;
        }
        if (progress == 100 && !tasks.isFinished()) {
            cancelNotification(tasks.taskId);
            Logger.error("MintBrowserDownload",
                    "DownloadService.updateNotificationInfo : task has download 100% but task status is error so cancel notification");
        } else {
            String fileSize = TimeFormatter.formatTime(tasks.startOffset);
            Notification.Builder builder = new Notification.Builder(mContext);
            buildNotificationContent(tasks, fileSize, builder, progress);
            builder.setWhen(tasks.startOffset);
            builder.setSmallIcon(R.drawable.notification_small_icon_download);
            // The entry is ongoing only while the state is 1 and progress is strictly between 0
            // and 100, so a running task at 0% can still be swiped away.
            if (progress > 0 && progress < 100 && tasks.state == 1) {
                //默认无法清除该notification
                builder.setOngoing(true);
            }
            Intent intent = IntentExtras.createDownloadsIntent(mContext);
            // The task id doubles as the request code, so each task keeps its own PendingIntent.
            // FLAG_UPDATE_CURRENT refreshes an existing one, and Android 12 and later require a
            // mutability flag such as FLAG_IMMUTABLE.
            builder.setContentIntent(PendingIntent.getActivity(mContext, tasks.taskId, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));

            if (Build.VERSION.SDK_INT >= 26) {
                // Must match the channel id created in onCreate, or Android 8.0 and later drop the
                // post.
                builder.setChannelId("com.m.jalteria.mini.download");
            }
            Notification notification = null;
            switch (tasks.state) {
                // States 2, 5 and 6 only remove the task's notification and post nothing.
                case 2:
                case 5:
                case 6:
                    mNotificationManager.cancel(tasks.taskId);
                    break;
                case 1:
                case 4:
                    try {
                        // If the build fails, the exception is logged and nothing is posted for
                        // this update.
                        notification = builder.build();
                    } catch (Exception ex) {
                        CrashLogger.logException(ex);
                    }
                    if (notification == null) {
                        return;
                    }

                    mNotificationManager.notify(tasks.taskId, notification);
                    break;
                case 3:
                    // The entry is cancelled first. While completions are within the threshold, it
                    // is posted again under the task id. Once they exceed it, one summary is
                    // posted under id 100 and the last separate entry is removed. The summary
                    // reuses this task's builder, whose title already holds the plural count.
                    mNotificationManager.cancel(tasks.taskId);
                    Logger.debug("MintBrowserDownload",
                            "DownloadService.STATUS_COMPLETED.downloadCompleteNumber===" + sDownloadCompleteNumber);
                    try {
                        notification = builder.build();
                    } catch (Exception ex) {
                        CrashLogger.logException(ex);
                    }
                    if (notification == null) {
                        return;
                    }
                    if (sDownloadCompleteNumber <= sCompleteNumberThreshold) {
                        mNotificationManager.notify(tasks.taskId, notification);
                        mLastNotificationId = tasks.taskId;//保存NotificationId以便当下载数量大于阀值时取消
                    } else if (sDownloadCompleteNumber > sCompleteNumberThreshold) {
                        mNotificationManager.cancel(mLastNotificationId);//当下载完成数大于阀值时取消当前通知，显示统一的通知
                        mNotificationManager.notify(100, notification);
                    }
                    break;
                default:
            }
        }
    }

    /**
     * Answers the list-tasks action; receivers read the tasks under download_item_list on the
     * shared status action.
     */
    public void broadcastDownloadItemList(List<DownloadInfo> downloadItemList) {
        Intent intent = new Intent("com.android.browser.download.status");
        intent.putExtra("download_item_list", (ArrayList) downloadItemList);
        LocalBroadcastManager
                .getInstance(mContext).sendBroadcast(intent);
    }

    public class LocalBinder extends Binder {
    }

    public void addDownloadListener(DownloadListener2 listener) {
        // Null and already registered listeners are ignored, so each listener is released only
        // once in onDestroy.
        if (listener != null && !mDownloadListeners.contains(listener)) {
            mDownloadListeners.add(listener);
        }
    }

    public void removeDownloadListener(DownloadListener2 listener) {
        // Null and unregistered listeners are ignored.
        if (listener != null && mDownloadListeners.contains(listener)) {
            mDownloadListeners.remove(listener);
        }
    }

}
