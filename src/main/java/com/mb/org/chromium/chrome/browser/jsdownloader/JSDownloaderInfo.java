/*
 * Plain holder for one media item's fields: each setter stores its value as given, with no checks,
 * and each getter returns it. The extras map is created only on the first addExtra, so an item
 * that never gets an extra holds no map.
 */
package com.mb.org.chromium.chrome.browser.jsdownloader;

import java.util.HashMap;
import java.util.Map;

/**
 * One downloadable media item: what the page script (assets/jsdownloader/downloader.js) reports
 * through the "downloader" bridge as JSON, and what the extractors build. fileType 1 is MP4 and 3
 * is M3U8 (HLS); type "url_transparent" means "resolve url again with the extractor in ie_key".
 */
public class JSDownloaderInfo {
    private String type;
    private String url;
    private String name;
    private String coverUrl;
    private String duration;
    private long size;
    private String typeName;
    private int fileType;
    private String domain;
    /**
     * Null until the first addExtra; putting the same key again replaces its earlier value.
     */
    private Map<String, String> extras;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public long getSize() {
        return size;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void addExtra(String key, String value) {
        if (extras == null) {
            extras = new HashMap<>();
        }
        extras.put(key, value);
    }

    public String getExtra(String key) {
        // Null both when no extra was ever added and when the key is absent.
        return extras == null ? null : extras.get(key);
    }

    /**
     * fileType starts at 0, so an item whose setFileType was never called is neither MP4 nor M3U8.
     */
    public boolean isDefaultMP4() {
        return fileType == 1;
    }

    public boolean isM3U8() {
        return fileType == 3;
    }
}
