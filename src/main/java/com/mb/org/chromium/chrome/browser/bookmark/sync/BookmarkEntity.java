package com.mb.org.chromium.chrome.browser.bookmark.sync;

import com.google.gson.annotations.Expose;

/** One bookmark or folder as the sync server keeps it; id is the local row id. */
public class BookmarkEntity {
    @Expose
    public long id;
    @Expose
    public String title;
    @Expose
    public String url;
    @Expose
    public int folder;
    @Expose
    public long parent;
    @Expose
    public long position;
    @Expose
    public long created;
    @Expose
    public long modified;
}
