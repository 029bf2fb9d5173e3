// Stand-in for ExoPlayer: the HLS downloader cannot be had; only the members the download code calls.
package com.google.android.exoplayer2.offline;

import java.io.File;
import java.util.concurrent.CopyOnWriteArraySet;

/** Holds no tasks: actions handed to it are dropped. */
public final class ExoDownloadManager {
    private final CopyOnWriteArraySet<Listener> listeners = new CopyOnWriteArraySet<>();

    public ExoDownloadManager(DownloaderConstructorHelper constructorHelper, int maxSimultaneousDownloads,
                              int minRetryCount, File actionFile) {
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
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public boolean isActionInTasks(DownloadAction action) {
        return false;
    }

    public void handleAction(DownloadAction action) {
    }

    public void startDownload(DownloadAction action) {
    }

    public void stopDownload(android.net.Uri uri) {
    }

    public TaskState[] getAllTaskStates() {
        return new TaskState[0];
    }

    public void release() {
        listeners.clear();
    }
}
