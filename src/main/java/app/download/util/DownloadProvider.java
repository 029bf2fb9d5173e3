/*
 * Content provider that keeps download tasks in one table of downloads.db. Every call ignores its
 * URI and works on that table. SQLiteOpenHelper opens or creates the database lazily, on the first
 * query, insert, update or delete.
 */
package app.download.util;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * The download records behind {@link DownloadContract#CONTENT_URI}: one table, one row per task,
 * its _id being the task id. Selections and their arguments pass straight to SQLite.
 */
public class DownloadProvider extends ContentProvider {
    private static final String TABLE = "downloads";
    /**
     * Set in onCreate, which Android runs before any other call on the provider.
     */
    private SQLiteOpenHelper helper;

    private static final class DbHelper extends SQLiteOpenHelper {
        DbHelper(Context context) {
            super(context, "downloads.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // AUTOINCREMENT keeps ids rising and does not hand out the ids of deleted rows again,
            // so a task id is never reused.
            db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, createtime INTEGER, "
                    + "update_time INTEGER, totalsize INTEGER, filename TEXT, localuri TEXT, url TEXT, status INTEGER, "
                    + "currentdownloadsize TEXT, downloadedsize INTEGER, filenametail INTEGER, useragent TEXT, "
                    + "ordertime INTEGER, referer TEXT, mimetype TEXT, coverurl TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    @Override
    public boolean onCreate() {
        helper = new DbHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // There is no grouping or filtering of groups; a null projection returns every column.
        return helper.getReadableDatabase().query(TABLE, projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        // Reports the directory type for every URI, including those that end in a row id.
        return "vnd.android.cursor.dir/vnd.download";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = helper.getWritableDatabase().insert(TABLE, null, values);
        // SQLite's insert returns -1 on failure, which becomes null. Otherwise the new _id is
        // appended, so id 7 gives .../downloads/7.
        return id < 0 ? null : ContentUris.withAppendedId(DownloadContract.CONTENT_URI, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // A null selection deletes every row; the number of rows removed is returned.
        return helper.getWritableDatabase().delete(TABLE, selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return helper.getWritableDatabase().update(TABLE, values, selection, selectionArgs);
    }
}
