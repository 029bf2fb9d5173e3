package com.mb.org.chromium.chrome.browser.bookmark.sync.history;

import com.google.gson.annotations.Expose;

/**
 * One history entry as the sync server knows it: hId is the local row id, name the title, href the
 * url. Only the @Expose fields go into request bodies.
 */
public class HistoryEntity {
    @Expose
    private long hId;
    @Expose
    private String name;
    @Expose
    private String href;
    @Expose
    private long createTime;
    @Expose
    private long lastVisitedTime;
    @Expose
    private int visits;

    public long getHId() {
        return hId;
    }

    public void setHId(long hId) {
        this.hId = hId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getLastVisitedTime() {
        return lastVisitedTime;
    }

    public void setLastVisitedTime(long lastVisitedTime) {
        this.lastVisitedTime = lastVisitedTime;
    }

    public int getVisits() {
        return visits;
    }

    public void setVisits(int visits) {
        this.visits = visits;
    }
}
