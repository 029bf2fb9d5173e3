/*
 * Wraps each single write in its own transaction on the helper's writable database and calls the
 * subclass's *InTransaction method inside it. applyBatch instead opens one transaction for all
 * operations and marks the thread, so the insert, update and delete calls that
 * ContentProviderOperation.apply makes back into this provider join it. Pending change URIs sit in
 * a set guarded by its own lock, and onEndTransaction drains it after each outer transaction,
 * sending one notifyChange per URI. getDatabaseHelper is called only from onCreate, so writes rely
 * on onCreate having run.
 */
package mb.jalteria.common_business.provider;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Base of the app's SQLite providers: every insert, update and delete runs in one transaction
 * through the *InTransaction methods, and the URIs posted with postNotifyUri are notified after
 * it commits.
 */
public abstract class SQLiteContentProvider extends ContentProvider {

    private SQLiteOpenHelper mOpenHelper;
    /**
     * The set drops duplicate URIs but keeps posting order, so a URI posted by many rows is
     * notified once.
     */
    private final Set<Uri> mChangedUris = new LinkedHashSet<Uri>();
    /**
     * Kept per thread, so a batch on one thread does not make another thread's writes skip their
     * own transaction.
     */
    private final ThreadLocal<Boolean> mApplyingBatch = new ThreadLocal<Boolean>();

    @Override
    public boolean onCreate() {
        mOpenHelper = getDatabaseHelper(getContext());
        return true;
    }

    public abstract SQLiteOpenHelper getDatabaseHelper(Context context);

    public abstract Uri insertInTransaction(Uri uri, ContentValues values, boolean callerIsSyncAdapter);

    public abstract int updateInTransaction(Uri uri, ContentValues values, String selection,
            String[] selectionArgs, boolean callerIsSyncAdapter);

    public abstract int deleteInTransaction(Uri uri, String selection, String[] selectionArgs,
            boolean callerIsSyncAdapter);

    /**
     * Returns false unless a subclass overrides it. The result is passed to each *InTransaction
     * call.
     */
    public boolean isCallerSyncAdapter(Uri uri) {
        return false;
    }

    protected void postNotifyUri(Uri uri) {
        synchronized (mChangedUris) {
            mChangedUris.add(uri);
        }
    }

    private boolean applyingBatch() {
        // Null means this thread has never run a batch, and it reads as false.
        return mApplyingBatch.get() != null && mApplyingBatch.get();
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Inside a batch the write joins the batch's transaction, and notification waits for
        // applyBatch's onEndTransaction.
        if (applyingBatch()) {
            return insertInTransaction(uri, values, isCallerSyncAdapter(uri));
        }
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        Uri result;
        // If insertInTransaction throws, setTransactionSuccessful is skipped, endTransaction rolls
        // back and onEndTransaction is not reached. Posted URIs then stay queued until a later
        // write ends.
        db.beginTransaction();
        try {
            result = insertInTransaction(uri, values, isCallerSyncAdapter(uri));
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        onEndTransaction();
        return result;
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        boolean callerIsSyncAdapter = isCallerSyncAdapter(uri);
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            for (ContentValues v : values) {
                insertInTransaction(uri, v, callerIsSyncAdapter);
                // Lets other threads waiting on the database run between rows. Doing so commits
                // the work so far, so earlier rows can become visible before the loop ends.
                db.yieldIfContendedSafely();
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        onEndTransaction();
        // Returns the array length rather than a count from the subclass; the URIs returned by
        // insertInTransaction are discarded.
        return values.length;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        if (applyingBatch()) {
            return updateInTransaction(uri, values, selection, selectionArgs, isCallerSyncAdapter(uri));
        }
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        int count;
        db.beginTransaction();
        try {
            count = updateInTransaction(uri, values, selection, selectionArgs, isCallerSyncAdapter(uri));
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        onEndTransaction();
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        if (applyingBatch()) {
            return deleteInTransaction(uri, selection, selectionArgs, isCallerSyncAdapter(uri));
        }
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        int count;
        db.beginTransaction();
        try {
            count = deleteInTransaction(uri, selection, selectionArgs, isCallerSyncAdapter(uri));
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        onEndTransaction();
        return count;
    }

    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations)
            throws OperationApplicationException {
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        db.beginTransaction();
        mApplyingBatch.set(true);
        try {
            ContentProviderResult[] results = new ContentProviderResult[operations.size()];
            for (int i = 0; i < operations.size(); i++) {
                // apply may read earlier results for back-references, so results is filled
                // strictly in order.
                results[i] = operations.get(i).apply(this, results, i);
            }
            db.setTransactionSuccessful();
            return results;
        } finally {
            // Cleared first so a throwing operation still leaves the thread out of batch mode.
            // onEndTransaction runs here even on failure, so URIs posted by rolled-back operations
            // are still notified.
            mApplyingBatch.set(false);
            db.endTransaction();
            onEndTransaction();
        }
    }

    protected void onEndTransaction() {
        Set<Uri> changed;
        synchronized (mChangedUris) {
            // Copied and cleared under the lock, then notified outside it, so postNotifyUri on
            // other threads is not held up by resolver calls.
            changed = new LinkedHashSet<Uri>(mChangedUris);
            mChangedUris.clear();
        }
        Context context = getContext();
        // Without a context the drained URIs are dropped, not kept for later.
        if (context == null) {
            return;
        }
        for (Uri uri : changed) {
            context.getContentResolver().notifyChange(uri, null);
        }
    }
}
