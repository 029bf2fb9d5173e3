// Stand-in for ExoPlayer 2.9 (not served): its offline downloads, with a small working HLS downloader; only the members the download code calls.
package com.google.android.exoplayer2.offline;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Runs each action's downloader on its own thread and tells the listeners (on the thread that
 * built the manager) each task's state: 0 queued, 1 started, 2 completed, 4 failed; a finished
 * task then leaves the list. A stopped task goes back to queued; a remove action stops and drops
 * the task of its uri and completes.
 */
public final class ExoDownloadManager {
    private final CopyOnWriteArraySet<Listener> listeners = new CopyOnWriteArraySet<>();
    private final CopyOnWriteArrayList<TaskState> tasks = new CopyOnWriteArrayList<>();
    private final DownloaderConstructorHelper constructorHelper;
    private final Handler handler = new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());

    public ExoDownloadManager(DownloaderConstructorHelper constructorHelper, int maxSimultaneousDownloads,
                              int minRetryCount, File actionFile) {
        this.constructorHelper = constructorHelper;
    }

    public interface Listener {
        void onInitialized(ExoDownloadManager downloadManager);

        void onTaskStateChanged(ExoDownloadManager downloadManager, TaskState taskState);

        void onIdle(ExoDownloadManager downloadManager);
    }

    public static final class TaskState {
        public DownloadAction action;
        public int state;
        public long downloadedBytes;
        public float downloadPercentage;
        private Downloader downloader;
        private Thread thread;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    private TaskState findTask(Uri uri) {
        for (TaskState task : tasks) {
            if (task.action.uri.equals(uri)) {
                return task;
            }
        }
        return null;
    }

    public boolean isActionInTasks(DownloadAction action) {
        return !action.isRemoveAction && findTask(action.uri) != null;
    }

    public void handleAction(DownloadAction action) {
        if (action.isRemoveAction) {
            stopDownload(action.uri);
            tasks.remove(findTask(action.uri));
            TaskState removed = new TaskState();
            removed.action = action;
            notifyState(removed, 2);
        } else if (findTask(action.uri) == null) {
            TaskState task = new TaskState();
            task.action = action;
            tasks.add(task);
            notifyState(task, 0);
        }
    }

    /** Starts the uri's task unless it is running. */
    public void startDownload(DownloadAction action) {
        TaskState task = findTask(action.uri);
        if (task == null || task.state == 1) {
            return;
        }
        task.downloader = task.action.createDownloader(constructorHelper);
        task.thread = new Thread(() -> run(task), "ExoDownload");
        notifyState(task, 1);
        task.thread.start();
    }

    private void run(TaskState task) {
        try {
            if (task.downloader == null) {
                throw new java.io.IOException("no downloader for " + task.action.uri);
            }
            task.downloader.download();
            refresh(task);
            notifyState(task, 2);
        } catch (InterruptedException e) {
            notifyState(task, 0);
        } catch (Exception e) {
            notifyState(task, 4);
        }
    }

    public void stopDownload(Uri uri) {
        TaskState task = findTask(uri);
        if (task != null && task.thread != null) {
            task.thread.interrupt();
        }
    }

    private void refresh(TaskState task) {
        if (task.downloader != null) {
            task.downloadedBytes = task.downloader.getDownloadedBytes();
            task.downloadPercentage = task.downloader.getDownloadPercentage();
        }
    }

    public TaskState[] getAllTaskStates() {
        for (TaskState task : tasks) {
            refresh(task);
        }
        return tasks.toArray(new TaskState[0]);
    }

    /** Listeners get the state as it was at the change. */
    private void notifyState(TaskState task, int state) {
        task.state = state;
        TaskState copy = new TaskState();
        copy.action = task.action;
        copy.state = state;
        copy.downloadedBytes = task.downloadedBytes;
        copy.downloadPercentage = task.downloadPercentage;
        handler.post(() -> {
            for (Listener listener : listeners) {
                listener.onTaskStateChanged(this, copy);
            }
            // a finished task leaves the list once its listeners have heard of it
            if (state == 2 || state == 4) {
                tasks.remove(task);
            }
        });
    }

    public void release() {
        for (TaskState task : tasks) {
            stopDownload(task.action.uri);
        }
        listeners.clear();
    }
}
