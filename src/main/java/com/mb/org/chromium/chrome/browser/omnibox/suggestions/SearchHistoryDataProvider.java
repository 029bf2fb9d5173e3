/*
 * A content provider over a SQLite "searchhistory" table, plus static helpers that read and change
 * it through the content resolver. queryHistory matches rows by input prefix, newest first, and
 * caps them at ten through a "limit" URI parameter that query hands to SQLiteQueryBuilder. Insert,
 * update and delete accept only the collection URI and post a change notification when rows
 * change. The clear and delete helpers empty SuggestionWrapper's caches at once, then delete rows
 * on the db executor. fetchSuggestions turns the history rows into SuggestItems and gives them to
 * the listener on the caller's thread.
 */
package com.mb.org.chromium.chrome.browser.omnibox.suggestions;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.provider.BaseColumns;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.thread.ThreadPools;
import mb.jalteria.common.annotation.KeepAll;
import mb.jalteria.common_business.provider.SQLiteContentProvider;

public class SearchHistoryDataProvider extends SQLiteContentProvider {
    private static final UriMatcher uriMatcher;
    /**
     * Match code for the whole table URI, the only one that insert, update, delete and query
     * accept.
     */
    private static final int LATEST_SEARCH = 152;
    /**
     * Match code for a single-row URI; it is registered but every operation rejects it.
     */
    private static final int SEARCH_ITEM = 153;
    private static HashMap<String, String> projectionMap;
    /**
     * Ten as a string, ready to pass as the "limit" query parameter.
     */
    private static final String resultLimit = Integer.toString(10);
    /**
     * Created by getInstance with the plain constructor; fetchSuggestions and setListener use only
     * appContext and the listener, not this object's dbHelper.
     */
    private static SearchHistoryDataProvider instance = null;
    private SearchDatabaseHelper dbHelper;
    /**
     * Static, and overwritten by each getInstance call.
     */
    private static Context appContext;
    private HistoryListener listener = null;

    public static final ArrayList<HistorySuggestion> queryHistory(Context context, String input) {
        ArrayList<HistorySuggestion> items = new ArrayList<HistorySuggestion>();
        Uri uri = SearchHistoryContract.CONTENT_URI.buildUpon().appendQueryParameter("limit", resultLimit).build();
        // The appended "%" makes this a prefix match: "ne" matches "news" and "netflix". Rows come
        // newest first by last_time, and the URI limits them to ten.
        Cursor cursor = context.getContentResolver().query(uri, SearchHistoryContract.PROJECTION, "input like ?",
                new String[]{input + "%"}, "last_time DESC");
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    SuggestionInfo suggestion = new SuggestionInfo();
                    // Columns are read by index, so they follow the order of
                    // SearchHistoryContract.PROJECTION. A "website" row takes its site from column
                    // 1 and its title from column 2; any other row takes its title from column 1
                    // and leaves site null.
                    String type = cursor.getString(4);
                    if ("website".equalsIgnoreCase(type)) {
                        suggestion.site = cursor.getString(1);
                        suggestion.title = cursor.getString(2);
                    } else {
                        suggestion.title = cursor.getString(1);
                    }
                    HistorySuggestion historyItem = new HistorySuggestion(suggestion);
                    historyItem.type = type;
                    items.add(historyItem);
                }
            } finally {
                // The finally block closes the cursor even if reading a row throws.
                cursor.close();
            }
        }
        return items;
    }

    @KeepAll
    public static class SuggestionInfo {
        public String title;
        public String url;
        public String site;
    }

    public static final class HistorySuggestion {
        private SuggestionInfo info;
        public String type;

        public HistorySuggestion(SuggestionInfo info) {
            this.info = info;
        }

        public String getSite() {
            return info.site;
        }

        public String getTitle() {
            return info.title;
        }
    }


    public static interface HistoryListener {
        public void onHistoryResult(CharSequence input, List<SuggestItem> list);
    }

    static {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        // "searchhistory" addresses the table, and "searchhistory/#" addresses one row by numeric
        // id.
        uriMatcher.addURI("com.mb.browser.mini.searchhistory", "searchhistory", LATEST_SEARCH);
        uriMatcher.addURI("com.mb.browser.mini.searchhistory", "searchhistory/#", SEARCH_ITEM);

        projectionMap = new HashMap<String, String>();
        projectionMap.put(BaseColumns._ID, BaseColumns._ID);
    }

    public static void clearHistory(final Context context) {
        // The caches are cleared at once on the caller's thread, while the row deletion runs later
        // on the db executor.
        SuggestionWrapper.getInstance(context).clearCaches();
        ThreadPools.executeDb(new Runnable() {
            @Override
            public void run() {
                context.getContentResolver().delete(SearchHistoryContract.CONTENT_URI, null, null);
            }
        });
    }

    public static void deleteHistory(final Context context, final String input) {
        SuggestionWrapper.getInstance(context).clearCaches();

        ThreadPools.executeDb(new Runnable() {
            @Override
            public void run() {
                // Deletes only rows whose url column equals the input exactly; no wildcard
                // matching.
                context.getContentResolver().delete(SearchHistoryContract.CONTENT_URI, "url=?", new String[]{input});
            }
        });
    }

    public static SearchHistoryDataProvider getInstance(Context context) {
        appContext = context.getApplicationContext();
        if (instance == null) {
            synchronized ("SUGGESTION_THREAD") {
                if (instance == null) {
                    instance = new SearchHistoryDataProvider();
                }
            }
        }
        return instance;
    }

    @Override
    public SQLiteOpenHelper getDatabaseHelper(Context context) {
        // Created lazily; insert, delete, update and query use dbHelper directly, so they depend
        // on this method having run first.
        if (dbHelper == null) {
            dbHelper = new SearchDatabaseHelper(context);
        }
        return dbHelper;
    }

    @Override
    public Uri insertInTransaction(Uri uri, ContentValues values, boolean byIsSync) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        long rowId;
        switch (uriMatcher.match(uri)) {
            case LATEST_SEARCH:
                // insertOrThrow throws on a failed insert rather than returning -1; a URI that
                // does not match gives -1, and the method then returns null.
                rowId = db.insertOrThrow("searchhistory", null, values);
                break;
            default:
                rowId = -1;
                break;
        }

        // On success it returns the row URI, for example .../searchhistory/42.
        if (rowId >= 0) {
            postNotifyUri(uri);
            return ContentUris.withAppendedId(uri, rowId);
        }
        return null;
    }

    @Override
    public int deleteInTransaction(Uri uri, String selection,
                                   String[] selectionArgs, boolean byIsSync) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        int count = 0;
        switch (uriMatcher.match(uri)) {
            case LATEST_SEARCH:
                count = db.delete("searchhistory", selection, selectionArgs);
                break;
            default:
                // Unlike insert, an unmatched URI here throws instead of returning 0.
                throw new UnsupportedOperationException("Unknown delete URI " + uri);
        }
        if (count > 0) {
            postNotifyUri(uri);
        }
        return count;
    }

    @Override
    public int updateInTransaction(Uri uri, ContentValues values, String selection, String[] selectionArgs, boolean byIsSync) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        int count = 0;
        switch (uriMatcher.match(uri)) {
            case LATEST_SEARCH:
                count = db.update("searchhistory", values, selection, selectionArgs);
                break;
            default:
                throw new UnsupportedOperationException("Unknown update URI " + uri);
        }
        if (count > 0) {
            postNotifyUri(uri);
        }
        return count;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        int matchCode = uriMatcher.match(uri);

        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        // Both are optional URI parameters; when they are absent they are null, which means no
        // limit and no grouping.
        String limit = uri.getQueryParameter("limit");
        String groupBy = uri.getQueryParameter("groupBy");

        switch (matchCode) {
            case LATEST_SEARCH:
                qb.setTables("searchhistory");
                break;
            // Recognised by the matcher but rejected the same way as an unknown URI.
            case SEARCH_ITEM:
                throw new UnsupportedOperationException("Unknown query URI " + uri);
            default:
                throw new UnsupportedOperationException("Unknown query URI " + uri);
        }

        Cursor cur = qb.query(db, projection, selection, selectionArgs, groupBy,
                null, sortOrder, limit);
        // Registers the cursor for change notifications on the request URI, which insert, update
        // and delete post when rows change.
        cur.setNotificationUri(getContext().getContentResolver(), uri);
        return cur;
    }

    /**
     * Runs synchronously on the caller's thread. The listener is called even when nothing matches;
     * it then gets an empty list.
     */
    public void fetchSuggestions(CharSequence input) {
        List<HistorySuggestion> items = queryHistory(appContext, input.toString());
        List<SuggestItem> list = new ArrayList<>();
        for (HistorySuggestion item : items) {
            list.add(new SuggestItem(item.getTitle(), item.getSite(), item.type));
        }
        if (listener != null) {
            listener.onHistoryResult(input, list);
        }
    }

    public void setListener(HistoryListener listener) {
        if (this.listener != listener) {
            this.listener = listener;
        }
    }
}
