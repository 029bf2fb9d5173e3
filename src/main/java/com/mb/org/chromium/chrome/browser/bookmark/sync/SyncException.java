package com.mb.org.chromium.chrome.browser.bookmark.sync;

/** A bookmark or history sync step failed (network, server answer or local apply). */
public class SyncException extends Exception {
    public SyncException(String message) {
        super(message);
    }

    public SyncException(String message, Throwable cause) {
        super(message, cause);
    }
}
