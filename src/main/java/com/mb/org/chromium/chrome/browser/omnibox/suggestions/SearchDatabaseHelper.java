/*
 * Creates and upgrades the SQLite file behind the search-history provider, with a single table
 * whose column names come from SearchHistoryContract.
 */
package com.mb.org.chromium.chrome.browser.omnibox.suggestions;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

/** Opens search_history.db, which holds the table SearchHistoryContract describes. */
public class SearchDatabaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "search_history.db";
    private static final int DATABASE_VERSION = 1;

    public SearchDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // _id autoincrements, input may not be null and last_time defaults to 0; url has no unique
        // constraint, so one row per URL holds only while writers update before they insert.
        db.execSQL("CREATE TABLE " + SearchHistoryContract.TABLE + " ("
                + BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + SearchHistoryContract.INPUT + " TEXT NOT NULL, "
                + SearchHistoryContract.TITLE + " TEXT, "
                + SearchHistoryContract.URL + " TEXT, "
                + SearchHistoryContract.TYPE + " TEXT, "
                + SearchHistoryContract.LAST_TIME + " INTEGER NOT NULL DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table with all stored history, then recreates it empty.
        db.execSQL("DROP TABLE IF EXISTS " + SearchHistoryContract.TABLE);
        onCreate(db);
    }
}
