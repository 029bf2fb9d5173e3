/*
 * Format record built on the downloader info type, adding an id, width and height that are set
 * through setters and printed by toString for logging or display.
 */
package browser.video;

import com.mb.org.chromium.chrome.browser.jsdownloader.JSDownloaderInfo;

/**
 * A video format with an id and dimensions; sorts by descending height, then descending width.
 */
public class FormatInfo extends JSDownloaderInfo implements Comparable<FormatInfo> {
    private int height;
    private int width;
    private String formatId;

    @Override
    public int compareTo(FormatInfo formatInfo) {
        // A null argument returns -1, so this object sorts ahead of null; heights 720 here and
        // 1080 there give 360, placing the 1080 format first.
        if (formatInfo == null) {
            return -1;
        }
        if (height != formatInfo.height ) {
            return formatInfo.height - height;
        }
        return formatInfo.width - width;
    }

    public void setFormatId(String formatId) {
        this.formatId = formatId;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public String toString() {
        return "Format{" +
                "formatId='" + formatId + '\'' +
                ", width=" + width +
                ", height=" + height +
                '}';
    }
}
