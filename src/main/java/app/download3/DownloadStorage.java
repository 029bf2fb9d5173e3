/*
 * Reads and writes download records through the ContentResolver at DownloadContract.CONTENT_URI
 * and makes sure a download folder exists on external storage. One lazily created instance holds
 * the first Context it was given and the TaskCache singleton. saveRecords upserts each
 * DownloadInfo after checking hasRecord, queryRecords reads the rows back with pending ones first,
 * and deleteRecords removes rows by ID and drops the matching TaskCache entries. Several fields
 * are stored under columns with other names, so the column-to-field pairs used when writing must
 * match those used when reading.
 */
package app.download3;

import app.util.Logger;

import app.download.util.DownloadContract;

import download.DownloadInfo;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 下载存储管理类 数据库操作
 */
public class DownloadStorage {
    private Context context;
    private static volatile DownloadStorage instance;
    /**
     * Built once at class load under the external storage root's Download/Browser folder; it is
     * public and non-final, so reassigning it before the first ensureDownloadDir call changes
     * which folder is created.
     */
    public static String downloadDir = Environment.getExternalStorageDirectory().getPath() +
            File.separator + "Download" + File.separator + "Browser";
    /**
     * Static, so one successful check covers every later call, which then returns at once; a
     * failed mkdirs leaves it false so the next call tries again.
     */
    private static boolean storageReady = false;
    /**
     * Projection for queryRecords; values are looked up by column name with getColumnIndex, so the
     * order here does not matter, but every column read must be listed.
     */
    private String[] columns = new String[]{"_id",
            "createtime", "update_time",
            "totalsize", "filename",
            "localuri", "url",
            "status", "currentdownloadsize",
            "downloadedsize", "useragent",
            "ordertime", "referer",
            "mimetype", "coverurl"};

    private DownloadStorage(Context context) {
        this.context = context;
        this.taskCache = TaskCache.getInstance();
    }
    public static DownloadStorage getInstance(Context context) {
        // Double-checked creation over the volatile field; the Context passed on the first call is
        // the one kept, and later arguments are ignored.
        if (instance == null) {
            synchronized (DownloadStorage.class) {
                if (instance == null) {
                    instance = new DownloadStorage(context);
                }
            }
        }
        return instance;
    }
    /**
     * 单线程运行
     */
    public synchronized int deleteRecords(List<Integer> taskIds) {
        Logger.debug("MintBrowserDownload", "DownloadStorageHelper.deleteDownloadRecord() ");
        // Returned unchanged when taskIds is empty; otherwise the result is only the deleted-row
        // count for the last ID, not a total.
        int deleteRecord = -11;
        for (int taskId : taskIds) {
            deleteRecord = context.getContentResolver().delete(DownloadContract.CONTENT_URI, "_id='" + taskId + "'", null);
            if(deleteRecord > 0){
                // A null name makes TaskCache remove by ID, along with any name entries that point
                // to the same holder.
                taskCache.removeTask(null,taskId);
            }
        }

        return deleteRecord;
    }

    public List<DownloadInfo> queryRecords() {
        List<DownloadInfo> pendingList = new ArrayList<>();
        List<DownloadInfo> completedList = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(DownloadContract.CONTENT_URI, columns, null, null, null);
        try {
            while (cursor != null && cursor.moveToNext()) {
                DownloadInfo info = new DownloadInfo();
                // Field-to-column pairs mirror saveRecords: startOffset in createtime, referer in
                // useragent, resumeOffset in ordertime, cookie in referer, userAgent in mimetype
                // and contentType in coverurl; change both sides together.
                info.startOffset = cursor.getLong(cursor.getColumnIndex("createtime"));
                info.endOffset = cursor.getLong(cursor.getColumnIndex("update_time"));
                info.totalBytes = cursor.getLong(cursor.getColumnIndex("totalsize"));
                info.filePath = cursor.getString(cursor.getColumnIndex("localuri"));
                info.fileName = cursor.getString(cursor.getColumnIndex("filename"));
                info.url = cursor.getString(cursor.getColumnIndex("url"));
                info.state = cursor.getInt(cursor.getColumnIndex("status"));
                info.downloadedBytes = cursor.getLong(cursor.getColumnIndex("downloadedsize"));
                // Both byte counters are filled from the same downloadedsize column, so they start
                // equal.
                info.currentBytes = cursor.getLong(cursor.getColumnIndex("downloadedsize"));

                info.taskId = cursor.getInt(cursor.getColumnIndex("_id"));
                info.errorMessage = cursor.getString(cursor.getColumnIndex("currentdownloadsize"));
                info.referer = cursor.getString(cursor.getColumnIndex("useragent"));
                info.resumeOffset = cursor.getLong(cursor.getColumnIndex("ordertime"));
                info.cookie = cursor.getString(cursor.getColumnIndex("referer"));
                info.userAgent = cursor.getString(cursor.getColumnIndex("mimetype"));
                info.contentType = cursor.getString(cursor.getColumnIndex("coverurl"));

                // Two buckets keep each group in cursor order while moving unfinished records
                // ahead of finished ones.
                if (info.isFinished()) {
                    completedList.add(info);
                } else {
                    pendingList.add(info);
                }
            }
            pendingList.addAll(completedList); // 未完成的在前
        } catch (Exception e) {
            Logger.error("MintBrowserDownload", "DownloadTaskInfo.getDownloadRecords = " + e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return pendingList;
    }

    private TaskCache taskCache;

    /**
     * 确保存储目录存在
     */
    public synchronized void ensureDownloadDir() {
        if (storageReady) { // 已检查，无需再检查
            return;
        }
        File dir = new File(downloadDir);
        if (!dir.exists()) {
            if (dir.mkdirs()) {
                storageReady = true;
            }
        } else {
            storageReady = true;
        }
    }

    /**
     * 检查是否已存在下载记录
     *
     * @param taskId 任务ID
     * @return true表示存在
     */
    public boolean hasRecord(int taskId) {
        Cursor cursor = null;
        try {
            // Passes the ID as a selection argument; a null cursor or one with no rows both yield
            // false.
            cursor = context.getContentResolver().query(
                    DownloadContract.CONTENT_URI,
                    new String[]{"_id"},
                    "_id = ?",
                    new String[]{taskId + ""},
                    null, null);
            if (cursor != null && cursor.moveToNext()) {
                return true;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return false;
    }

    /**
     * Logs the state, then delegates to saveRecords with a one-element list, so its return value
     * follows the same rules.
     */
    public synchronized int saveRecord(DownloadInfo info) {
        Logger.info("MintBrowserDownload",
                String.format("DownloadStorageHelper.updateDownloadRecord(): taskId=%d status=%s " +
                                " downloadedSize=%d fileSize=%d",
                        info.taskId, DownloadInfo.stateToName(info.state), info
                                .downloadedBytes, info
                                .totalBytes));
        List<DownloadInfo> list = new ArrayList<DownloadInfo>();
        list.add(info);
        return saveRecords(list);
    }

    /**
     * 保存下载记录
     *
     * @param recordList 下载记录列表
     * @return 最后一次更新的行数，或最后新增记录的ID
     */
    public synchronized int saveRecords(List<DownloadInfo> recordList) {
        // One timestamp taken before the loop is written as update_time for every record in the
        // batch.
        long time = System.currentTimeMillis();
        int record = 0;
        // Each record costs one lookup query, then either an update or an insert.
        for (DownloadInfo info : recordList) {
            // 有则更新，无则新增
            if (hasRecord(info.getTaskId())) {

                // The update path leaves createtime and coverurl unchanged and writes ordertime
                // only for finished records, keeping the stored value otherwise.
                ContentValues values = new ContentValues();
                values.put("update_time", time);
                values.put("totalsize", info.totalBytes);
                values.put("filename", info.fileName);
                values.put("localuri", info.getFilePath());
                values.put("url", info.getUrl());
                values.put("status", info.state);
                values.put("currentdownloadsize", info.serializeSegments());
                values.put("downloadedsize", info.downloadedBytes);
                values.put("filenametail", info.getRetryCount());
                values.put("useragent", info.referer);
                values.put("referer", info.cookie);
                values.put("mimetype", info.userAgent);

                if (info.isFinished()) {
                    values.put("ordertime", info.resumeOffset);
                }
                record = context.getContentResolver().update(DownloadContract.CONTENT_URI, values,
                        "_id = ?", new String[]{info.getTaskId() + ""});
            } else {
                ContentValues values = new ContentValues();
                values.put("update_time", time);
                values.put("totalsize", info.totalBytes);
                values.put("filename", info.fileName);
                values.put("localuri", info.getFilePath());
                values.put("url", info.getUrl());
                values.put("status", info.state);
                values.put("currentdownloadsize", info.serializeSegments());
                values.put("downloadedsize", info.downloadedBytes);
                values.put("filenametail", info.getRetryCount());
                values.put("useragent", info.referer);
                values.put("referer", info.cookie);
                values.put("mimetype", info.userAgent);
                values.put("ordertime", info.resumeOffset);
                values.put("createtime", info.startOffset);
                values.put("coverurl", info.contentType);
                Uri uri = context.getContentResolver().insert(DownloadContract
                        .CONTENT_URI, values);
                if (uri != null) {
                    // The row ID parsed from the returned URI becomes the result; if insert
                    // returns null, the result keeps the value from the previous record, or 0 for
                    // the first.
                    record = (int) ContentUris.parseId(uri);
                }
            }

        }
        return record;
    }
}
