/*
 * Exposes a single SQLite table of quick links through a content provider, at the "homepage_quick"
 * path. The path "homepage_quick/<id>" targets one row: delete, query and update add an "_id=?"
 * condition and then share the table-wide code. Inserts and non-sync-adapter updates mark rows as
 * modified, and updates also bump each row's version. A sync adapter can skip these changes by
 * adding caller_is_syncadapter=true to the URI. Every successful write posts a change notification
 * for its URI.
 */
package mb.jalteria.homepage.provider;

import app.util.Logger;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseErrorHandler;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import mb.jalteria.common_business.provider.SQLiteContentProvider;

public class QuicklinksContentProvider extends SQLiteContentProvider {

  private static final String LOGTAG = "QuicklinksContentProvider";


  /**
   * URI query parameter that, when true, marks the caller as a sync adapter.
   */
  public final static String CALLER_IS_SYNCADAPTER = "caller_is_syncadapter";

  /**
   * A URI that matches neither pattern gets -1 and falls to the default branch, which throws
   * UnsupportedOperationException.
   */
  private static final UriMatcher URI_MATCHER = new UriMatcher(-1);

  private static final int QUICKLINK = 150;
  private static final int QUICKLINK_ID = 151;

  private static final String PARAM_GROUP_BY = "groupBy";
  /**
   * Optional URI query parameters passed straight to the query builder as the LIMIT and GROUP BY
   * clauses.
   */
  public static final String PARAM_LIMIT = "limit";

  /**
   * Set lazily by getDatabaseHelper. Other methods use it without a null check, so
   * getDatabaseHelper must have run before any of them.
   */
  QuickLinksNewDatabaseHelper mOpenHelper;

  static {
    URI_MATCHER.addURI("mb.jalteria.homepage.provider.quicklinks.vast", "homepage_quick", QUICKLINK);
    URI_MATCHER.addURI("mb.jalteria.homepage.provider.quicklinks.vast", "homepage_quick/#", QUICKLINK_ID);
  }

  /**
   * Returns 0 without deleting anything if no writable database is available.
   */
  private int deleteItems(String table, String where, String[] selectionArgs, boolean callerIsSyncAdapter) {

    final SQLiteDatabase db = mOpenHelper.getWritableDatabase();
    if (db == null) {
      return 0;
    }
    return db.delete(table, where, selectionArgs);
  }

  @Override
  public int deleteInTransaction(Uri uri, String where,
      String[] whereArgs, boolean callFromSyncAdapter) {
    mOpenHelper.getWritableDatabase();
    int count = 0;
    switch (URI_MATCHER.match(uri)) {
      // For ".../homepage_quick/42" with where "a=?" and args ["x"], this gives "(a=?) AND
      // (homepage_quick._id=?)" with args ["x", "42"].
      case QUICKLINK_ID:
        where = DatabaseUtils.concatenateWhere(where, "homepage_quick._id=?");
        whereArgs = DatabaseUtils.appendSelectionArgs(whereArgs,
            new String[] { Long.toString(ContentUris.parseId(uri)) });
        // fall through
      case QUICKLINK:
        count = deleteItems("homepage_quick", where, whereArgs, callFromSyncAdapter);
        break;
      default:
        throw new UnsupportedOperationException("Unknown delete URI " + uri);
    }
    // No notification is posted when nothing was deleted.
    if (count > 0) {
      Logger.debug(LOGTAG, "deleteInTransaction");
      postNotifyUri(uri);
    }
    return count;
  }

  @Override
  public SQLiteOpenHelper getDatabaseHelper(Context context) {
    // Creates the helper once and reuses it, passing the corruption handler below.
    if (mOpenHelper == null) {
      mOpenHelper = new QuickLinksNewDatabaseHelper(context, mDatabaseErrorHandler);
    }
    return mOpenHelper;
  }

  @Override
  public String getType(Uri uri) {
    return null;
  }

  private DatabaseErrorHandler mDatabaseErrorHandler = new DatabaseErrorHandler() {

    @Override
    public void onCorruption(SQLiteDatabase database) {
      // A corrupt database is reported under a fixed event name with no extra data.
      QuickLinksNewDatabaseHelper.reportDBError(getContext(), "quick_links_db_error_on_corruption", null);
    }
  };

  @Override
  public Uri insertInTransaction(Uri uri, ContentValues values,
      boolean callerIsSyncAdapter) {
    final SQLiteDatabase db = mOpenHelper.getWritableDatabase();
    // Rows inserted by ordinary callers are flagged as modified. The values object passed in is
    // changed in place.
    if (!callerIsSyncAdapter) {
      values.put("modified", 1);
    }
    // "link_url" is the null-column hack used for empty values. insertOrThrow raises SQLException
    // on failure rather than returning -1.
    long id = db.insertOrThrow("homepage_quick", "link_url", values);
    if (id >= 0) {
      if (Logger.isEnabled()) {
        Logger.debug(LOGTAG, "insertInTransaction id: " + id + " values: " + values);
      }
      postNotifyUri(uri);
      // The returned URI is the request URI with the new row id appended.
      return ContentUris.withAppendedId(uri, id);
    }
    return null;
  }

  @Override
  public boolean isCallerSyncAdapter(Uri uri) {
    // A missing or false parameter means an ordinary caller.
    return uri.getBooleanQueryParameter(CALLER_IS_SYNCADAPTER, false);
  }

  @Override
  public Cursor query(Uri uri, String[] projection, String selection,
      String[] selectionArgs, String sortOrder) {
    final SQLiteDatabase db = mOpenHelper.getReadableDatabase();

    int match = URI_MATCHER.match(uri);
    SQLiteQueryBuilder qb = new SQLiteQueryBuilder();

    String limit = uri.getQueryParameter(PARAM_LIMIT);
    String groupBy = uri.getQueryParameter(PARAM_GROUP_BY);

    switch(match) {
      case QUICKLINK_ID:
        selection = DatabaseUtils.concatenateWhere(selection, "homepage_quick._id=?");
        selectionArgs = DatabaseUtils.appendSelectionArgs(selectionArgs,
            new String[] { Long.toString(ContentUris.parseId(uri)) });
        // fall through
      case QUICKLINK:
        qb.setTables("homepage_quick");
        Cursor quicklinksCursor = qb.query(db, projection, selection,
                                              selectionArgs, groupBy, null, sortOrder, limit);
        // Cursors watch QuickLinks.AUTHORITY_URI rather than the request URI, so a single change
        // notification there refreshes every open query.
        quicklinksCursor.setNotificationUri(getContext().getContentResolver(), QuickLinks.AUTHORITY_URI);
        return quicklinksCursor;
      default:
        throw new UnsupportedOperationException("Unknown delete URI " + uri);
    }
  }

  @Override
  public int updateInTransaction(Uri uri, ContentValues values,
      String selection, String[] selectionArgs, boolean callerIsSyncAdapter) {
    mOpenHelper.getWritableDatabase();
    int count = 0;
    int match = URI_MATCHER.match(uri);
    switch (match) {
      case QUICKLINK_ID:
        // Same id narrowing as in deleteInTransaction.
        selection = DatabaseUtils.concatenateWhere(selection, "homepage_quick._id=?");
        selectionArgs = DatabaseUtils.appendSelectionArgs(selectionArgs,
            new String[] { Long.toString(ContentUris.parseId(uri)) });
        // fall through
      case QUICKLINK:
        count = updateItemsInTransaction("homepage_quick", values, selection,
            selectionArgs, callerIsSyncAdapter);
        break;
      default:
        throw new UnsupportedOperationException("Unknown update URI " + uri);
    }

    if (count > 0) {
      Logger.debug(LOGTAG, "updateInTransaction, values: " + values);
      postNotifyUri(uri);
    }
    return count;
  }

  /**
   * Updates row by row so that each row gets its own version bump; for example, version 4 becomes
   * 5. Sync adapter updates leave version and modified as given. Exceptions are logged and
   * rethrown, so the surrounding transaction does not commit a partial update.
   */
  int updateItemsInTransaction(String table, ContentValues values, String where,
      String[] selectionArgs, boolean callerIsSyncAdapter) {

    final SQLiteDatabase db = mOpenHelper.getWritableDatabase();
    int affectedRows = 0;

    Cursor cursor = db.query(table, new String[] { "_id",
        "version"}, where, selectionArgs,
        null, null, null);
    try {
      // Only ordinary callers get modified=1, and only if they did not set it themselves. The
      // caller's ContentValues keeps this key and the last version written.
      if (!callerIsSyncAdapter && !values.containsKey("modified")) {
        values.put("modified", 1);
      }
      while (cursor.moveToNext()) {
        // Each row is updated by its own id, so every row can get its own version value.
        String _id = Long.toString(cursor.getLong(0));
        String[] args = new String[] { _id };
        if (!callerIsSyncAdapter) {
          values.put("version", cursor.getLong(1) + 1);
        }
        affectedRows += db.update(table, values, "_id=?", args);
      }
    } catch (RuntimeException e) {
      e.printStackTrace();
      throw e;
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    return affectedRows;
  }

}
