/*
 * Mutable, serializable record describing one download for display: its source URL, file names and
 * paths, byte counts, speed, state and timestamps. Its natural ordering puts the most recently
 * updated items first. Two derived strings, the extension and the size/date text, are computed
 * lazily from other fields and cached in transient fields. They are rebuilt after deserialization
 * but not after later setter calls. Most string fields default to empty strings rather than null,
 * while filePath starts null.
 */
package app.download3;

import app.util.DateFormatter;

import app.download.util.FileTypeUtils;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * extension and sizeText are transient caches. They are not serialized and are rebuilt on first
 * access after deserialization.
 */
public class DownloadItem implements Serializable,Comparable<DownloadItem> {
    /**
     * Sort key for compareTo and the date shown by getSizeText.
     */
    private long lastUpdate = 0;
    private int taskId = 0;
    private long speed = 0;
    private int state = 0;
    private String taskName = "";

    private String url = "";
    private long currentBytes = 0;
    private transient String extension;
    private String fileName = "";
    private int priority = 0;
    private boolean visible = true;
    private String mimeType = "";
    private String localPath = "";
    private String filePath;
    private long totalTime = 0;
    private String coverUrl = "";
    private long totalBytes;
    private transient String sizeText;
    @Override
    public int compareTo(DownloadItem taskItem) {
        // Negates an ascending comparison of lastUpdate, giving descending order: an item updated
        // at 200 compares as -1 against one updated at 100, so sorting puts it first; equal
        // timestamps return 0.
        return -(this.getLastUpdate() > taskItem.getLastUpdate() ? 1 : (this.getLastUpdate() == taskItem.getLastUpdate() ? 0 : -1));
    }

    public String getFilePath() {
        return filePath;
    }
    public long getLastUpdate() {
        return lastUpdate;
    }
    public int getTaskId() {
        return taskId;
    }
    public long getSpeed() {
        return speed;
    }
    public int getState() {
        return state;
    }

    public String getUrl() {
        return url;
    }

    public long getCurrentBytes() {
        return currentBytes;
    }
    public void setTag(String tag) {

    }
    public void setRetryCount(int retryCount) {

    }

    public void setStartTime(long time) {

    }
    public String getExtension() {
        // TextUtils.isEmpty treats null and "" alike, so the lookup repeats on every call while it
        // keeps yielding an empty result.
        if (TextUtils.isEmpty(extension)) {
            // Once cached, later setLocalPath or setFileName calls don't change the returned value.
            extension = FileTypeUtils.getFileExtension(getLocalPath(), getFileName());
        }
        return extension;
    }

    public String getFileName() {
        return fileName;
    }

    public int getPriority() {
        return priority;
    }

    public boolean isVisible() {
        return visible;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getLocalPath() {
        return localPath;
    }

    public long getTotalTime() {
        return totalTime;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getSizeText() {
        // Built once and cached; later changes to totalBytes or lastUpdate are not reflected.
        if (TextUtils.isEmpty(sizeText)) {
            // Joins the size formatted by FileTypeUtils with 2 as its second argument, a slash and
            // the formatted lastUpdate; the slash makes the result non-empty, so after the first
            // call it is never rebuilt.
            sizeText = FileTypeUtils.formatSize(getTotalBytes(), 2) + "/" + DateFormatter.formatDate(getLastUpdate());
        }
        return sizeText;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public String getTaskName() {
        return taskName;
    }

    public boolean isCompleted() {
        return state == 3;
    }

    /**
     * Leaves every field at its declared default: empty strings, zero numbers, visible true and
     * filePath null.
     */
    public DownloadItem() {

    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;

    }

    public void setLastUpdate(long time) {
        this.lastUpdate = time;

    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;

    }

    public void setSpeed(long speed) {
        this.speed = speed;

    }

    public void setState(int state) {
        this.state = state;

    }

    public void setUrl(String url) {
        this.url = url;

    }

    public void setCurrentBytes(long currentBytes) {
        this.currentBytes = currentBytes;

    }

    public void setFileName(String fileName) {
        this.fileName = fileName;

    }

    public void setPriority(int priority) {
        this.priority = priority;

    }

    public void setVisible(boolean visible) {
        this.visible = visible;

    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;

    }

    public void setLocalPath(String path) {
        this.localPath = path;

    }

    public void setTotalTime(long time) {
        this.totalTime = time;

    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;

    }

    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;

    }
    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }
    /**
     * Sets only the five descriptive fields; counters, state, paths and timestamps keep their
     * defaults until set, and a null argument is stored as null, replacing the empty-string
     * default.
     */
    public DownloadItem(String url, String fileName, String mimeType, String taskName, String coverUrl) {
        this.url = url;
        this.fileName = fileName;
        this.mimeType = mimeType;
        this.taskName = taskName;
        this.coverUrl = coverUrl;
    }
}
