/*
 * Coordinates every download task the app knows: tasks live in mTasks, keyed by their storage row
 * id, and each id also sits in the queue or list that matches its state. The public calls (add,
 * resume, pause, redownload, delete) change a task's state, move its id with updateQueues, save it
 * through DownloadStorage, and then call startNext, which starts waiting tasks while fewer than
 * two are downloading. Workers report back through the notify methods, which save state and post
 * the result of snapshotTask to mHandler, which calls the TaskListener. A connectivity receiver
 * pauses or restarts tasks when the network type changes, and a shutdown receiver pauses
 * everything. init must run before any other instance method, because it builds the queues, opens
 * storage and loads the stored tasks.
 */
package app.download;

import app.util.Logger;
import app.util.NetworkUtils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import app.context2.AppContext;
import app.download.util.FileTypeUtils;
import app.download3.DownloadStorage;
import app.download3.NetworkStateHelper;
import app.privacy2.PrivateFolderHelper;
import download.DownloadInfo;
import download.DownloadTask;
import download.MultiThreadWorker;
import download.tracker.DownloadManagerHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingDeque;

import mb.jalteria.common.util.ToastUtils;
import mb.jalteria.download2.FileTypeHelper;
import mb.jalteria.download.R;

/**
 * Singleton; getInstance builds it, and init then supplies the context, listener and stored tasks.
 * Its methods are reached from the caller's thread, worker callbacks and broadcast receivers, and
 * they share the queues below.
 */
public class DownloadEngine {

    private static final String TAG = "MintBrowserDownload";
    /**
     * The most tasks startNext lets be in the downloading state at once; the constructor also
     * passes this value to DownloadManagerHolder.
     */
    private static final int MAX_DOWNLOAD_TASK_COUNT = 2;

    /**
     * Network types returned by getNetworkType and recorded in mNetworkState.
     */
    private static final int NETWORK_NONE = 0;
    private static final int NETWORK_WIFI = 1;
    private static final int NETWORK_MOBILE = 2;

    /**
     * Transition codes stored in mNetworkChangedState. Only these three losses set a value; any
     * other change leaves the last value in place. notifyDownloadError reads it for error codes
     * 10, 2 and 3.
     */
    private static final int NETWORK_WIFI2MOBILE = 1;
    private static final int NETWORK_WIFI2NONE = 2;
    private static final int NETWORK_MOBILE2NONE = 3;

    /**
     * Values written to DownloadInfo.state. updateQueues maps each one to the container that holds
     * the task id. STATE_CREATED is set only by notifyDownloadCreated and has no container, so
     * such an id sits in no queue until startDownload marks it waiting.
     */
    private static final int STATE_WAITING = 0;
    private static final int STATE_DOWNLOADING = 1;
    private static final int STATE_PAUSING = 2;
    private static final int STATE_COMPLETED = 3;
    private static final int STATE_ERROR = 4;
    private static final int STATE_DELETED = 5;
    private static final int STATE_PAUSED = 6;
    private static final int STATE_CREATED = 8;

    /**
     * Message codes posted to mHandler; handleMessage turns each one into one TaskListener
     * callback.
     */
    private static final int MESSAGE_DOWNLOAD_PERCENT = 1;
    private static final int MESSAGE_DOWNLOAD_SPEED = 2;
    private static final int MESSAGE_DOWNLOAD_COMPLETED = 3;
    private static final int MESSAGE_DOWNLOAD_ERROR = 4;
    private static final int MESSAGE_DOWNLOAD_NETWORKSTATE_CHANGE = 5;
    private static final int MESSAGE_DOWNLOAD_START = 7;
    private static final int MESSAGE_DOWNLOAD_PAUSED = 8;
    private static final int MESSAGE_DOWNLOAD_DELETED = 9;
    private static final int MESSAGE_DOWNLOAD_NETWORK_WAITING = 10;
    private static final int MESSAGE_TASKLIST_REFRESH = 11;
    private static final int MESSAGE_DOWNLOAD_CREATED = 12;

    /**
     * The first connectivity broadcast after registration only seeds mNetworkState, so it never
     * pauses or starts a task.
     */
    boolean mFirstNetworkEvent = true;
    private static volatile DownloadEngine sInstance = null;
    /**
     * Holds -1 until that first broadcast, so until then it matches no value from getNetworkType.
     */
    private int mNetworkState = -1;
    private int mNetworkChangedState = -1;
    /**
     * Ids of tasks in the downloading state; startNext compares its size with
     * MAX_DOWNLOAD_TASK_COUNT.
     */
    private CopyOnWriteArrayList<Integer> mDownloadingQueue;
    /**
     * Start order of waiting ids: offer adds at the tail and startNext polls from the head, so
     * tasks start first in, first out.
     */
    private LinkedBlockingDeque<Integer> mWaitingQueue;
    /**
     * Holds ids in both the pausing and the paused state. The receiver passes this live queue
     * object to the listener on network changes.
     */
    private ConcurrentLinkedQueue<Integer> mPausedQueue;
    /**
     * Plain ArrayLists, created by init. Removal by id needs Integer.valueOf (see updateQueues).
     */
    private List<Integer> mErrorList;
    private List<Integer> mCompletedList;
    /**
     * Every task known to the engine, keyed by the id that DownloadStorage.saveRecord returned.
     */
    ConcurrentHashMap<Integer, DownloadTask> mTasks = new ConcurrentHashMap<>();
    private TaskListener mListener;
    private Context mContext;
    private DownloadStorage mDatabase;
    private boolean mReceiverRegistered;
    /**
     * At most one deferred action per task id. notifyDownloadPaused runs and removes it once the
     * worker has stopped; completion, error and deletion discard it through removePendingAction.
     */
    private HashMap<Integer, Runnable> mPendingActions = new HashMap<>();
    /**
     * Pauses on loss of network or on a move to mobile, and restarts on Wi-Fi. Every automatic
     * pause passes byUser false, so a later Wi-Fi event can restart those tasks without touching
     * ones the user paused.
     */
    private BroadcastReceiver mNetworkReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            if (mFirstNetworkEvent) {
                mNetworkState = getNetworkType();
                mFirstNetworkEvent = false;
                return;
            }
            int currentNetWorkState = getNetworkType();
            if(currentNetWorkState == mNetworkState){
                 return;
            }

            // Only losses are recorded. For example, mobile to Wi-Fi sets no code, and the earlier
            // code stays in mNetworkChangedState.
            if (mNetworkState == NETWORK_WIFI && currentNetWorkState == NETWORK_MOBILE) {
                mNetworkChangedState = NETWORK_WIFI2MOBILE;
            }
            if (mNetworkState == NETWORK_WIFI && currentNetWorkState == NETWORK_NONE) {
                mNetworkChangedState = NETWORK_WIFI2NONE;
            }
            if (mNetworkState == NETWORK_MOBILE && currentNetWorkState == NETWORK_NONE) {
                mNetworkChangedState = NETWORK_MOBILE2NONE;
            }

            // Updated before the pause or start calls, so notifyDownloadError sees the new type as
            // soon as these run.
            mNetworkState = currentNetWorkState;

            Logger.info(TAG, "Multithreadsengine.networkReceiver.onReceive() : NetWorkCurrentState="+currentNetWorkState+", NetWorkChangedState="+mNetworkChangedState);

            // count decides whether the listener hears of the change. With no network it is the
            // number of downloading plus waiting tasks about to be paused. On Wi-Fi or mobile it
            // is the number of paused-queue entries not paused by the user, counted before the
            // pause or start call runs.
            int count = 0;
            switch (currentNetWorkState) {
                case NETWORK_NONE:
                    count = mDownloadingQueue.size() + mWaitingQueue.size();
                    pauseAllDownload(false);
                    break;
                case NETWORK_WIFI:
                    for(int taskId:mPausedQueue){
                        DownloadTask task = mTasks.get(taskId);
                        if(!task.taskInfo.paused){
                            count++;
                        }
                    }
                    // byUser false makes startAllDownloads skip tasks whose paused flag the user
                    // set.
                    startAllDownloads(false);
                    break;
                case NETWORK_MOBILE:
                    for(int taskId:mPausedQueue){
                        DownloadTask task = mTasks.get(taskId);
                        if(!task.taskInfo.paused){
                            count++;
                        }
                    }

                    // Mobile data pauses the same way as no network, with byUser false, so a later
                    // Wi-Fi event resumes these tasks.
                    pauseAllDownload(false);
                    break;
            }
            Logger.debug(TAG, "Multithreadsengine.networkReceiver.onReceive() :" + "count === : " + count + "  currentNetWorkState :" + currentNetWorkState + " mPauseTasks :" + String.valueOf(mPausedQueue));
            // The listener gets the live paused queue and the new network type, and only when some
            // task was affected.
            if (count > 0) {
                notifyNetworkStateChange(currentNetWorkState, mPausedQueue);
            }

        }
    };
    /**
     * Pauses with byUser true, so the Wi-Fi path in mNetworkReceiver, which skips user-paused
     * tasks, does not restart them.
     */
    private BroadcastReceiver mShutdownReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            pauseAllDownload(true);
            Logger.info(TAG, "the phone shutdown should pause all downloading task and waiting tasks");
        }
    };
    /**
     * A Handler made with no Looper argument binds to the Looper of the thread that constructs the
     * engine (the first getInstance caller). Every listener callback therefore runs on that
     * thread, whatever thread posted the message.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_DOWNLOAD_CREATED:
                    mListener.onDownloadCreated((DownloadInfo) msg.obj);
                    break;
                case MESSAGE_DOWNLOAD_START:
                    mListener.onDownloadStart((DownloadInfo) msg.obj);
                    break;
                case MESSAGE_DOWNLOAD_SPEED:
                    // Speed, percent, completed, error and network-state messages are dropped when
                    // obj is null; the other callbacks pass obj through unchecked.
                    if (msg.obj != null) {
                        mListener.onDownloadSpeed((DownloadInfo) msg.obj);
                    }
                    break;
                case MESSAGE_DOWNLOAD_PERCENT:
                    if (msg.obj != null) {
                        mListener.onDownloadPercent((DownloadInfo) msg.obj);
                    }
                    break;
                case MESSAGE_DOWNLOAD_PAUSED:
                    mListener.onDownloadPaused((DownloadInfo) msg.obj);
                    break;
                case MESSAGE_DOWNLOAD_COMPLETED:
                    if (msg.obj != null) {
                        mListener.onDownloadCompleted((DownloadInfo) msg.obj);
                    }
                    break;
                case MESSAGE_DOWNLOAD_ERROR:
                    if (msg.obj != null) {
                        mListener.onDownloadError((DownloadInfo) msg.obj);
                    }
                    break;
                case MESSAGE_DOWNLOAD_DELETED:
                    mListener.onDownloadDeleted((DownloadInfo) msg.obj);
                    break;
                case MESSAGE_DOWNLOAD_NETWORK_WAITING:
                    mListener.onNetworkWait((DownloadInfo) msg.obj);
                    break;
                case MESSAGE_TASKLIST_REFRESH:
                    mListener.onTasksUpdated((List<DownloadInfo>) msg.obj);
                    break;
                case MESSAGE_DOWNLOAD_NETWORKSTATE_CHANGE:
                    if (msg.obj != null) {
                        mListener.onNetworkStateChanged((ConcurrentLinkedQueue<Integer>) msg.obj, msg.arg1);
                    }
                    break;
            }
        }

    };

    /**
     * Private; instances come only from getInstance.
     */
    private DownloadEngine() {
        DownloadManagerHolder.maxParallelDownloads = MAX_DOWNLOAD_TASK_COUNT;
    }

    /**
     * Used by recoverDownloadIfNeeded to report many state changes in one onTasksUpdated call.
     */
    private void sendTaskListMessage(List<DownloadInfo> notifyInfos) {
        Message msg = mHandler.obtainMessage();
        msg.what = MESSAGE_TASKLIST_REFRESH;
        msg.obj = notifyInfos;
        mHandler.sendMessage(msg);
    }

    /**
     * Only a known task that is downloading or waiting can be paused; other states are logged and
     * ignored. startNextImmediately lets a single pause free its slot at once. pauseAllDownload
     * passes false so the loop does not start waiting tasks that it is about to pause.
     */
    private void pauseDownload(int taskId, boolean byUser, boolean startNextImmediately) {

        if (mTasks.containsKey(taskId)) {

            DownloadTask task = mTasks.get(taskId);
            DownloadInfo info = task.taskInfo;

            if (!info.isDownloading() && !info.isWaiting()) {
                Logger.error(TAG, String.format("MultiThreadsEngine.pauseDownload() : return. task %d status is %s", taskId,
                        DownloadInfo.stateToName(info.state)));
                return;
            }
            Logger.info(TAG, String.format("MultiThreadsEngine.pauseDownload() : task %d byUser=%b", taskId, byUser));
            // Records who paused the task; startAllDownloads(false) and mNetworkReceiver read this
            // flag.
            info.paused = byUser;

            // A running task only moves to PAUSING here; the worker later calls
            // notifyDownloadPaused, which sets PAUSED. A waiting task has nothing running, so it
            // becomes PAUSED and is saved at once.
            if (info.isDownloading()) {
                info.state = STATE_PAUSING;
            } else if (info.isWaiting()) {
                info.state = STATE_PAUSED;
                DownloadStorage.getInstance(mContext).saveRecord(info);
            }

            updateQueues(info);

            // notifyDownloadPausing returns before its own save for a cancelled task, so for error
            // code 10 this save still stores the new state.
            if (info.errorCode == 10) {
                DownloadStorage.getInstance(mContext).saveRecord(info);
            }
            notifyDownloadPausing(info);
            // The state is already PAUSING when the worker is cancelled, so its later speed and
            // percent callbacks fail the isDownloading check and are dropped.
            task.engine.cancel();
            if (startNextImmediately) {
                startNext();
            }
        }

    }

    /**
     * Besides dropping the action, clears the cancelled flag that redownload set, but only when an
     * action was queued.
     */
    private void removePendingAction(DownloadInfo task) {
        if (mPendingActions.containsKey(task.taskId)) {
            mPendingActions.remove(task.taskId);
            task.cancelled = false;
        }

    }

    /**
     * Resets the worker and the info, then saves the record so the stored row matches the reset
     * info; the returned id is not used here.
     */
    private void resetDownloadTask(DownloadTask task) {
        Logger.info(TAG, "MultiThreadsEngine.resetDownloadTask(): task " + task.taskInfo.taskId);
        task.engine.reset();
        task.taskInfo.reset();
        generateTaskId(task.taskInfo);
    }

    /**
     * byUser false means an automatic start, which a metered network blocks. A user start ignores
     * the metered check.
     */
    private void startDownload(DownloadTask task, boolean byUser) {

        // Parked tasks become PAUSED and are saved, and the listener gets onNetworkWait.
        // updateQueues is not called, so no queue changes.
        if (NetworkStateHelper.isMeteredNetwork(mContext) && !byUser
                && !task.taskInfo.isFinished() && !task.taskInfo.isDeleted()) {
            DownloadInfo info = task.taskInfo;
            info.state = STATE_PAUSED;
            generateTaskId(info);
            notifyDownloadNetworkWait(task.taskInfo);
            return;
        }

        DownloadInfo info = task.taskInfo;
        info.paused = false;
        // Starting a task that is already running, finished or deleted is a logged no-op.
        if (info.isDownloading() || task.taskInfo.isFinished() || task.taskInfo.isDeleted()) {
            Logger.error(TAG, String.format("MultiThreadsEngine.startDownload(): return. task %d status is %s", task.taskInfo.taskId,
                    DownloadInfo.stateToName(task.taskInfo.state)));
            return;
        }

        Logger.info(TAG, String.format("MultiThreadsEngine.startDownload(): task %d url= %s downloadSize=", task.taskInfo.taskId, info.url, info.segmentProgress));
        // Error code 0 clears a previous error. With WAITING, updateQueues also takes the id out
        // of the paused queue and the error list.
        info.state = STATE_WAITING;
        info.errorCode = 0;

        // The id must be in mWaitingQueue before startNext runs, or startNext would not find it.
        updateQueues(info);

        generateTaskId(task.taskInfo);

        notifyDownloadWaiting(task.taskInfo);
        // The task may start at once or stay queued. With two tasks already downloading it stays
        // waiting until a completion, an error or a pause with startNextImmediately calls
        // startNext again.
        startNext();
    }

    /**
     * Example: one task downloading and three waiting. The first pass starts one waiting task, so
     * downloading becomes 2 and the loop stops with two still queued.
     */
    private void startNext() {
        Logger.info(TAG, "MultiThreadsEngine.startNext(): " + "downloadingQueue= " + mDownloadingQueue.size() + " waitQueue=" + mWaitingQueue.size());
        while (mWaitingQueue.size() > 0 && mDownloadingQueue.size() < MAX_DOWNLOAD_TASK_COUNT) {
            Integer taskId = mWaitingQueue.poll();
            // Another thread may empty the deque between the size check and poll; a null id just
            // sends the loop back to the check.
            if (taskId == null) {
                continue;
            }
            DownloadTask task = mTasks.get(taskId);
            // Ids whose task has been removed or is no longer waiting are dropped from the queue
            // without taking a slot.
            if (task != null && task.taskInfo.isWaiting()) {
                Logger.info(TAG, "Multithreadsengine.startNext(): start download taskId: " + task.taskInfo.getTaskId());
                // State and queue are updated before start(), so the next loop check counts this
                // task and worker callbacks see DOWNLOADING.
                task.taskInfo.state = STATE_DOWNLOADING;
                updateQueues(task.taskInfo);
                notifyDownloadStart(task.taskInfo);
                task.engine.start();
            }
        }

    }

    /**
     * Returns whatever saveRecord returns; createTask instead calls saveRecord directly to get the
     * new id.
     */
    private int generateTaskId(DownloadInfo task) {
        return mDatabase.saveRecord(task);
    }

    /**
     * Moves a task's id into the container for its current state. Each add is guarded by contains,
     * so an id is never listed twice in one container. Only STATE_DELETED clears every container;
     * the other cases remove the id just from those named.
     */
    private void updateQueues(DownloadInfo task) {

        switch (task.getState()) {
            case STATE_DOWNLOADING:
                if (!mDownloadingQueue.contains(task.taskId)) {
                    mDownloadingQueue.add(task.taskId);
                }
                // LinkedBlockingDeque and ConcurrentLinkedQueue have only remove(Object), so the
                // int id is boxed and removed by value.
                mWaitingQueue.remove(task.taskId);
                break;
            case STATE_WAITING:
                if (!mWaitingQueue.contains(task.taskId)) {
                    mWaitingQueue.offer(task.taskId);
                }
                mPausedQueue.remove(task.taskId);
                // Integer.valueOf forces List.remove(Object); a plain int would call remove(int
                // index) on this ArrayList and remove by position.
                mErrorList.remove(Integer.valueOf(task.taskId));
                break;
            case STATE_PAUSING:
            case STATE_PAUSED:
                if (!mPausedQueue.contains(task.taskId)) {
                    mPausedQueue.add(task.taskId);
                }
                // Same reason: CopyOnWriteArrayList is a List, so the id must be boxed to be
                // removed by value rather than by index.
                mDownloadingQueue.remove(Integer.valueOf(task.taskId));
                mWaitingQueue.remove(task.taskId);
                break;
            case STATE_COMPLETED:
                if (!mCompletedList.contains(task.taskId)) {
                    mCompletedList.add(task.taskId);
                }
                mDownloadingQueue.remove(Integer.valueOf(task.taskId));
                break;
            case STATE_ERROR:
                if (!mErrorList.contains(task.taskId)) {
                    mErrorList.add(task.taskId);
                }
                mWaitingQueue.remove(task.taskId);
                mDownloadingQueue.remove(Integer.valueOf(task.taskId));
                mPausedQueue.remove(task.taskId);
                break;
            case STATE_DELETED:
                mDownloadingQueue.remove(Integer.valueOf(task.taskId));
                mWaitingQueue.remove(task.taskId);
                mPausedQueue.remove(task.taskId);
                mErrorList.remove(Integer.valueOf(task.taskId));
                mCompletedList.remove(Integer.valueOf(task.taskId));

                break;
        }
    }

    /**
     * HashMap.put keeps only one value per key, so the newest action for a task is the one that
     * runs.
     */
    private void putPendingAction(int taskId, Runnable action, boolean replace) {
        if (replace && mPendingActions.containsKey(taskId)) {
            mPendingActions.remove(taskId);
        }
        mPendingActions.put(taskId, action);
    }

    /**
     * Builds the object sent to the listener. Tasks still in mTasks use DownloadTask.snapshot(). A
     * task already removed, as deleteDownloadRecords does before notifyDownloadDeleted, falls back
     * to clone() on the info it was given.
     */
    private DownloadInfo snapshotTask(DownloadInfo task) {
        DownloadInfo snapshot;
        if (mTasks.containsKey(task.getTaskId())) {
            DownloadTask taskObject = mTasks.get(task.getTaskId());
            snapshot = taskObject.snapshot();
        } else {
            snapshot = task.clone();
        }
        // The listener sees the name from FileTypeUtils.getDisplayName, worked out from filePath
        // and the stored fileName.
        snapshot.fileName = FileTypeUtils.getDisplayName(snapshot.filePath, snapshot.fileName);
        return snapshot;
    }

    /**
     * Shown once per startAllDownloads call, however many errored tasks have lost their file.
     */
    private void showDownloadDirError() {
        ToastUtils.makeText(mContext, mContext.getString(R.string.download_fail_dir), Toast.LENGTH_SHORT).show();

    }

    /**
     * The name is made unique against disk and other tasks in the same directory before the task
     * exists. startOffset and resumeOffset start at the creation time in ms. The storage id
     * becomes the key in mTasks. An item that already holds a task's id gets that task back; a new
     * item holds 0, which no stored task has (row ids start at 1).
     */
    private DownloadTask createTask(String url, File dir, String fileName, String referer,
                                    int retryCount, int taskId, String cookie, String userAgent, String contentType) {

        if (mTasks.containsKey(taskId)) {
            return mTasks.get(taskId);
        }

        fileName = generateUniqueFileName(dir, fileName);

        // The last argument is the initial state; initDownloadTasks passes a stored state in the
        // same position, and 0 equals STATE_WAITING.
        DownloadTask task = new DownloadTask(mContext, this, url, dir, fileName, referer, cookie, userAgent, 0);

        task.taskInfo.retryCount = retryCount;
        task.taskInfo.startOffset = System.currentTimeMillis();
        task.taskInfo.resumeOffset = task.taskInfo.startOffset;
        task.taskInfo.contentType = contentType;

        // The record is saved before the task enters mTasks, because the returned id is the map
        // key.
        task.taskInfo.taskId = mDatabase.saveRecord(task.taskInfo);

        mTasks.put(task.taskInfo.taskId, task);
        return task;
    }

    /**
     * Double-checked locking; sInstance is volatile so a thread that sees it non-null also sees it
     * fully built. After onDestroy clears it, the next call builds a new engine, which needs init
     * again.
     */
    public static DownloadEngine getInstance() {
        if (sInstance == null) {
            synchronized (DownloadEngine.class) {
                if (sInstance == null) {
                    Logger.debug(TAG, "Multithreadsengine.getInstance()");
                    sInstance = new DownloadEngine();
                }
            }
        }
        return sInstance;
    }

    /**
     * Rebuilds a DownloadTask for each stored record. The directory is the parent of the stored
     * filePath, and progress and offsets are copied across. mTasks is only added to here, and put
     * replaces any task with the same id.
     */
    private void initDownloadTasks() {

        List<DownloadInfo> records = mDatabase.queryRecords();

        for (DownloadInfo taskInfo : records) {
            DownloadTask task = null;
            if (taskInfo != null) {
                task = new DownloadTask(mContext, this, taskInfo.url, new File(taskInfo.filePath).getParentFile(), taskInfo.fileName, taskInfo.referer, taskInfo.cookie, taskInfo.userAgent, taskInfo.state);
            }
            task.taskInfo.downloadedBytes = taskInfo.downloadedBytes;
            task.taskInfo.currentBytes = taskInfo.downloadedBytes;
            task.taskInfo.totalBytes = taskInfo.totalBytes;
            task.taskInfo.taskId = taskInfo.taskId;
            task.taskInfo.errorMessage = taskInfo.errorMessage;
            // Segment data is read from the stored errorMessage string, which is also copied into
            // errorMessage above.
            task.taskInfo.parseSegments(taskInfo.errorMessage);
            task.taskInfo.startOffset = taskInfo.startOffset;
            task.taskInfo.endOffset = taskInfo.endOffset;
            task.taskInfo.resumeOffset = taskInfo.resumeOffset;
            task.taskInfo.contentType = taskInfo.contentType;
            // Keyed by the stored id, so ids stay the same across restarts.
            mTasks.put(taskInfo.taskId, task);
        }

        Logger.info(TAG, "MultithreadsEngine.initDownloadTasks()");
    }

    /**
     * Called by workers. Progress is forwarded only while the task is downloading and not
     * cancelled, so updates after a pause, or during redownload's cancel window, never reach the
     * listener.
     */
    public void notifyDownloadSpeed(DownloadInfo task) {

        if (!task.isDownloading()) {
            Logger.error(TAG, String.format("MultiThreadsEngine.notifyDownloadSpeed(): return. task %d status is %s .", task.taskId,
                    DownloadInfo.stateToName(task.state)));
            return;
        }

        if (task.isCancelled()) {
            Logger.error(TAG, String.format("MultiThreadsEngine.notifyDownloadSpeed(): return. task %d status is %s .", task.taskId,
                    DownloadInfo.stateToName(task.state)));
            return;
        }
        Logger.debug(TAG, String.format("MultiThreadsEngine.notifyDownloadSpeed(): taskId=%d status=%s mDownloadSpeed=%d kb/s downloadMemorySize=%d fileSize=%d",
                task.taskId, DownloadInfo.stateToName(task.state), task.deltaBytes, task.currentBytes,
                task.totalBytes));
        Message msg = mHandler.obtainMessage();
        msg.what = MESSAGE_DOWNLOAD_SPEED;
        msg.obj = snapshotTask(task);
        mHandler.sendMessage(msg);
    }

    /**
     * Sets DOWNLOADING itself, so a caller that has not changed the state still reports the right
     * one. startNext has already set it.
     */
    public void notifyDownloadStart(DownloadInfo task) {
        if (task.isDeleted()) {
            Logger.error(TAG, String.format("MultiThreadsEngine.notifyDownloadStart(): return. task %d status is %s .", task.taskId,
                    DownloadInfo.stateToName(task.state)));
            return;
        }

        Logger.info(TAG, String.format("MultiThreadsEngine.notifyDownloadStart(): taskId=%d fileNeme=%s status=%s downloadSize=%d fileSize=%d url=%s",
                task.taskId, task.fileName, DownloadInfo.stateToName(task.state), task.downloadedBytes,
                task.totalBytes, task.url));
        task.state = STATE_DOWNLOADING;

        Message msg = mHandler.obtainMessage();
        msg.what = MESSAGE_DOWNLOAD_START;
        msg.obj = snapshotTask(task);
        mHandler.sendMessage(msg);
    }

    /**
     * Uses MESSAGE_DOWNLOAD_START, so a waiting task also reaches the listener through
     * onDownloadStart; its snapshot still shows the waiting state.
     */
    public void notifyDownloadWaiting(DownloadInfo task) {

        if (task.isDeleted()) {
            Logger.error(TAG, String.format("MultiThreadsEngine.notifyDownloadWaiting(): return. task %d status is %s .", task.taskId,
                    DownloadInfo.stateToName(task.state)));
            return;
        }

        Logger.info(TAG, String.format("MultiThreadsEngine.notifyDownloadWaiting(): taskId=%d fileNeme=%s status=%s downloadSize=%d fileSize=%d url=%s",
                task.taskId, task.fileName, DownloadInfo.stateToName(task.state), task.downloadedBytes,
                task.totalBytes, task.url));
        Message msg = mHandler.obtainMessage();
        msg.what = MESSAGE_DOWNLOAD_START;
        msg.obj = snapshotTask(task);
        mHandler.sendMessage(msg);
    }

    /**
     * Has no state check, unlike the other notify methods; startDownload calls it after setting
     * PAUSED.
     */
    public void notifyDownloadNetworkWait(DownloadInfo task) {
        Message msg = mHandler.obtainMessage();
        msg.what = MESSAGE_DOWNLOAD_NETWORK_WAITING;
        msg.obj = snapshotTask(task);
        mHandler.sendMessage(msg);
    }

    /**
     * waitingTask is posted as the same object, so the listener sees its contents as they are when
     * the message is handled, not when it was sent.
     */
    public void notifyNetworkStateChange(int currentNetWorkState, ConcurrentLinkedQueue waitingTask) {
        Logger.debug(TAG, "Multithreadsengine.notifyNetworkStateChange() : oldNetWorkState=" + mNetworkState + ", curNetWorkState=" + currentNetWorkState);

        Message msg = mHandler.obtainMessage();
        msg.what = MESSAGE_DOWNLOAD_NETWORKSTATE_CHANGE;
        msg.obj = waitingTask;
        msg.arg1 = currentNetWorkState;
        mHandler.sendMessage(msg);
    }

    /**
     * Exceptions from unregisterReceiver are ignored, so this can be called when the receivers
     * were never registered. The next engine starts with mReceiverRegistered false, so init
     * registers the receivers again.
     */
    public void onDestroy(Context context) {
        try {
            context.unregisterReceiver(mNetworkReceiver);
            context.unregisterReceiver(mShutdownReceiver);
        } catch (Exception e) {
        }
        sInstance = null;
        DownloadManagerHolder.release();
        Logger.error(TAG, "MultiThreadsEngine.onDestroy()");
    }

    public void pauseAllByUser() {
        pauseAllDownload(true);
    }

    /**
     * ConcurrentHashMap's key-set iteration does not throw if tasks are added or removed
     * meanwhile.
     */
    public void pauseAllDownload(boolean byUser) {
        Logger.info(TAG, "MultiThreadsEngine.pauseAllDownload(): byUser=" + byUser);
        for (int taskId : mTasks.keySet()) {
            pauseDownload(taskId, byUser, false);
        }
    }

    public void pauseDownloadByUser(int taskId) {
        pauseDownload(taskId, true, true);
    }

    /**
     * Handles tasks left running or waiting by a process that ended; no worker exists for them
     * after a restart. Those tasks become PAUSED, and unfinished idle tasks whose file verifies
     * become COMPLETED. The changes are saved together and sent to the listener in one list. The
     * unfinished ones restart only on Wi-Fi.
     */
    public void recoverDownloadIfNeeded() {

        List<DownloadInfo> needStatusChangedTasks = new ArrayList<>();

        // With no stored tasks there is nothing to recover.
        if(mTasks.size() <=0){
            Logger.warning(TAG, "BrowserDownloadManager.recoverDownloadIfNeeded db no data ");
            return;
        }
        for (Map.Entry<Integer, DownloadTask> entry : mTasks.entrySet()) {
            DownloadTask downloadTask =  entry.getValue();
            DownloadInfo downloadInfo = downloadTask.taskInfo;

            if (downloadInfo.isDownloading()) {
                downloadInfo.state = STATE_PAUSED;
                // Downloading tasks go to the front and waiting ones to the back, so earlier
                // downloads restart first. Iterating downloading A, waiting B, downloading C gives
                // [C, A, B]; the restart loop then starts C and A, and B waits.
                needStatusChangedTasks.add(0, downloadInfo);
            } else if (downloadInfo.isWaiting()) {
                downloadInfo.state = STATE_PAUSED;
                needStatusChangedTasks.add(downloadInfo);
            } else if (!downloadInfo.isFinished()) {
                if (MultiThreadWorker.verifyDownloadFile(downloadInfo)) {
                    downloadInfo.state = STATE_COMPLETED;
                    needStatusChangedTasks.add(downloadInfo);
                }
            }

        }

        if (needStatusChangedTasks.size() <= 0) {
            Logger.warning(TAG, "MultiThreadsEngine.recoverDownloadIfNeeded no task need update status ");
            return;
        }

        // Saved before the listener hears, so the stored records already hold the recovered
        // states.
        mDatabase.saveRecords(needStatusChangedTasks);
        // These are the engine's own DownloadInfo objects from mTasks, not snapshots.
        sendTaskListMessage(needStatusChangedTasks);
        Logger.info(TAG, "MultiThreadsEngine.recoverDownloadIfNeeded need recover tasks and update status in crash ");


        // Each recovered unfinished task is set to 0 (STATE_WAITING) and started with byUser false. A metered
        // network therefore parks it again with a network-wait notice.
        if (NetworkStateHelper.isWifiConnected(mContext)) {
            for (DownloadInfo taskInfo : needStatusChangedTasks) {
                if (taskInfo.isFinished()) {
                    continue;
                }
                taskInfo.state = 0;
                DownloadTask downloadTask = mTasks.get(taskInfo.taskId);
                startDownload(downloadTask,false);
            }
            Logger.debug(TAG, "BrowserDownloadManager.initDownloadInfos need recover downloading tasks in crash ");
        }

    }

    /**
     * Starts a task over from zero. A running or pausing task cannot be reset under its worker, so
     * the call waits for notifyDownloadPaused and runs itself again.
     */
    public void redownload(final int taskId, final boolean isByUser) {
        DownloadTask task = mTasks.get(taskId);

        if (task == null) {
            Logger.error(TAG, String.format("MultiThreadsEngine.redownload(): return. task %d is null.", taskId));
            return;
        }

        // A waiting task has no partial work yet, so the call is ignored.
        if (task.taskInfo.isWaiting()) {
            Logger.error(TAG, String.format("MultiThreadsEngine.redownload(): return. task %d is waiting.", taskId));
            return;
        }
        // cancelled makes the pausing, percent and speed notices drop out until the reset is done,
        // so the listener does not see the task flash paused.
        task.taskInfo.cancelled = true;
        if (!task.taskInfo.isDownloading() && !task.taskInfo.isPausing()) {

            Logger.info(TAG, String.format("MultiThreadsEngine.redownload(): task %d", taskId));

            // The file is deleted before the reset so deleteDownloadFile still sees the old name
            // and downloadedBytes.
            deleteDownloadFile(task.taskInfo);
            resetDownloadTask(task);
            updateQueues(task.taskInfo);
            // Cleared before startDownload so the new run's notices reach the listener.
            task.taskInfo.cancelled = false;

            startDownload(task, isByUser);

        } else {
            Logger.error(TAG, String.format("MultiThreadsEngine.redownload(): return. task %d is downloading, waiting untill paused.", taskId));
            // Runs from notifyDownloadPaused once the task is PAUSED. The second call then takes
            // the branch above.
            putPendingAction(taskId, new Runnable() {

                @Override
                public void run() {

                    redownload(taskId, isByUser);
                }
            }, true);

            // A task already PAUSING has a stop under way, so only a running one is paused. byUser
            // true keeps automatic restarts from touching it, and false for startNextImmediately
            // keeps its slot from being filled first.
            if (task.taskInfo.isDownloading()) {
                pauseDownload(task.taskInfo.taskId, true, false);
            }

        }
    }

    /**
     * Synchronized on the engine, so two calls never pick names at the same time. Returns a name
     * free both on disk and among tasks in the same directory, adding "(n)" before the extension.
     */
    public synchronized String generateUniqueFileName(File dir, String fileName) {

        // A null directory or empty name is returned unchanged.
        if (dir == null || TextUtils.isEmpty(fileName)) {
            return fileName;
        }

        String suffix = "";
        String baseName = fileName;
        String originalName = fileName;
        // Splits at the last dot. "a.b.mp4" keeps "a.b" as base and "mp4" as suffix; a name with
        // no dot keeps itself as base and gains no suffix, so "readme" becomes "readme(1)".
        int index = originalName.lastIndexOf('.');
        if (index >= 0 && index < originalName.length()) {
            baseName = originalName.substring(0, index);
            suffix = originalName.substring(index + 1);
            if (baseName == null) {
                baseName = "";
            }
            if (suffix == null) {
                suffix = "";
            }
        }

        // check for file already exists.
        int i = 0;
        File file;
        boolean conflict;
        // In the private folder every name tested is first passed through
        // PrivateFolderHelper.encodeFileName, and a non-empty result replaces it.
        boolean isPrivateFolder = PrivateFolderHelper.isInFolder(dir.getAbsolutePath());
        String candidate = fileName;
        // The outer loop checks disk and the inner loop checks task names; the counter i is
        // shared, so numbers keep rising. If disk holds a.mp4 and a task holds a(1).mp4, disk
        // turns a.mp4 into a(1).mp4, which is free on disk, then the task check moves it on to
        // a(2).mp4, which is returned.
        do {
            conflict = false;
            if (isPrivateFolder) {
                // private folder
                String newName = PrivateFolderHelper.encodeFileName(fileName);
                if (!TextUtils.isEmpty(newName)) {
                    fileName = newName;
                }
            }
            file = new File(dir, fileName);
            if (file.exists()) {
                conflict = true;
                candidate = baseName + "(" + (++i) + ")";
                if (index > -1) {
                    candidate += "." + suffix;
                }
            }

            if (!conflict) {
                // check for pending tasks.

                List<String> fileNames = new ArrayList<>();
                for (Map.Entry<Integer, DownloadTask> id : mTasks.entrySet()) {
                    DownloadInfo task = id.getValue().taskInfo;
                    // task.file is the task's directory, since deleteDownloadFile builds new
                    // File(task.file, task.fileName).
                    if (dir.getPath().equals(task.file.getPath())) {
                        fileNames.add(task.fileName);
                    }
                }
                do {
                    conflict = false;
                    if (isPrivateFolder) {
                        // private folder
                        String newName = PrivateFolderHelper.encodeFileName(candidate);
                        if (!TextUtils.isEmpty(newName)) {
                            candidate = newName;
                        }
                    }
                    if (fileNames.contains(candidate)) {
                        conflict = true;
                        candidate = baseName + "(" + (++i) + ")";
                        if (index > -1) {
                            candidate += "." + suffix;
                        }
                    }
                } while (conflict);

                // The return happens only once a name is free on disk; the outer loop runs again
                // only after a disk conflict.
                return candidate;
            }
            fileName = candidate;
        } while (true);
    }

    /**
     * A server that supports ranges can continue, so startDownload is used. Otherwise redownload
     * deletes the partial file and starts from zero. Unknown ids are only logged.
     */
    public void resumeDownload(int taskId, boolean byUser) {

        if (mTasks.containsKey(taskId)) {
            if (mTasks.get(taskId).taskInfo.supportsRange) {
                startDownload(mTasks.get(taskId), byUser);
            } else {
                redownload(taskId, byUser);
            }
        }
        Logger.info(TAG, String.format("MultiThreadsEngine.resumeDownload(): task %d .", taskId));
    }

    /**
     * Starts again every task that ended in an error, as asked by the user.
     */
    public void retryAll() {
        for (DownloadTask task : mTasks.values()) {
            // byUser true means a metered network does not block the retry.
            if (task.taskInfo.isError()) {
                resumeDownload(task.taskInfo.taskId, true);
            }
        }
    }

    public void startAllDownloads() {
        startAllDownloads(true);
    }

    /**
     * byUser false skips tasks the user paused, as mNetworkReceiver needs on Wi-Fi. startDownload
     * always receives false here, so on a metered network every task is parked with a network-wait
     * notice even when a user asked.
     */
    public void startAllDownloads(boolean byUser) {
        int errorCount = 0;
        for (Map.Entry<Integer, DownloadTask> id : mTasks.entrySet()) {
            if (!byUser && id.getValue().taskInfo.paused) {
                continue;
            }
            // An errored task whose file is gone is counted instead of restarted, and the count
            // triggers one toast at the end.
            if (id.getValue().taskInfo.isError() && !id.getValue().taskInfo.getFile().exists()) {
                errorCount++;
            } else {
                startDownload(id.getValue(), false);
            }
        }
        if (errorCount > 0) {
            showDownloadDirError();
        }
    }

    /**
     * Creates the task, or reuses it if taskId is already known, and announces it before starting
     * it.
     */
    public void addDownloadTask(String url, File dp, String filename, String refer,
                                int retryCount, int taskId, String cookie, String userAgent, String contentType) {
        DownloadTask task = createTask(url, dp, filename, refer, retryCount, taskId, cookie, userAgent, contentType);
        notifyDownloadCreated(task.taskInfo);
        // byUser true lets a new download start even on a metered network.
        startDownload(task, true);

    }

    /**
     * Renames the file to "delete_" plus its name, then deletes the renamed path and asks for a
     * media rescan of the original path. Any exception is caught and logged, so callers carry on
     * even if deletion failed.
     */
    public void deleteDownloadFile(final DownloadInfo task) {
        Logger.info(TAG, String.format("MultiThreadsEngine.deleteDownloadFile() : task %d", task.taskId));
        Runnable renameAndDeleteTask = new Runnable() {

            @Override
            public void run() {
                try {
                    String fileName = task.fileName;
                    File file = new File(task.file, task.fileName);
                    // If the file does not exist the rename is skipped, and the delete is still
                    // given the renamed path.
                    fileName = "delete_" + fileName;
                    File renamedFile = new File(task.file, fileName);
                    if (file.exists()) {
                        FileTypeHelper.renameFile(file, renamedFile);
                    }
                    Logger.info(TAG, String.format("MultiThreadsEngine.changeDownloadFileName() : task %d downlaod file remane from %s to %s .", task.taskId,
                            task.fileName, fileName));
                    FileTypeHelper.deleteDownloadFile(renamedFile.getPath());
                    // The rescan uses the original path, so the media index drops the removed
                    // file.
                    FileTypeHelper.scanMediaFile(AppContext.getContext(), task.getFilePath());
                    Logger.info(TAG, String.format("MultiThreadsEngine.deleteDownloadFile() : success . task %d ", task.taskId));
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.error(TAG, String.format("MultiThreadsEngine.deleteDownloadFile() : faild . task %d ", task.taskId));
                }
            }
        };
        // Large downloads are renamed and deleted on a background thread
        if (task.downloadedBytes > 61644800) {
            new Thread(renameAndDeleteTask).start();
        } else {
            renameAndDeleteTask.run();
        }

    }

    public void deleteDownloadRecord(int taskId, boolean deleteFile) {
        List<Integer> info = new ArrayList<>();
        info.add(taskId);
        deleteDownloadRecords(info, deleteFile);
    }

    /**
     * Removes each known task from memory and its queues, deletes its file when asked or when the
     * download was unfinished, and tells the listener. Storage rows are then deleted for every id
     * given, known or not.
     */
    public void deleteDownloadRecords(List<Integer> taskIds, boolean deleteFile) {
        for (Integer taskId : taskIds) {
            if (mTasks.containsKey(taskId)) {
                Logger.info(TAG, "MultiThreadsEngine.deleteDownloadRecord() : task " + taskId);
                DownloadInfo info = mTasks.get(taskId).taskInfo;
                // Read before the state changes, because the state is set to DELETED below.
                boolean isFinished = info.isFinished();
                // Stops the worker and lets the next waiting task take the slot. The listener gets
                // a paused notice before the deleted one.
                pauseDownloadByUser(taskId);
                info.state = STATE_DELETED;
                updateQueues(info);
                // Partial files go whenever the task was unfinished. A finished file is kept
                // unless deleteFile is true.
                if (deleteFile || !isFinished) {
                    deleteDownloadFile(info);
                    DownloadTask downloadTask = mTasks.get(taskId);
                    // Multi-thread tasks are also registered with DownloadManagerHolder's tracker
                    // by URL, so they must be removed there too.
                    if (downloadTask.usesMultiThread()) {
                        String uri = downloadTask.taskInfo.url;
                        DownloadManagerHolder.getInstance(mContext).getDownloadTracker().removeDownload(uri);
                    }
                }

                // Removed before notifyDownloadDeleted, so snapshotTask takes its clone() path.
                // Worker callbacks that arrive later see the DELETED state and are ignored by the
                // notify methods that check it.
                mTasks.remove(taskId);
                notifyDownloadDeleted(info);

            } else {
                Logger.error(TAG, String.format("MultiThreadsEngine.deleteDownloadRecord() : this task %d not in the download list.", taskId));
            }
        }
        mDatabase.deleteRecords(taskIds);
    }

    /**
     * ConcurrentHashMap iteration order is not defined, so callers get the tasks in no particular
     * order.
     */
    public List<DownloadInfo> getAllTasks() {
        List<DownloadInfo> tasks = new ArrayList<>();
        for (Map.Entry<Integer, DownloadTask> id : mTasks.entrySet()) {
            DownloadInfo task = snapshotTask(id.getValue().taskInfo);
            tasks.add(task);
        }
        return tasks;
    }

    /**
     * Only "wifi" and "cellular" map to a network type; any other category counts as no network.
     */
    public int getNetworkType() {
        String networkType = NetworkUtils.getNetworkCategory(mContext);
        switch (networkType) {
            case "wifi":
                return NETWORK_WIFI;
            case "cellular":
                return NETWORK_MOBILE;
            default:
                return NETWORK_NONE;
        }
    }

    /**
     * The order matters. Queues must exist before the receivers can fire and before recovery uses
     * them. Storage must be open before initDownloadTasks. recoverDownloadIfNeeded runs last,
     * because it needs the loaded tasks.
     */
    public void init(Context context, TaskListener listener) {
        Logger.info(TAG, "DownloadEngine.init()");
        mContext = context.getApplicationContext();
        mListener = listener;

        // A second init call recreates these as empty and reloads tasks from storage.
        mDownloadingQueue = new CopyOnWriteArrayList<>();
        mWaitingQueue = new LinkedBlockingDeque<>();
        mCompletedList = new ArrayList<>();
        mErrorList = new ArrayList<>();
        mPausedQueue = new ConcurrentLinkedQueue<>();


        // ensureDownloadDir runs before tasks load, so new tasks have a directory to write into.
        mDatabase = DownloadStorage.getInstance(mContext);
        mDatabase.ensureDownloadDir();
        initDownloadTasks();
        // Registered on the context passed here, not the application context; onDestroy must be
        // given the same context to unregister them. The flag stops a second init from registering
        // them twice.
        if (!mReceiverRegistered) {
            IntentFilter localIntentFilter = new IntentFilter();
            localIntentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            context.registerReceiver(mNetworkReceiver, localIntentFilter);
            IntentFilter shutDownIntentFilter = new IntentFilter();
            shutDownIntentFilter.addAction("android.intent.action.ACTION_SHUTDOWN");
            context.registerReceiver(mShutdownReceiver, shutDownIntentFilter);
            mReceiverRegistered = true;

        }

        // Runs on every init, so a second call can also restart tasks loaded from storage.
        recoverDownloadIfNeeded();

    }

    /**
     * CREATED has no case in updateQueues, so the task is in no queue until startDownload makes it
     * waiting.
     */
    public void notifyDownloadCreated(DownloadInfo task) {
        task.state = STATE_CREATED;
        Message msg = mHandler.obtainMessage();
        msg.what = MESSAGE_DOWNLOAD_CREATED;
        msg.obj = snapshotTask(task);
        mHandler.sendMessage(msg);
    }

    /**
     * Called by the worker when a task finishes. Deleted tasks are ignored.
     */
    public void notifyDownloadCompleted(DownloadInfo task) {
        if (task.isDeleted()) {
            Logger.error(TAG, String.format("MultiThreadsEngine.notifyDownloadCompleted(): return. task %d status is %s", task.taskId,
                    DownloadInfo.stateToName(task.state)));
            return;
        }
        Logger.info(TAG, String.format("MultiThreadsEngine.notifyDownloadCompleted(): taskId=%d fileNeme=%s isSuccess=%b downloadSize=%d fileSize=%d",
                task.taskId, task.fileName, task.segmented, task.downloadedBytes, task.totalBytes));

        // resumeOffset now holds the completion time in ms; createTask set it to the creation
        // time.
        task.resumeOffset = System.currentTimeMillis();
        task.state = STATE_COMPLETED;
        updateQueues(task);
        removePendingAction(task);
        // The slot is freed before the media scan and save, so the next waiting task starts
        // without waiting for them.
        startNext();

        // Files in the private folder are kept out of the media scan.
        if(!PrivateFolderHelper.isInFolder(task.getFilePath())){
            FileTypeHelper.scanMediaFile(AppContext.getContext(), task.getFilePath());
        }

        mDatabase.saveRecord(task);

        Message msg = mHandler.obtainMessage();
        msg.what = MESSAGE_DOWNLOAD_COMPLETED;
        msg.obj = snapshotTask(task);
        mHandler.sendMessage(msg);
    }

    /**
     * Has no state check. It discards a pending action, so a queued redownload never runs for a
     * deleted task.
     */
    public void notifyDownloadDeleted(DownloadInfo task) {
        removePendingAction(task);
        Message msg = mHandler.obtainMessage();
        msg.what = MESSAGE_DOWNLOAD_DELETED;
        msg.obj = snapshotTask(task);
        mHandler.sendMessage(msg);
    }

    /**
     * Decides whether a worker's error is final. Errors that a network change caused are dropped,
     * and the receiver's pause and restart handle those tasks instead.
     */
    public void notifyDownloadError(DownloadInfo task) {
        if (!task.isDownloading() && !task.isWaiting() && !task.isPausing()) {
            Logger.error(TAG, String.format("MultiThreadsEngine.notifyDownloadError(): return. task %d status is %s!", task.taskId,
                    DownloadInfo.stateToName(task.state)));
            return;
        }

        // With no network and mNetworkState not yet updated, the receiver has not run yet. The
        // error is dropped, and the receiver's coming pause decides the task's state.
        if (!NetworkStateHelper.isNetworkAvailable(mContext) && mNetworkState != getNetworkType()) {
            Logger.error(TAG, String.format("MultiThreadsEngine.notifyDownloadError(): return. task %d mErrorType=%s , but no network connected!", task.taskId,
                    DownloadInfo.errorCodeToName(task.errorCode)));
            return;
        }

        if (task.isDownloading() || task.isWaiting() || task.isPausing()) {
            // Codes 10, 2 and 3 are dropped while the last recorded change was a loss and the
            // current type still differs from mNetworkState. Example: Wi-Fi changes to mobile and
            // the worker reports code 2 before the receiver updates mNetworkState.
            switch (task.errorCode) {
                case 10:
                case 2:
                case 3:
                    if ((mNetworkChangedState == NETWORK_WIFI2MOBILE
                            || mNetworkChangedState == NETWORK_WIFI2NONE
                            || mNetworkChangedState == NETWORK_MOBILE2NONE)
                            && mNetworkState != getNetworkType()) {
                        Logger.error(TAG, String.format("MultiThreadsEngine.notifyDownloadError(): return. task %d mErrorType=%s !", task.taskId,
                                DownloadInfo.errorCodeToName(task.errorCode)));
                        return;
                    }
            }

            // An active task reporting error code 12 is ignored and keeps its state.
            if (task.errorCode == 12) {
                Logger.error(TAG, String.format("MultiThreadsEngine.notifyDownloadError(): return. task %d mErrorType=%s !", task.taskId,
                        DownloadInfo.errorCodeToName(task.errorCode)));
                return;
            }
        }

        Logger.error(TAG, String.format("MultiThreadsEngine.notifyDownloadError(): task %d %s !", task.taskId, DownloadInfo.errorCodeToName(task.errorCode)));
        // The task leaves every queue and joins the error list, and startNext fills the freed slot
        // before the record is saved and the listener hears.
        task.state = STATE_ERROR;
        updateQueues(task);
        removePendingAction(task);
        startNext();
        DownloadStorage.getInstance(mContext).saveRecord(task);
        Message msg = mHandler.obtainMessage();
        msg.what = MESSAGE_DOWNLOAD_ERROR;
        msg.obj = snapshotTask(task);
        mHandler.sendMessage(msg);

    }

    /**
     * Called by the worker when it has actually stopped after pauseDownload set PAUSING. The id is
     * already in the paused queue from that step.
     */
    public void notifyDownloadPaused(DownloadInfo task) {
        if (task.isDeleted()) {
            Logger.error(TAG, String.format("MultiThreadsEngine.notifyDownloadPaused(): return. task %d status is %s .", task.taskId,
                    DownloadInfo.stateToName(task.state)));
            return;
        }
        Logger.info(TAG, String.format("MultiThreadsEngine.notifyDownloadPaused(): taskId=%d fileNeme=%s status=%s downloadSize=%d fileSize=%d url=%s",
                task.taskId, task.fileName, DownloadInfo.stateToName(task.state), task.downloadedBytes,
                task.totalBytes, task.url));
        // PAUSED is set before any pending action runs, so redownload then takes its branch that
        // can reset immediately.
        task.state = STATE_PAUSED;

        if (!task.isDeleted()) {
            DownloadStorage.getInstance(mContext).saveRecord(task);
        }
        // notifyDownloadPausing saves again and sends the paused message, unless the task is
        // cancelled.
        notifyDownloadPausing(task);

        // Removed before running, so an action that queues a new one for the same task is not
        // removed with it.
        if (mPendingActions.containsKey(task.taskId)) {
            Runnable runnable = mPendingActions.remove(task.taskId);
            runnable.run();
        }
    }

    /**
     * Saves the task and tells the listener it is paused. Deleted tasks are ignored, and so are
     * cancelled ones, which redownload is about to restart.
     */
    public void notifyDownloadPausing(DownloadInfo task) {
        if (task.isDeleted()) {
            Logger.error(TAG, String.format("MultiThreadsEngine.notifyDownloadPausing(): return. task %d status is %s .", task.taskId,
                    DownloadInfo.stateToName(task.state)));
            return;
        }
        // Because of this check a pause started by redownload produces no onDownloadPaused call.
        if (task.isCancelled()) {
            Logger.error(TAG, String.format("MultiThreadsEngine.notifyDownloadPausing(): return. task %d status is %s .", task.taskId,
                    DownloadInfo.stateToName(task.state)));
            return;
        }
        Logger.info(TAG, String.format("MultiThreadsEngine.notifyDownloadPausing(): taskId=%d fileNeme=%s status=%s downloadSize=%d fileSize=%d url=%s",
                task.taskId, task.fileName, DownloadInfo.stateToName(task.state), task.downloadedBytes,
                task.totalBytes, task.url));
        DownloadStorage.getInstance(mContext).saveRecord(task);
        Message msg = mHandler.obtainMessage();
        msg.what = MESSAGE_DOWNLOAD_PAUSED;
        msg.obj = snapshotTask(task);
        mHandler.sendMessage(msg);
    }

    /**
     * Same checks as notifyDownloadSpeed: only a running, non-cancelled task reports progress.
     */
    public void notifyDownloadPercent(DownloadInfo task) {
        if (!task.isDownloading()) {
            Logger.error(TAG, String.format("MultiThreadsEngine.notifyDownloadPercent(): return. task %d status is %s .", task.taskId,
                    DownloadInfo.stateToName(task.state)));
            return;
        }
        if (task.isCancelled()) {
            Logger.error(TAG, String.format("MultiThreadsEngine.notifyDownloadPercent(): return. task %d status is %s .", task.taskId,
                    DownloadInfo.stateToName(task.state)));
            return;
        }

        Message msg = mHandler.obtainMessage();
        msg.what = MESSAGE_DOWNLOAD_PERCENT;
        msg.obj = snapshotTask(task);
        mHandler.sendMessage(msg);
    }

    /**
     * Callbacks run on mHandler's thread. Most receive the result of snapshotTask. onTasksUpdated
     * receives the engine's own DownloadInfo objects, and onNetworkStateChanged receives the live
     * paused queue.
     */
    public interface TaskListener {

        void onDownloadCreated(DownloadInfo task);

        void onDownloadPercent(DownloadInfo task);

        void onDownloadSpeed(DownloadInfo task);

        void onDownloadStart(DownloadInfo task);

        void onNetworkWait(DownloadInfo task);

        void onDownloadCompleted(DownloadInfo task);

        void onDownloadError(DownloadInfo task);

        void onDownloadPaused(DownloadInfo task);

        void onDownloadDeleted(DownloadInfo task);

        void onTasksUpdated(List<DownloadInfo> tasks);

        void onNetworkStateChanged(ConcurrentLinkedQueue<Integer> waitingTasks, int networkState);
    }

}
