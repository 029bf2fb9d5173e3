/*
 * Keeps bookmarks, history, history deletions, images and searches in one SQLite database and
 * serves them by URI. A UriMatcher picks the table for each call, and the id URIs add an _id = ?
 * filter before falling through to their table's case. Bookmark and combined reads go through
 * subqueries that left-join images by url, so icons come with each row. Bookmark and history
 * writes from anything but the sync adapter set dirty, history deletes are logged to
 * history_delete before the rows go, and bookmark deletes remove whole subtrees. Query cursors
 * watch the authority's base URI, so a change notified anywhere under it reloads them.
 */
package com.mb.org.chromium.chrome.browser.bookmark;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import mb.jalteria.common_business.provider.SQLiteContentProvider;

/**
 * The browser's own provider, authority com.mb.browser.vast (see
 * mb.jalteria.common_business.provider.BrowserHistoryProvider for its URIs): bookmarks (row 1 is
 * the root folder), bookmarks/folder/# (one folder's children), history, history_delete (the
 * deletions history sync still has to send), images (icons by url), combined (history with its
 * bookmark state and icon) and searches.
 */
public class BrowserProvider extends SQLiteContentProvider {

    public static final String AUTHORITY = "com.mb.browser.vast";
    /**
     * Row 1 of bookmarks, made in DatabaseHelper.onCreate. New bookmarks default to it as parent,
     * folder listings without an id show its children, and deleteBookmarkTree never removes it.
     */
    public static final long ROOT_FOLDER_ID = 1;

    static final String TABLE_BOOKMARKS = "bookmarks";
    static final String TABLE_HISTORY = "history";
    static final String TABLE_HISTORY_DELETE = "history_delete";
    static final String TABLE_IMAGES = "images";
    static final String TABLE_SEARCHES = "searches";

    /**
     * Match codes in the same thousand address the same table.
     */
    private static final int BOOKMARKS = 1000;
    private static final int BOOKMARKS_ID = 1001;
    private static final int BOOKMARKS_FOLDER = 1002;
    private static final int BOOKMARKS_FOLDER_ID = 1003;
    private static final int HISTORY = 2000;
    private static final int HISTORY_ID = 2001;
    private static final int HISTORY_DELETE = 2100;
    private static final int IMAGES = 3000;
    private static final int COMBINED = 4000;
    private static final int SEARCHES = 5000;

    /**
     * NO_MATCH falls into the default branch of each switch, which throws
     * UnsupportedOperationException.
     */
    private static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        URI_MATCHER.addURI(AUTHORITY, "bookmarks", BOOKMARKS);
        URI_MATCHER.addURI(AUTHORITY, "bookmarks/#", BOOKMARKS_ID);
        URI_MATCHER.addURI(AUTHORITY, "bookmarks/folder", BOOKMARKS_FOLDER);
        URI_MATCHER.addURI(AUTHORITY, "bookmarks/folder/#", BOOKMARKS_FOLDER_ID);
        URI_MATCHER.addURI(AUTHORITY, "history", HISTORY);
        URI_MATCHER.addURI(AUTHORITY, "history/#", HISTORY_ID);
        URI_MATCHER.addURI(AUTHORITY, "history_delete", HISTORY_DELETE);
        URI_MATCHER.addURI(AUTHORITY, "images", IMAGES);
        URI_MATCHER.addURI(AUTHORITY, "combined", COMBINED);
        URI_MATCHER.addURI(AUTHORITY, "searches", SEARCHES);
    }

    /** The column order BookmarkCursorLoader and the bookmark pages read by index. */
    public static final String[] BOOKMARK_PROJECTION = {
            "_id", "url", "title", "favicon", "thumbnail", "touch_icon", "folder", "position", "parent"
    };

    /**
     * images.url_key is UNIQUE, so the left join adds at most one image row per history row.
     * History rows without one are kept, with null icons.
     */
    private static final String COMBINED_TABLES = "history LEFT OUTER JOIN images ON history.url = images.url_key";
    /**
     * bookmark is 1 when a live, non-folder bookmark has the same url, else 0, since SQLite yields
     * the comparison as an integer.
     */
    private static final String COMBINED_COLUMNS = "history._id AS _id, history.date AS date,"
            + " history.title AS title, history.url AS url, images.favicon AS favicon,"
            + " images.thumbnail AS thumbnail, images.touch_icon AS touch_icon,"
            + " history.visits AS visits, history.created AS created, history.user_entered AS user_entered,"
            + " (SELECT COUNT(*) FROM bookmarks b WHERE b.url = history.url AND b.folder = 0 AND b.deleted = 0) > 0 AS bookmark";

    private static final String BOOKMARK_TABLES = "bookmarks LEFT OUTER JOIN images ON bookmarks.url = images.url_key";
    /**
     * Carries the deleted column out of the subquery so that query can filter on it.
     */
    private static final String BOOKMARK_COLUMNS = "bookmarks._id AS _id, bookmarks.url AS url,"
            + " bookmarks.title AS title, images.favicon AS favicon, images.thumbnail AS thumbnail,"
            + " images.touch_icon AS touch_icon, bookmarks.folder AS folder, bookmarks.position AS position,"
            + " bookmarks.parent AS parent, bookmarks.created AS created, bookmarks.modified AS modified,"
            + " bookmarks.deleted AS deleted, bookmarks.dirty AS dirty";

    private DatabaseHelper mOpenHelper;

    static class DatabaseHelper extends SQLiteOpenHelper {
        DatabaseHelper(Context context) {
            // File browser_vast.db, schema version 1.
            super(context, "browser_vast.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE bookmarks (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, url TEXT,"
                    + " folder INTEGER NOT NULL DEFAULT 0, parent INTEGER, position INTEGER NOT NULL DEFAULT 0,"
                    + " created INTEGER, modified INTEGER, deleted INTEGER NOT NULL DEFAULT 0,"
                    + " dirty INTEGER NOT NULL DEFAULT 0)");
            ContentValues root = new ContentValues();
            // The root is forced to _id 1 so that ROOT_FOLDER_ID names it. It is a folder with an
            // empty title and no parent.
            root.put("_id", ROOT_FOLDER_ID);
            root.put("title", "");
            root.put("folder", 1);
            db.insert(TABLE_BOOKMARKS, null, root);
            db.execSQL("CREATE TABLE history (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, url TEXT NOT NULL,"
                    + " created INTEGER, date INTEGER, visits INTEGER NOT NULL DEFAULT 0,"
                    + " user_entered INTEGER, dirty INTEGER NOT NULL DEFAULT 0)");
            db.execSQL("CREATE TABLE history_delete (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + " delete_id INTEGER NOT NULL, modified INTEGER)");
            // url_key is UNIQUE, which lets the images insert replace a url's row instead of
            // adding a second one.
            db.execSQL("CREATE TABLE images (url_key TEXT UNIQUE NOT NULL, favicon BLOB, thumbnail BLOB,"
                    + " touch_icon BLOB)");
            db.execSQL("CREATE TABLE searches (_id INTEGER PRIMARY KEY AUTOINCREMENT, search TEXT, date INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    @Override
    public SQLiteOpenHelper getDatabaseHelper(Context context) {
        // Made on the first call and then reused; query and the write methods read mOpenHelper
        // directly.
        if (mOpenHelper == null) {
            mOpenHelper = new DatabaseHelper(context);
        }
        return mOpenHelper;
    }

    @Override
    public boolean isCallerSyncAdapter(Uri uri) {
        // Read from the URI's caller_is_syncadapter query parameter, and false when it is absent.
        return uri.getBooleanQueryParameter("caller_is_syncadapter", false);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        SQLiteDatabase db = mOpenHelper.getReadableDatabase();
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        // An optional limit query parameter becomes the SQL LIMIT, so history?limit=10 returns at
        // most ten rows.
        String limit = uri.getQueryParameter("limit");
        switch (URI_MATCHER.match(uri)) {
            case BOOKMARKS_ID:
                // concatenateWhere puts the caller's clause first and appendSelectionArgs adds the
                // id after the caller's arguments, so placeholders and values stay in the same
                // order. bookmarks/7 with no selection becomes _id = ? with args {7}.
                selection = DatabaseUtils.concatenateWhere(selection, "_id = ?");
                selectionArgs = DatabaseUtils.appendSelectionArgs(selectionArgs,
                        new String[] {Long.toString(ContentUris.parseId(uri))});
                // fall through
            case BOOKMARKS:
                // Reading through the joined subquery lets callers filter and sort on icon columns
                // by their plain names.
                qb.setTables("(SELECT " + BOOKMARK_COLUMNS + " FROM " + BOOKMARK_TABLES + ")");
                // Rows with deleted set are hidden from every bookmark read.
                selection = DatabaseUtils.concatenateWhere(selection, "deleted = 0");
                break;
            case BOOKMARKS_FOLDER:
            case BOOKMARKS_FOLDER_ID: {
                // bookmarks/folder lists the root's children, and bookmarks/folder/5 lists those
                // of folder 5.
                long parent = URI_MATCHER.match(uri) == BOOKMARKS_FOLDER_ID
                        ? ContentUris.parseId(uri) : ROOT_FOLDER_ID;
                qb.setTables("(SELECT " + BOOKMARK_COLUMNS + " FROM " + BOOKMARK_TABLES + ")");
                selection = DatabaseUtils.concatenateWhere(selection, "deleted = 0 AND parent = ?");
                selectionArgs = DatabaseUtils.appendSelectionArgs(selectionArgs,
                        new String[] {Long.toString(parent)});
                if (sortOrder == null) {
                    // Without a caller order, folders come first, then rows by position and then
                    // by _id.
                    sortOrder = "folder DESC, position ASC, _id ASC";
                }
                break;
            }
            case HISTORY_ID:
                selection = DatabaseUtils.concatenateWhere(selection, "_id = ?");
                selectionArgs = DatabaseUtils.appendSelectionArgs(selectionArgs,
                        new String[] {Long.toString(ContentUris.parseId(uri))});
                // fall through
            case HISTORY:
                qb.setTables(TABLE_HISTORY);
                break;
            case HISTORY_DELETE:
                qb.setTables(TABLE_HISTORY_DELETE);
                break;
            case IMAGES:
                qb.setTables(TABLE_IMAGES);
                break;
            case COMBINED:
                qb.setTables("(SELECT " + COMBINED_COLUMNS + " FROM " + COMBINED_TABLES + ")");
                break;
            case SEARCHES:
                qb.setTables(TABLE_SEARCHES);
                break;
            default:
                throw new UnsupportedOperationException("Unknown query URI " + uri);
        }
        // The selection, already narrowed above, applies to the chosen table or subquery.
        Cursor cursor = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder, limit);
        if (cursor != null && getContext() != null) {
            // A cursor's notification URI also covers its descendants, so a change notified on any
            // URI under this authority reloads the cursor, whichever table it read.
            cursor.setNotificationUri(getContext().getContentResolver(), BrowserProviderUris.BASE);
        }
        return cursor;
    }

    @Override
    public Uri insertInTransaction(Uri uri, ContentValues values, boolean callerIsSyncAdapter) {
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        long now = System.currentTimeMillis();
        long id;
        switch (URI_MATCHER.match(uri)) {
            case BOOKMARKS:
                // Parent defaults to the root folder, and created is kept when the caller sets it,
                // while modified is always set to now.
                if (!values.containsKey("parent")) {
                    values.put("parent", ROOT_FOLDER_ID);
                }
                if (!values.containsKey("created")) {
                    values.put("created", now);
                }
                values.put("modified", now);
                if (!callerIsSyncAdapter) {
                    values.put("dirty", 1);
                }
                // Naming title as the null column hack lets an empty values set still insert a
                // row.
                id = db.insertOrThrow(TABLE_BOOKMARKS, "title", values);
                break;
            case HISTORY:
                if (!values.containsKey("created")) {
                    values.put("created", now);
                }
                if (!values.containsKey("date")) {
                    values.put("date", now);
                }
                if (!callerIsSyncAdapter) {
                    values.put("dirty", 1);
                }
                id = db.insertOrThrow(TABLE_HISTORY, "title", values);
                break;
            case HISTORY_DELETE:
                if (!values.containsKey("modified")) {
                    values.put("modified", now);
                }
                id = db.insertOrThrow(TABLE_HISTORY_DELETE, null, values);
                break;
            case IMAGES: {
                // Icons for a url are merged: blobs already stored for it fill in the columns this
                // call leaves out, so a later insert carrying only a thumbnail keeps the favicon.
                // REPLACE then swaps the old row for the merged one.
                String urlKey = values.getAsString("url_key");
                if (urlKey != null) {
                    String[] imageColumns = {"favicon", "thumbnail", "touch_icon"};
                    Cursor c = db.query(TABLE_IMAGES, imageColumns, "url_key = ?",
                            new String[] {urlKey}, null, null, null);
                    try {
                        if (c.moveToFirst()) {
                            for (int i = 0; i < imageColumns.length; i++) {
                                if (!values.containsKey(imageColumns[i])) {
                                    values.put(imageColumns[i], c.getBlob(i));
                                }
                            }
                        }
                    } finally {
                        c.close();
                    }
                }
                id = db.insertWithOnConflict(TABLE_IMAGES, null, values, SQLiteDatabase.CONFLICT_REPLACE);
                break;
            }
            case SEARCHES:
                id = db.insertOrThrow(TABLE_SEARCHES, null, values);
                break;
            default:
                throw new UnsupportedOperationException("Unknown insert URI " + uri);
        }
        // A negative id means no row was stored; null is returned and nothing is notified.
        if (id >= 0) {
            postNotifyUri(uri);
            // The result is the insert URI plus the new id, so a history insert giving row 42
            // returns history/42.
            return ContentUris.withAppendedId(uri, id);
        }
        return null;
    }

    @Override
    public int updateInTransaction(Uri uri, ContentValues values, String selection,
            String[] selectionArgs, boolean callerIsSyncAdapter) {
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        boolean invalidateDirty = uri.getBooleanQueryParameter("is_invalidate_dirty", false);
        String table;
        switch (URI_MATCHER.match(uri)) {
            case BOOKMARKS_ID:
                selection = DatabaseUtils.concatenateWhere(selection, "_id = ?");
                selectionArgs = DatabaseUtils.appendSelectionArgs(selectionArgs,
                        new String[] {Long.toString(ContentUris.parseId(uri))});
                // fall through
            case BOOKMARKS:
                table = TABLE_BOOKMARKS;
                // Every bookmark update stamps modified, including one from the sync adapter.
                values.put("modified", System.currentTimeMillis());
                break;
            case HISTORY_ID:
                selection = DatabaseUtils.concatenateWhere(selection, "_id = ?");
                selectionArgs = DatabaseUtils.appendSelectionArgs(selectionArgs,
                        new String[] {Long.toString(ContentUris.parseId(uri))});
                // fall through
            case HISTORY:
                table = TABLE_HISTORY;
                break;
            case IMAGES:
                table = TABLE_IMAGES;
                break;
            // history_delete, searches, combined and the folder URIs cannot be updated.
            default:
                throw new UnsupportedOperationException("Unknown update URI " + uri);
        }
        // is_invalidate_dirty=true clears dirty and wins over the sync adapter check. Otherwise,
        // updates of bookmarks or history that are not from the sync adapter set dirty to 1, and
        // images never get the flag.
        if (invalidateDirty) {
            values.put("dirty", 0);
        } else if (!callerIsSyncAdapter && !TABLE_IMAGES.equals(table)) {
            values.put("dirty", 1);
        }
        int count = db.update(table, values, selection, selectionArgs);
        // Notification goes out only when at least one row changed.
        if (count > 0) {
            postNotifyUri(uri);
        }
        return count;
    }

    @Override
    public int deleteInTransaction(Uri uri, String selection, String[] selectionArgs,
            boolean callerIsSyncAdapter) {
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        int count;
        switch (URI_MATCHER.match(uri)) {
            case BOOKMARKS_ID:
                // Bookmark deletes remove rows outright rather than setting deleted, and count
                // every row of the subtree; the root gives 0.
                count = deleteBookmarkTree(db, ContentUris.parseId(uri));
                break;
            case BOOKMARKS: {
                count = 0;
                // The caller's selection, limited to live rows, picks the tops of the subtrees to
                // remove.
                Cursor c = db.query(TABLE_BOOKMARKS, new String[] {"_id"},
                        DatabaseUtils.concatenateWhere(selection, "deleted = 0"), selectionArgs,
                        null, null, null);
                try {
                    while (c.moveToNext()) {
                        count += deleteBookmarkTree(db, c.getLong(0));
                    }
                } finally {
                    c.close();
                }
                break;
            }
            case HISTORY_ID:
                selection = DatabaseUtils.concatenateWhere(selection, "_id = ?");
                selectionArgs = DatabaseUtils.appendSelectionArgs(selectionArgs,
                        new String[] {Long.toString(ContentUris.parseId(uri))});
                // fall through
            case HISTORY:
                // Both history URIs share deleteHistory; for history/# its _id filter makes it log
                // that one id.
                count = deleteHistory(db, selection, selectionArgs, callerIsSyncAdapter);
                break;
            case HISTORY_DELETE:
                // Rows of history_delete, images and searches are removed directly, with nothing
                // logged.
                count = db.delete(TABLE_HISTORY_DELETE, selection, selectionArgs);
                break;
            case IMAGES:
                count = db.delete(TABLE_IMAGES, selection, selectionArgs);
                break;
            case SEARCHES:
                count = db.delete(TABLE_SEARCHES, selection, selectionArgs);
                break;
            default:
                throw new UnsupportedOperationException("Unknown delete URI " + uri);
        }
        if (count > 0) {
            postNotifyUri(uri);
        }
        return count;
    }

    /** The root folder stays; a folder takes its children with it. */
    private int deleteBookmarkTree(SQLiteDatabase db, long id) {
        if (id == ROOT_FOLDER_ID) {
            return 0;
        }
        int count = 0;
        // Children go before the folder itself, depth first, whatever their deleted flag. Folder 5
        // holding two bookmarks and an empty subfolder gives 4.
        Cursor c = db.query(TABLE_BOOKMARKS, new String[] {"_id"}, "parent = ?",
                new String[] {Long.toString(id)}, null, null, null);
        try {
            while (c.moveToNext()) {
                count += deleteBookmarkTree(db, c.getLong(0));
            }
        } finally {
            c.close();
        }
        return count + db.delete(TABLE_BOOKMARKS, "_id = ?", new String[] {Long.toString(id)});
    }

    /**
     * Records each deleted row in history_delete for sync (delete_id 0 when the whole history
     * goes), unless the sync adapter itself deletes.
     */
    private int deleteHistory(SQLiteDatabase db, String selection, String[] selectionArgs,
            boolean callerIsSyncAdapter) {
        long now = System.currentTimeMillis();
        if (!callerIsSyncAdapter) {
            if (selection == null) {
                ContentValues v = new ContentValues();
                v.put("delete_id", 0);
                v.put("modified", now);
                db.insert(TABLE_HISTORY_DELETE, null, v);
            } else {
                // Ids are read before the delete below, since the rows are gone afterwards. One
                // record is written per matched row, all with the same modified time.
                Cursor c = db.query(TABLE_HISTORY, new String[] {"_id"}, selection, selectionArgs,
                        null, null, null);
                try {
                    while (c.moveToNext()) {
                        ContentValues v = new ContentValues();
                        v.put("delete_id", c.getLong(0));
                        v.put("modified", now);
                        db.insert(TABLE_HISTORY_DELETE, null, v);
                    }
                } finally {
                    c.close();
                }
            }
        }
        // Runs whether or not records were written, and the returned count is of history rows
        // only.
        return db.delete(TABLE_HISTORY, selection, selectionArgs);
    }

    static final class BrowserProviderUris {
        static final Uri BASE = Uri.parse("content://" + AUTHORITY);
    }
}
