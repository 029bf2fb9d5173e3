package com.mb.org.chromium.chrome.browser.omnibox.suggestions;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * The searchhistory table of SearchHistoryDataProvider (authority com.mb.browser.mini.searchhistory).
 * One row per typed input: a search keeps its text in input, a website keeps its site in input
 * and its page title in title.
 */
public final class SearchHistoryContract {
    public static final String AUTHORITY = "com.mb.browser.mini.searchhistory";
    public static final String TABLE = "searchhistory";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE);

    public static final String INPUT = "input";
    public static final String TITLE = "title";
    public static final String URL = "url";
    public static final String TYPE = "type";
    public static final String LAST_TIME = "last_time";

    /** Read by index in queryHistory: 1 input, 2 title, 3 url, 4 type. */
    public static final String[] PROJECTION = {BaseColumns._ID, INPUT, TITLE, URL, TYPE};

    private SearchHistoryContract() {
    }
}
