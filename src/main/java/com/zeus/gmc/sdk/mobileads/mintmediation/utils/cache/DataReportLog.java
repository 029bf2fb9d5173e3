/*
 * Keeps a local SQLite queue of report records. insertLR turns one JSON record into a row of
 * table_report_log, and getCachedLRArr reads back at most REPORT_LOG_SIZE rows as JSON objects
 * ordered by their ts text. deleteCachedLR removes rows by the column_id values a caller passes
 * back, so sending a batch from getCachedLRArr to it drops exactly those rows and the next read
 * returns the following batch. The table comes from init through createTable with CREATE TABLE IF
 * NOT EXISTS, so repeated init calls leave existing rows alone. All four methods that touch the
 * database lock the same interned string literal, so they run one at a time.
 */
package com.zeus.gmc.sdk.mobileads.mintmediation.utils.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zeus.gmc.sdk.mobileads.mintmediation.utils.MLog;

import org.json.JSONArray;
import org.json.JSONObject;

public class DataReportLog {

    private static final String TAG = "DataReportLog";

    public static final String TABLE_REPORT_LOG = "table_report_log";

    private static final String COLUMN_ID = "_id";
    private static final String COLUMN_TIME = "timestamp";
    private static final String COLUMN_PID = "pid";
    private static final String COLUMN_ABT = "abt";
    private static final String COLUMN_REPORT_TYPE = "report_type";
    private static final String COLUMN_MEDIATION_ID = "mediation_id";
    private static final String COLUMN_INSTANCE_ID = "instance_id";
    private static final String COLUMN_BID = "bid";
    private static final String COLUMN_LOAD_TYPE = "load_type";
    private static final String COLUMN_SCENE_ID = "scene_id";
    private static final String COLUMN_VERSION = "version";


    /**
     * Caps the rows one getCachedLRArr call returns; it is spliced into the ORDER BY text as a
     * LIMIT clause, so later rows wait until earlier ones are deleted.
     */
    private static final int REPORT_LOG_SIZE = 100;

    private static boolean createTable(Context context) {
        // A string literal is interned, so this monitor is the same object in every method here
        // and in any other code that synchronizes on that literal.
        synchronized ("GMCMediation.db") {
            DataBaseHelper dataBaseHelper = getDataBaseHelper(context);
            if (dataBaseHelper == null) {
                MLog.e(TAG, "create table failed, dataBaseHelper is null");
                return false;
            }
            return dataBaseHelper.execSQL(TABLE_CREATE_SQL);
        }
    }

    private static DataBaseHelper getDataBaseHelper(Context context) {
        return DataBaseHelper.getSingleton(context);
    }

    public static boolean init(Context context) {
        // The outcome of createTable is dropped; init returns true in every case, so its result
        // says nothing about whether the table exists.
        createTable(context);
        return true;
    }

    /**
     * insert LR into the database
     */
    public static boolean insertLR(Context context, JSONObject data) {
        // A null context returns false before locking; a null data is not checked and its
        // NullPointerException is caught below, also giving false.
        if (context == null) {
            return false;
        }
        synchronized ("GMCMediation.db") {
            try {
                DataBaseHelper dataBaseHelper = getDataBaseHelper(context.getApplicationContext());
                if (dataBaseHelper == null) {
                    return false;
                }
                SQLiteDatabase db = dataBaseHelper.getWritableDatabase();
                if (!dataBaseHelper.isWritable()) {
                    return false;
                }
                // Missing keys become defaults: optInt yields 0 and optString an empty string, so
                // a record without pid still fills the NOT NULL pid column with 0. The uptime
                // column is left to its CURRENT_TIMESTAMP default.
                ContentValues values = new ContentValues();

                // pid goes in as an int but the column is VARCHAR and is read back with getString,
                // so 5 comes out of getCachedLRArr as the string "5".
                values.put(COLUMN_PID, data.optInt("pid"));
                values.put(COLUMN_SCENE_ID, data.optString("scene"));
                values.put(COLUMN_LOAD_TYPE, data.optString("act"));
                values.put(COLUMN_MEDIATION_ID, data.optInt("mid"));
                values.put(COLUMN_INSTANCE_ID, data.optInt("iid"));
                values.put(COLUMN_ABT, data.optInt("abt"));
                values.put(COLUMN_REPORT_TYPE, data.optInt("type"));
                values.put(COLUMN_BID, data.optString("bid"));
                values.put(COLUMN_TIME, data.optString("ts"));
                values.put(COLUMN_VERSION, "1.1.2.13-SNAPSHOT");
                long rowId = db.insert(TABLE_REPORT_LOG, null, values);
                // SQLiteDatabase.insert reports failure as -1 instead of throwing, so this value
                // is the failure signal for a rejected row.
                if (rowId == -1) {
                    MLog.d(TAG, "insertLR failed, columnID = " + rowId);
                    return false;
                } else {
                    MLog.d(TAG, "insertLR success, columnID = " + rowId);
                    return true;
                }
            } catch (Exception e) {
                MLog.e(TAG, "insertLR had exception: ", e);
            }
        }
        // Reached only when the try block threw; each other path returns earlier.
        return false;
    }

    /**
     * Get up to REPORT_LOG_SIZE cached LR objects from the database, oldest first
     */
    public static JSONArray getCachedLRArr(Context context) {
        synchronized ("GMCMediation.db") {
            Cursor cursor = null;
            JSONArray arr = new JSONArray();
            try {
                DataBaseHelper dataBaseHelper = getDataBaseHelper(context);
                if (dataBaseHelper == null) {
                    return arr;
                }
                String[] needColumns = new String[]{
                        COLUMN_ID,
                        COLUMN_TIME,
                        COLUMN_PID,
                        COLUMN_SCENE_ID,
                        COLUMN_LOAD_TYPE,
                        COLUMN_MEDIATION_ID,
                        COLUMN_INSTANCE_ID,
                        COLUMN_ABT,
                        COLUMN_REPORT_TYPE,
                        COLUMN_BID,
                        COLUMN_VERSION
                };
                SQLiteDatabase db = dataBaseHelper.getWritableDatabase();
                if (!dataBaseHelper.isWritable()) {
                    return arr;
                }
                // The orderBy argument yields ORDER BY timestamp asc limit 100; ts is stored as
                // text, so rows are ordered by comparing those strings.
                cursor = db.query(TABLE_REPORT_LOG, needColumns, null, null, null, null, COLUMN_TIME + " asc limit " + REPORT_LOG_SIZE);
                // An empty result skips the loop and returns an empty array, as do a missing
                // helper, a non-writable database and any exception.
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        int rowId = cursor.getInt(cursor.getColumnIndex(COLUMN_ID));

                        int mediationID = cursor.getInt(cursor.getColumnIndex(COLUMN_MEDIATION_ID));
                        int instanceID = cursor.getInt(cursor.getColumnIndex(COLUMN_INSTANCE_ID));
                        int abt = cursor.getInt(cursor.getColumnIndex(COLUMN_ABT));
                        int report_type = cursor.getInt(cursor.getColumnIndex(COLUMN_REPORT_TYPE));

                        String timestamps = cursor.getString(cursor.getColumnIndex(COLUMN_TIME));
                        String pid = cursor.getString(cursor.getColumnIndex(COLUMN_PID));
                        String sceneID = cursor.getString(cursor.getColumnIndex(COLUMN_SCENE_ID));
                        String loadType = cursor.getString(cursor.getColumnIndex(COLUMN_LOAD_TYPE));
                        String bid = cursor.getString(cursor.getColumnIndex(COLUMN_BID));
                        String version = cursor.getString(cursor.getColumnIndex(COLUMN_VERSION));

                        JSONObject object = new JSONObject();
                        object.put("pid", pid);
                        object.put("scene", sceneID);
                        object.put("act", loadType);
                        object.put("mid", mediationID);
                        object.put("iid", instanceID);
                        object.put("abt", abt);
                        object.put("type", report_type);
                        object.put("bid", bid);
                        object.put("ts", timestamps);
                        // The row key goes out as column_id, the exact key deleteCachedLR reads,
                        // so renaming it here stops sent batches from being deleted.
                        object.put("column_id", rowId);
                        object.put("sdkv", version);
                        arr.put(object);
                        cursor.moveToNext();
                    }
                }
            } catch (Exception e) {
                MLog.e(TAG, "getCachedLRArr had exception: ", e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return arr;
        }
    }

    /**
     * Remove LR by _id
     */
    public static boolean deleteCachedLR(Context context, JSONArray arr) {
        synchronized ("GMCMediation.db") {
            // A null or empty array returns false before any database access, so the IN list below
            // always has at least one id.
            if (arr == null || arr.length() == 0) {
                return false;
            }
            try {
                DataBaseHelper dataBaseHelper = getDataBaseHelper(context.getApplicationContext());
                if (dataBaseHelper == null) {
                    return false;
                }
                SQLiteDatabase db = dataBaseHelper.getWritableDatabase();
                if (!dataBaseHelper.isWritable()) {
                    return false;
                }
                // Builds an IN list from each object's column_id: ids 3, 7 and 9 give the clause
                // _id in (3,7,9).
                StringBuilder stringBuilder = new StringBuilder(COLUMN_ID + " in (");
                for (int i = 0; i < arr.length(); i++) {
                    // getJSONObject and getInt throw when an element or its column_id is missing;
                    // the catch then returns false and nothing is deleted, because the statement
                    // runs only after the whole list is built.
                    JSONObject object = arr.getJSONObject(i);
                    stringBuilder.append(object.getInt("column_id"));
                    if (i + 1 == arr.length()) {
                        stringBuilder.append(")");
                    } else {
                        stringBuilder.append(",");
                    }
                }
                db.execSQL("DELETE FROM " + TABLE_REPORT_LOG + " WHERE " + stringBuilder.toString());
                // execSQL gives no row count, so true means the statement ran, not that any ids
                // matched existing rows.
                return true;
            } catch (Exception e) {
                MLog.e(TAG, "deleteCachedLR had exception: ", e);
            }
        }
        // Reached only after an exception, since every other path returns inside the lock.
        return false;
    }


    /**
     * CREATE table SQL
     */
    public static final String TABLE_CREATE_SQL =
            "CREATE TABLE IF NOT EXISTS `" + TABLE_REPORT_LOG + "` (" +
                    "  `" + COLUMN_ID + "` INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "  `" + COLUMN_PID + "` VARCHAR(10) NOT NULL," +
                    "  `" + COLUMN_SCENE_ID + "` VARCHAR(100) NULL," +
                    "  `" + COLUMN_LOAD_TYPE + "` VARCHAR(5) NULL," +
                    "  `" + COLUMN_MEDIATION_ID + "` TINYINT NULL," +
                    "  `" + COLUMN_INSTANCE_ID + "` INT NULL," +
                    "  `" + COLUMN_ABT + "` SMALLINT NULL," +
                    "  `" + COLUMN_REPORT_TYPE + "` TINYINT NULL," +
                    "  `" + COLUMN_TIME + "` VARCHAR(15) NULL," +
                    "  `uptime` TIMESTAMP DEFAULT CURRENT_TIMESTAMP," +
                    "  `" + COLUMN_VERSION + "` VARCHAR(15) NULL," +
                    "  `" + COLUMN_BID + "` VARCHAR(10) NULL);";
}
