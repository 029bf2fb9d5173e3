/*
 * Keeps a sliding window of the last five download requests and flags a burst. A burst is all five
 * arriving within 2500 ms and sharing either the same download URL or the same page URL.
 * recordAndDetect appends a timestamped record, dropping the oldest once five are held, and then
 * runs the check; clearRecords empties the window. Two helpers recognise blob: URLs and pull the
 * host out of them, so callers can key blob downloads by origin.
 */
package download2;

import app.util.Logger;

import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class DownloadFrequencyDetector {

    /**
     * Result of one check. illegal is set when either URL matched, and only the matching field or
     * fields among url and pageUrl are filled; the rest stay null.
     */
    static class DetectResult {
        boolean illegal = false;
        String url;
        String pageUrl;
    }

    private static class DownloadRecord {
        String url;
        String pageUrl;
        long timestamp;

        public DownloadRecord(String url, String pageUrl, Long timestamp) {
            this.url = url;
            this.pageUrl = pageUrl;
            this.timestamp = timestamp;
        }
    }

    private List<DownloadRecord> records = new ArrayList<>(5);

    private void removeRecord(int index) {
        records.remove(index);
    }

    private void addRecord(String downloadUrl, String pageUrl) {
        DownloadRecord record = new DownloadRecord(downloadUrl, pageUrl, System.currentTimeMillis());
        records.add(record);
    }

    /**
     * Evicting before adding keeps the list at five or fewer, so it reaches exactly five on the
     * fifth call. For example, the sixth call drops the first record, and the check then spans
     * calls two to six.
     */
    public DetectResult recordAndDetect(String downloadUrl, String pageUrl) {
        if (records.size() == 5) {
            removeRecord(0);
        }
        addRecord(downloadUrl, pageUrl);

        return detectIllegalDownload();
    }

    public DetectResult detectIllegalDownload() {
        DetectResult result = new DetectResult();
        if (records.size() == 5) {
            long firstTimestamp = records.get(0).timestamp;
            long lastTimestamp = records.get(records.size() - 1).timestamp;

            Logger.info("SafeWVDownloadListener", "detectIllegalDownload lastTimestamp - firstTimestamp: "
                    + (lastTimestamp - firstTimestamp));

            // Only the first and last timestamps are compared. Records at 0, 400, 900, 1600 and
            // 2500 ms count as a burst, while a last record at 2501 ms does not.
            if (lastTimestamp - firstTimestamp <= 2500) {
                boolean sameUrl = true;
                boolean samePageUrl = true;
                DownloadRecord baseRecord = records.get(0);
                String baseDownUrl = baseRecord.url;
                String basePageUrl = baseRecord.pageUrl;

                for (int i = 1; i < records.size(); i++) {
                    DownloadRecord record = records.get(i);

                    // Each flag stays false after the first mismatch. TextUtils.equals treats two
                    // nulls as equal, so five null page URLs count as the same page.
                    if (sameUrl) {
                        sameUrl = sameUrl && TextUtils.equals(baseDownUrl, record.url);
                    }

                    if (samePageUrl) {
                        samePageUrl = samePageUrl && TextUtils.equals(basePageUrl, record.pageUrl);
                    }

                    if (!sameUrl && !samePageUrl) { // Terminate early
                        break;
                    }
                }

                // Both flags can hold at once, and then both url and pageUrl are reported.
                if (sameUrl) {
                    result.illegal = true;
                    result.url = baseDownUrl;
                }

                if (samePageUrl) {
                    result.illegal = true;
                    result.pageUrl = basePageUrl;
                }
            }
        }

        return result;
    }

    /**
     * Any parse exception is printed and reported as not a blob URL.
     */
    boolean isBlobUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        try {
            Uri uri = Uri.parse(url);
            return "blob".equals(uri.getScheme());
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    String getBlobHost(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        try {
            Uri uri = Uri.parse(url);
            String reset = uri.getSchemeSpecificPart();
            if (!TextUtils.isEmpty(reset)) {
                uri = Uri.parse(reset);
                return uri.getHost();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    void clearRecords() {
        records.clear();
    }
}
