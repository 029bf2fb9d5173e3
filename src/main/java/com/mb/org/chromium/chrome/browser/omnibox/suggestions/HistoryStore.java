package com.mb.org.chromium.chrome.browser.omnibox.suggestions;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import app.thread.ThreadPools;

/**
 * The URL bar's own history: what the user searched for or opened from the suggestions, kept in
 * SearchHistoryDataProvider's "searchhistory" table, one row per URL (the latest use wins). The
 * suggestion list shows these records and can remove them one by one or all at once. Writes run
 * on the database executor.
 */
public final class HistoryStore {
    /** How many records the suggestion list shows. */
    private static final int MAX_RECORDS = 10;
    private static final String TYPE_SEARCH = "search";
    private static final String TYPE_WEBSITE = "website";

    private HistoryStore() {
    }

    /** A URL (or search text turned into one) opened from outside the URL bar. */
    public static void record(Context context, String url) {
        save(context, url, null, TYPE_WEBSITE, url);
    }

    /** A suggestion opened from the list (app, website, search...). */
    public static void recordItem(Context context, SuggestItem item) {
        if (item == null) {
            return;
        }
        String url = urlOf(item);
        save(context, TextUtils.isEmpty(item.title) ? url : item.title, item.title, item.type, url);
    }

    /** A search (or typed URL) run from the list; its text is the title. */
    public static void recordSearch(Context context, String title, String type, String url) {
        save(context, TextUtils.isEmpty(title) ? url : title, title, type, url);
    }

    /** A site opened from a row's action (title and URL). */
    public static void addRecord(Context context, String title, String url) {
        save(context, hostOrUrl(url), title, TYPE_WEBSITE, url);
    }

    /** A site visited from a website row. */
    public static void recordVisit(Context context, String title, String url) {
        save(context, hostOrUrl(url), title, TYPE_WEBSITE, url);
    }

    /** The latest records, newest first: title (the typed text or page title), type and URL. */
    public static List<SuggestItem> loadRecords(Context context) {
        List<SuggestItem> items = new ArrayList<>();
        Uri uri = SearchHistoryContract.CONTENT_URI.buildUpon()
                .appendQueryParameter("limit", Integer.toString(MAX_RECORDS)).build();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, SearchHistoryContract.PROJECTION, null, null,
                    SearchHistoryContract.LAST_TIME + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                SuggestItem item = new SuggestItem();
                String input = cursor.getString(1);
                String title = cursor.getString(2);
                item.type = cursor.getString(4);
                item.title = TYPE_WEBSITE.equals(item.type) && !TextUtils.isEmpty(title) ? title : input;
                item.setUrl(cursor.getString(3));
                items.add(item);
            }
        } catch (RuntimeException e) {
            // No provider (e.g. in another process): no records.
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return items;
    }

    public static void removeRecord(Context context, SuggestItem item) {
        String url = item == null ? null : urlOf(item);
        if (!TextUtils.isEmpty(url)) {
            SearchHistoryDataProvider.deleteHistory(context, url);
        }
    }

    public static void clearRecords(Context context) {
        SearchHistoryDataProvider.clearHistory(context);
    }

    /** Clears every record (privacy: clear omnibox suggestions). */
    public static void clear(Context context) {
        SearchHistoryDataProvider.clearHistory(context);
    }

    private static void save(Context context, final String input, final String title, String type,
                             final String url) {
        if (context == null || TextUtils.isEmpty(input) || TextUtils.isEmpty(url)) {
            return;
        }
        // A history row picked again keeps the type it was stored with.
        final String rowType = TextUtils.isEmpty(type) || "history".equals(type) ? null : type;
        final ContentResolver resolver = context.getApplicationContext().getContentResolver();
        ThreadPools.executeDb(new Runnable() {
            @Override
            public void run() {
                ContentValues values = new ContentValues();
                values.put(SearchHistoryContract.INPUT, input);
                values.put(SearchHistoryContract.TITLE, title);
                values.put(SearchHistoryContract.URL, url);
                if (rowType != null) {
                    values.put(SearchHistoryContract.TYPE, rowType);
                }
                values.put(SearchHistoryContract.LAST_TIME, System.currentTimeMillis());
                try {
                    int updated = resolver.update(SearchHistoryContract.CONTENT_URI, values,
                            SearchHistoryContract.URL + "=?", new String[]{url});
                    if (updated == 0) {
                        if (rowType == null) {
                            values.put(SearchHistoryContract.TYPE, TYPE_SEARCH);
                        }
                        resolver.insert(SearchHistoryContract.CONTENT_URI, values);
                    }
                } catch (RuntimeException e) {
                    // No provider: the record is dropped.
                }
            }
        });
    }

    private static String urlOf(SuggestItem item) {
        if (!TextUtils.isEmpty(item.getUrl())) {
            return item.getUrl();
        }
        if (item.actionUrl != null && !TextUtils.isEmpty(item.actionUrl.url)) {
            return item.actionUrl.url;
        }
        if (item.detailUrl != null && !TextUtils.isEmpty(item.detailUrl.url)) {
            return item.detailUrl.url;
        }
        return item.title;
    }

    private static String hostOrUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        String host = Uri.parse(url).getHost();
        return TextUtils.isEmpty(host) ? url : host;
    }
}
