/*
 * Static wrappers send every read and write through the ContentResolver to CONTENT_URI, so the
 * provider owns the database. Queries turn each row into a ContentItem with
 * ZalsaViaItem.fromCursor, and inserts, deletes and updates pass their arguments straight through.
 */
package app.zalsavia;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import app.item.ContentItem;
import app.item.ZalsaViaItem;

/** Reads and writes the feed cache through ZalsaViaProvider's URI. */
public final class ZalsaViaStore {

    public static final Uri CONTENT_URI = Uri.parse("content://com.m.jalteria.vast.zalsavia/news");

    private ZalsaViaStore() {
    }

    /** Rows matching the selection, in insertion order; empty when none or on a failed query. */
    public static List<ContentItem> queryZalsaVia(Context context, String selection, String[] selectionArgs) {
        List<ContentItem> items = new ArrayList<>();
        // A null projection asks for every column.
        Cursor cursor = context.getContentResolver().query(CONTENT_URI, null, selection, selectionArgs, "_id ASC");
        if (cursor == null) {
            return items;
        }
        try {
            while (cursor.moveToNext()) {
                items.add(ZalsaViaItem.fromCursor(cursor));
            }
        } finally {
            // The cursor is closed in finally so that a row fromCursor cannot read does not leak
            // it; the exception still reaches the caller.
            cursor.close();
        }
        return items;
    }

    public static void insertZalsaViaList(Context context, List<ContentValues> valuesList) {
        // A null or empty list makes no provider call at all.
        if (valuesList == null || valuesList.isEmpty()) {
            return;
        }
        context.getContentResolver().bulkInsert(CONTENT_URI, valuesList.toArray(new ContentValues[0]));
    }

    public static int deleteZalsaVia(Context context, String where, String[] whereArgs) {
        // Returns the number of rows the provider reports as deleted.
        return context.getContentResolver().delete(CONTENT_URI, where, whereArgs);
    }

    public static int updateZalsaVia(Context context, ContentValues values, String where, String[] whereArgs) {
        return context.getContentResolver().update(CONTENT_URI, values, where, whereArgs);
    }
}
