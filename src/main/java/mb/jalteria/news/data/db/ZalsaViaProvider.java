/*
 * Exposes one SQLite table to other components through the content-provider interface, mapping a
 * single URI to that table. onCreate caches the content resolver and opens the database helper,
 * and every query, insert, update and delete depends on both being set first. Each write notifies
 * observers of the URI it was given, and query registers its cursor on that same URI, so open
 * cursors learn of later changes.
 */
package mb.jalteria.news.data.db;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import mb.jalteria.common.util.LogUtils;

import app.zalsavia.ZalsaViaDbHelper;

import app.analytics.AnalyticsReporter;

public class ZalsaViaProvider extends ContentProvider {
    private static final String TAG = "ZalsaViaProvider";

    private ContentResolver contentResolver = null;

    private ZalsaViaDbHelper dbHelper;

    /**
     * Built once per process. The authority with the path "news" maps to code 1. Any other URI,
     * including one with an id segment appended, does not match.
     */
    private static final UriMatcher uriMatcher = buildUriMatcher();

    /**
     * Resolves the URI to its table name. Every CRUD method calls this first, so an unmatched URI
     * throws before the database is opened.
     */
    private String getTableName(Uri uri) {
        switch (uriMatcher.match(uri)) {
            case 1:
                return "news_flow_item";
            default:
                throw new UnsupportedOperationException("URL " + uri + " doesn't support op.");
        }
    }

    private static UriMatcher buildUriMatcher() {
        UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI(
                "com.m.jalteria.vast.zalsavia",
                "news",
                1);
        return uriMatcher;
    }

    /**
     * Creates the helper lazily on first use and returns the same instance afterwards. onCreate
     * calls it with the provider's context.
     */
    public ZalsaViaDbHelper getDbHelper(Context context){
        if (dbHelper == null) {
            dbHelper = new ZalsaViaDbHelper(context);
        }
        return dbHelper;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String tableName = getTableName(uri);
        LogUtils.debug(TAG, "delete " + tableName + ", uri: " + uri + ", selection: " + selection);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Observers are notified below even when count is zero.
        int count = db.delete(tableName, selection, selectionArgs);
        contentResolver.notifyChange(uri, null);
        return count;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String tableName = getTableName(uri);
        LogUtils.debug(TAG, "insert " + tableName + ", uri: " + uri + ", values: " + values);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            // insertOrThrow raises SQLException on failure instead of returning -1. The catch
            // below reports the message as a "db_crash" analytics event and returns null without
            // notifying observers.
            long rowId = db.insertOrThrow(tableName, null, values);
            // The returned URI is the request URI with the new row id appended, and the change
            // notification is sent on that URI.
            uri = ContentUris.withAppendedId(uri, rowId);
            contentResolver.notifyChange(uri, null);
            return uri;
        } catch (SQLException e) {
            AnalyticsReporter.reportEventWithParam("db_crash", "reason", e.getMessage());
            return null;
        }
    }

    @Override
    public boolean onCreate() {
        // Framework calls to delete, insert, query and update use contentResolver and dbHelper,
        // which are only set here.
        contentResolver = this.getContext().getContentResolver();
        dbHelper = getDbHelper(this.getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        String tableName = getTableName(uri);
        LogUtils.debug(TAG, "query " + tableName + ", uri: " + uri);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor = db.query(tableName, projection, selection, selectionArgs, null, null, sortOrder);
        // Ties the cursor to the request URI, so notifyChange calls from the write methods on that
        // URI reach it.
        cursor.setNotificationUri(contentResolver, uri);
        return cursor;
    }

    @Override
    public void shutdown() {
        super.shutdown();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        String tableName = getTableName(uri);
        LogUtils.debug(TAG, "update " + tableName + ", uri: " + uri + ", values: " + values + ", selection: " + selection);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int count = db.update(tableName, values, selection, selectionArgs);
        // Notifies observers regardless of how many rows changed.
        contentResolver.notifyChange(uri, null);
        return count;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
