package com.zeus.gmc.sdk.mobileads.mintmediation.utils.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zeus.gmc.sdk.mobileads.mintmediation.utils.MLog;

/**
 * The mediation SDK's database, GMCMediation.db. Tables are made by their users through
 * {@link #execSQL(String)} (see DataReportLog), so the helper itself creates none.
 */
class DataBaseHelper extends SQLiteOpenHelper {
    private static final String TAG = "DataBaseHelper";
    private static final String DB_NAME = "GMCMediation.db";
    private static final int DB_VERSION = 1;

    private static volatile DataBaseHelper singleton;

    private DataBaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /** The one helper, or null when no context is given. */
    static DataBaseHelper getSingleton(Context context) {
        if (singleton == null && context != null) {
            synchronized (DataBaseHelper.class) {
                if (singleton == null) {
                    singleton = new DataBaseHelper(context.getApplicationContext());
                }
            }
        }
        return singleton;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Whether the database can be opened for reading and writing. */
    boolean isWritable() {
        try {
            return getWritableDatabase().isOpen();
        } catch (Exception e) {
            MLog.e(TAG, "open database failed", e);
            return false;
        }
    }

    /** Runs one statement; false when it fails. */
    boolean execSQL(String sql) {
        try {
            getWritableDatabase().execSQL(sql);
            return true;
        } catch (Exception e) {
            MLog.e(TAG, "execSQL failed: " + sql, e);
            return false;
        }
    }
}
