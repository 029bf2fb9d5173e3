package download;

import android.text.TextUtils;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Represents the status of a download.
 *
 */
public class DownloadInfo implements Cloneable, Serializable {

    /**
     * Derived in the constructor from file and fileName, and not recomputed if either changes
     * later.
     */
    public String filePath = "";
    public File file;
    public String fileName;

    public String url;
    // As DownloadStorage's columns name them: referer holds the user agent, cookie the referer and
    // userAgent the content type; the download threads send them so.
    public String referer = "";
    public String cookie = "";
    public String userAgent = "";

    public long totalBytes; // !! Total bytes of downloading file
    public long downloadedBytes;
    public long currentBytes;
    /**
     * Just for calculating speed.
     */
    public long deltaBytes; // !! calculate current download speed

    public int percent;

    public int state = 0;

    public int retryCount  = 0;

    public int taskId = 0;
    public int errorCode;

    public boolean cancelled = false;
    public boolean paused = false;
    public boolean supportsRange = true;

    public int attempts = 0;

    public String errorMessage = "";
    public String contentType;

    public long startOffset;
    public long endOffset;

    public boolean segmented;
    public long resumeOffset;
    /**
     * A concurrent map, so serializeSegments can iterate while segment offsets are being written
     * without a ConcurrentModificationException.
     */
    public Map<Integer, Long> segmentProgress = new ConcurrentHashMap<Integer, Long>();


    public DownloadInfo() {

    }

    /**
     * Codes 4 and 11 have no name and fall back to the number.
     */
    public static String errorCodeToName(int state) {
        switch (state) {
            case 1:
                return "ERROR_FAILED";
            case 2:
                return "ERROR_IO";
            case 3:
                return "ERROR_NETWORK";
            case 5:
                return "ERROR_URL_INVALID";
            case 6:
                return "ERROR_URL_REDIRECT";
            case 7:
                return "ERROR_OUT_OF_MEMORY";
            case 8:
                return "ERROR_OUT_OF_DISK";
            case 9:
                return "ERROR_FILE_FAILED";
            case 10:
                return "ERROR_TIMEOUT";
            case 12:
                return "ERROR_NETWORK_LOST";
            default:
                return String.valueOf(state);
        }
    }

    /**
     * These task states are separate from the engine codes 2002–2007. PAUSED is 6, out of numeric
     * order.
     */
    public static String stateToName(int state) {
        switch (state) {
            case 0:
                return "WAITING";
            case 1:
                return "DOWNLOADING";
            case 2:
                return "PAUSING";
            case 6:
                return "PAUSED";
            case 3:
                return "COMPLETE";
            case 4:
                return "ERROR";
            case 5:
                return "DELETED";
            default:
                return String.valueOf(state);
        }
    }

    /**
     * Object.clone is shallow, so the clone shares segmentProgress with this instance. The class
     * implements Cloneable, so the catch branch does not run.
     */
    @Override
    public DownloadInfo clone() {
        DownloadInfo newInfo;
        try {
            newInfo = (DownloadInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            newInfo = new DownloadInfo();
            newInfo.url = this.url;
            newInfo.file = this.file;
            newInfo.fileName = this.fileName;
            newInfo.referer = this.referer;

            newInfo.totalBytes = this.totalBytes;
            newInfo.downloadedBytes = this.downloadedBytes;
            newInfo.deltaBytes = this.deltaBytes;
            newInfo.errorCode = this.errorCode;

            newInfo.segmented = this.segmented;
            newInfo.percent = this.percent;
            newInfo.segmentProgress = this.segmentProgress;

            newInfo.paused = this.paused;

            newInfo.state = this.state;
            newInfo.filePath = this.filePath;
            newInfo.supportsRange = this.supportsRange;
            newInfo.retryCount = this.retryCount;
            newInfo.taskId = this.taskId;

            newInfo.startOffset = this.startOffset;
            newInfo.endOffset = this.endOffset;
            newInfo.resumeOffset = this.resumeOffset;

            newInfo.cookie = this.cookie;
            newInfo.userAgent = this.userAgent;
            newInfo.contentType = this.contentType;
        }

        return newInfo;
    }

    /**
     * Writes "key-value" pairs joined by commas in map iteration order. Example: {0→1024, 1→2048}
     * gives "0-1024,1-2048", and an empty map gives "".
     */
    public String serializeSegments() {
        StringBuffer sb = new StringBuffer();
        Iterator<Map.Entry<Integer, Long>> iter = segmentProgress.entrySet()
                .iterator();
        while (iter.hasNext()) {
            Map.Entry<Integer, Long> entry = iter.next();
            sb.append(entry.getKey()).append("-").append(entry.getValue());
            if (iter.hasNext()) {
                sb.append(",");
            }
        }
        return sb.toString();
    }

    public File getFile() {
        return file;
    }

    public long getDeltaBytes() {
        return deltaBytes;
    }

    public int getState() {
        return state;
    }

    public long getCurrentBytes() {
        return currentBytes;
    }

    public String getUrl() {
        return url;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getFileName() {
        return fileName;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public int getTaskId() {
        return taskId;
    }

    public String getFilePath() {
        return filePath;
    }

    /**
     * Reverses serializeSegments. A null or empty string leaves the map unchanged. Entries without
     * exactly two parts or with non-numbers are skipped, so a string with no valid entry still
     * clears the map. A negative value such as "0--5" is also skipped.
     */
    public void parseSegments(String status) {
        if (TextUtils.isEmpty(status)) {
            return;
        }
        String[] segmentStrings = status.split(",");
        Map<Integer, Long> parsedSegments = new HashMap<Integer, Long>();
        for (int j = 0; j < segmentStrings.length; j++) {
            String[] offsets = segmentStrings[j].split("-");
            if (offsets != null && offsets.length == 2) {
                try {
                    parsedSegments.put(Integer.parseInt(offsets[0]),
                            Long.parseLong(offsets[1]));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

            }
        }
        segmentProgress.clear();
        segmentProgress.putAll(parsedSegments);
    }

    /**
     * Returns true if this download is successful.
     *
     * @return whether this download is successful
     */
    public boolean isFinished() {
        return this.state == 3;
    }

    /**
     * Returns true if this download is mark as deleted.
     *
     * @return whether this download is marked as deleted
     */
    public boolean isDeleted() {
        return this.state == 5;
    }

    /**
     * Returns true if this download is downloading.
     *
     * @return whether this download is downloading
     */
    public boolean isDownloading() {
        return this.state == 1;
    }

    /**
     * Returns true if this download is mark as error.
     *
     * @return whether this download is marked as an error
     */
    public boolean isError() {
        return this.state == 4;
    }

    /**
     * Returns true if this download is going to pause.
     *
     * @return whether this download is going to pause
     */
    public boolean isPausing() {
        return this.state == 2;
    }

    /**
     * Returns true if this download is canceled.
     *
     * @return whether this download is canceled.
     */
    public boolean isCancelled() {
        return cancelled;
    }

    /**
     * Returns true if this download is new.
     *
     * @return whether this download is new
     */
    public boolean isWaiting() {
        return this.state == 0;
    }

    /**
     * Resets the task.
     */
    public void reset() {
        // Clears progress and errors and returns to waiting (0). URL, file, totalBytes, offsets,
        // taskId and retryCount are kept.
        downloadedBytes = 0;
        currentBytes = 0;
        deltaBytes = 0;
        percent = 0;
        errorMessage = "";
        segmented = false;
        paused = false;
        attempts = 0;
        segmentProgress.clear();
        state = 0;
        errorCode = 0;
    }

    /**
     * fileName must not be null, because File(File, String) throws NullPointerException on a null
     * child. A null file just gives a path relative to the working directory.
     */
    DownloadInfo(String url, File file, String fileName, String referer, String cookie, String userAgent, int state) {
        this.url = url;
        this.file = file;
        this.fileName = fileName;
        this.referer = referer;
        this.state = state;
        this.filePath = new File(this.file, this.fileName).toString();
        this.cookie = cookie;
        this.userAgent = userAgent;
    }

}
