package mb.jalteria.common_business.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Base of the SQLite-backed providers: insert, update and delete run their *InTransaction
 * counterparts inside one database transaction, and the URIs posted with postNotifyUri are
 * notified after it commits.
 */
public abstract class SQLiteContentProvider extends ContentProvider {

    private SQLiteOpenHelper mOpenHelper;
    private final Set<Uri> mChangedUris = new LinkedHashSet<>();

    public abstract SQLiteOpenHelper getDatabaseHelper(Context context);

    public abstract Uri insertInTransaction(Uri uri, ContentValues values, boolean callerIsSyncAdapter);

    public abstract int updateInTransaction(Uri uri, ContentValues values, String selection,
            String[] selectionArgs, boolean callerIsSyncAdapter);

    public abstract int deleteInTransaction(Uri uri, String selection, String[] selectionArgs,
            boolean callerIsSyncAdapter);

    public boolean isCallerSyncAdapter(Uri uri) {
        return false;
    }

    protected void postNotifyUri(Uri uri) {
        synchronized (mChangedUris) {
            mChangedUris.add(uri);
        }
    }

    @Override
    public boolean onCreate() {
        mOpenHelper = getDatabaseHelper(getContext());
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        Uri result;
        db.beginTransaction();
        try {
            result = insertInTransaction(uri, values, isCallerSyncAdapter(uri));
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        notifyChanges();
        return result;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        int count;
        db.beginTransaction();
        try {
            count = updateInTransaction(uri, values, selection, selectionArgs, isCallerSyncAdapter(uri));
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        notifyChanges();
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        int count;
        db.beginTransaction();
        try {
            count = deleteInTransaction(uri, selection, selectionArgs, isCallerSyncAdapter(uri));
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        notifyChanges();
        return count;
    }

    private void notifyChanges() {
        Uri[] uris;
        synchronized (mChangedUris) {
            uris = mChangedUris.toArray(new Uri[0]);
            mChangedUris.clear();
        }
        for (Uri uri : uris) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
    }
}
