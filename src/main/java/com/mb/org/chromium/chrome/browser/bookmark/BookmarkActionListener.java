package com.mb.org.chromium.chrome.browser.bookmark;

/** What the bookmark and history pages ask of their host screen. */
public interface BookmarkActionListener {
    void openUrlInNewTab(String url);
}
