/*
 * Records page visits in history through one shared instance. getInstance returns the object that
 * holds an application context. updateVisitedHistory looks the url up by exact match, then either
 * raises that row's count or inserts a new row, all on the calling thread.
 */
package com.mb.org.chromium.chrome.browser.bookmark;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import mb.jalteria.common_business.provider.BrowserHistoryProvider;

/**
 * Writes visits into the browser provider's history: a visited url gets one row, whose visit
 * count and date a later visit raises.
 */
public class BrowserBookmarks {

    /**
     * Volatile, so the double-checked lock in getInstance sees a fully built object on every
     * thread.
     */
    private static volatile BrowserBookmarks instance;
    private Context context;

    private BrowserBookmarks(Context context) {
        this.context = context.getApplicationContext();
    }

    public static BrowserBookmarks getInstance(Context context) {
        // Checked once without the lock and again inside it, so only one instance is ever built.
        if (instance == null) {
            synchronized (BrowserBookmarks.class) {
                if (instance == null) {
                    instance = new BrowserBookmarks(context);
                }
            }
        }
        // The latest application context is kept, as SearchHistoryDataProvider does.
        instance.context = context.getApplicationContext();
        return instance;
    }

    public void updateVisitedHistory(String url) {
        updateVisitedHistory(url, null);
    }

    public void updateVisitedHistory(String url, String title) {
        // A null or empty url writes nothing.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ContentResolver cr = context.getContentResolver();
        long now = System.currentTimeMillis();
        Cursor cursor = cr.query(BrowserHistoryProvider.HistoryUris.contentUri,
                new String[] {"_id", "visits"}, "url = ?", new String[] {url}, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                ContentValues values = new ContentValues();
                // Column 1 is visits in the projection above, so a row at 3 visits becomes 4. Its
                // date moves to now, and a null title keeps the stored one.
                values.put("visits", cursor.getInt(1) + 1);
                values.put("date", now);
                if (title != null) {
                    values.put("title", title);
                }
                cr.update(BrowserHistoryProvider.HistoryUris.contentUri, values, "_id = ?",
                        new String[] {Long.toString(cursor.getLong(0))});
                // The finally block still closes the cursor before this return leaves the method.
                return;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Reached only when no row has this url or the query gave no cursor. The new row starts at
        // one visit, with created and date both set to now, and the url serves as its title when
        // none is given.
        ContentValues values = new ContentValues();
        values.put("url", url);
        values.put("title", title != null ? title : url);
        values.put("visits", 1);
        values.put("date", now);
        values.put("created", now);
        cr.insert(BrowserHistoryProvider.HistoryUris.contentUri, values);
    }
}
