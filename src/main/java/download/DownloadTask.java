/*
 * Pairs a download's live DownloadInfo with the engine that fills it in. HLS URIs go to
 * ExoDownloadTask and all other URLs to MultiThreadWorker, and both are handed the same taskInfo
 * object. snapshot copies the task's fields into a second DownloadInfo that is reused across
 * calls.
 */
package download;

import android.content.Context;
import android.net.Uri;

import app.download.DownloadEngine;
import app.download.util.FileTypeUtils;

import java.io.File;

public class DownloadTask {
    public DownloadInfo taskInfo;
    public DownloadTaskEngine engine;

    public DownloadTask(Context context, DownloadEngine storage, String url, File file, String fileName, String referer, String cookie, String userAgent, int state) {
        this.taskInfo = new DownloadInfo(url, file, fileName, referer, cookie, userAgent, state);
        // Built separately from taskInfo so snapshot always has its own object to overwrite.
        this.copyInfo = new DownloadInfo(url, file, fileName, referer, cookie, userAgent, state);

        if (FileTypeUtils.isHlsUri(Uri.parse(url))) {
            engine = new ExoDownloadTask(context, storage, taskInfo);
        } else {
            engine = new MultiThreadWorker(context, storage, taskInfo);
        }
    }

    private DownloadInfo copyInfo;

    /**
     * Returns the same copyInfo object on every call, so a later snapshot overwrites what an
     * earlier caller holds. The referer, cookie and userAgent fields keep their constructor
     * values.
     */
    public DownloadInfo snapshot() {
        copyInfo.url = taskInfo.url;
        copyInfo.file = taskInfo.file;
        copyInfo.fileName = taskInfo.fileName;

        copyInfo.endOffset = taskInfo.endOffset;
        copyInfo.downloadedBytes = taskInfo.downloadedBytes;
        copyInfo.currentBytes = taskInfo.currentBytes;
        copyInfo.deltaBytes = taskInfo.deltaBytes;

        copyInfo.percent = taskInfo.percent;
        copyInfo.segmented = taskInfo.segmented;
        copyInfo.errorCode = taskInfo.errorCode;
        // The map reference is shared rather than copied, so segment progress changes stay visible
        // through the snapshot.
        copyInfo.segmentProgress = taskInfo.segmentProgress;

        copyInfo.state = taskInfo.state;
        copyInfo.filePath = taskInfo.filePath;
        copyInfo.supportsRange = taskInfo.supportsRange;
        copyInfo.retryCount = taskInfo.retryCount;
        copyInfo.taskId = taskInfo.taskId;

        copyInfo.startOffset = taskInfo.startOffset;
        copyInfo.resumeOffset = taskInfo.resumeOffset;
        copyInfo.totalBytes = taskInfo.totalBytes;

        copyInfo.contentType = taskInfo.contentType;
        return copyInfo;
    }

    public boolean usesMultiThread() {
        return engine instanceof ExoDownloadTask;
    }

}
