/*
 * Downloads an ad block rule archive and installs its two rule lists under the app's files
 * directory. scheduleUpdate queues this object on a long-task pool when 24 hours have passed or
 * the stored locale key differs from LocaleUtils.localeKey, and it records the time and key before
 * the run starts. run then resets state on a key change, and doUpdate asks the version endpoint
 * for a newer rule version, downloads and unzips it, and renames the two extracted lists into
 * place. It records the new version only once both files exist. Last update time, locale key, rule
 * version and server status are kept in one SharedPreferences file. The updating flag stops runs
 * from overlapping, and forceUpdate runs the same doUpdate off the main thread, then reports by
 * toast whether the stored version changed.
 */
package com.mb.org.chromium.chrome.browser.adblock;

import app.device.SystemUtil;
import app.thread.ThreadPools;
import app.util.LocaleUtils;
import app.util.Logger;
import app.util4.SecureRequest;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.m.jalteria.mini.R;

import browser.endpoints.ApiUrls;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import mb.jalteria.common.util.ToastUtils;
import mb.jalteria.common.util.ZipUtils;

import network2.ApiRequest;
import network2.RetrofitHelper;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * Periodically downloads and installs the ad block rule lists.
 */
public class AdBlockUpdater implements Runnable {
    private static final String TAG =
            AdBlockUpdater.class.getName();
    /**
     * Created by getInstance on its first call and reused afterwards, so the context passed in
     * later calls is ignored.
     */
    private static AdBlockUpdater instance;
    private File adblockDir = null;
    private String adblockDirPath = null;
    private File blocklistFile = null;
    private File hidelistFile = null;
    /**
     * Set by scheduleUpdate just before queueing and cleared when run ends, so a second schedule
     * is refused while a run is pending or running.
     */
    private boolean scheduled;
    private SharedPreferences prefs;
    /**
     * Preference key for the server status, which fetchUpdateInfo writes and isUpdateEnabled
     * reads.
     */
    String statusKey = "adblock_status";
    private Context context = null;
    /**
     * Checked and set inside a lock at the start of doUpdate and cleared in its finally block, so
     * at most one download runs at a time.
     */
    private volatile boolean updating = false;

    @Override
    public void run() {
        // Must run before doUpdate: a key change resets the stored version to -1, which makes any
        // server version of 0 or more count as new.
        prepareCache();
        doUpdate();
        scheduled = false;
    }

    /**
     * Exceptions are swallowed so that a failure here never stops doUpdate from running.
     * scheduleUpdate stores the locale key before queueing, so a mismatch here means the key
     * changed after that.
     */
    private void prepareCache(){
        try {
            if (!adblockDir.exists()) {
                adblockDir.mkdirs();
            }
            boolean regionChanged = !isRegionUnchanged();
            if(regionChanged){
                Logger.debug(TAG, "region change, so delete old file");
                // Version -1 forces the next fetch to accept the server's rules, and status 1
                // turns updates back on until the server answers again.
                saveVersion(-1);
                saveStatus(1);
                deleteOldLists();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Example: a last update 25 hours ago gives 90,000,000 ms, which is more than 86,400,000, so
     * it is expired. The default of 0 for "never updated" is always expired.
     */
    private boolean isExpired(long lastUpdatedTimeStamp){
        long currentTimeStamp = System.currentTimeMillis();
        boolean expired = currentTimeStamp - lastUpdatedTimeStamp > UPDATE_LIMIT;
        // A stored time in the future, for example after the clock was set back, is also treated
        // as expired, so updates are not held off until that time.
        if(lastUpdatedTimeStamp > currentTimeStamp) {
            // last update time should < current time stamp;
            expired = true;
        }
        return expired;
    }


    /**
     * The entry is a name relative to the adblock directory, such as the zip file or its unzip
     * folder.
     */
    private synchronized void deleteCacheEntry(String entry) {
        deleteRecursively(new File(adblockDirPath + File.separator + entry));
    }

    /**
     * Children are removed before their directory, because File.delete only removes empty
     * directories. For a plain file, listFiles returns null, so the call returns after deleting
     * it.
     */
    private synchronized void deleteRecursively(File dir) {
        if (dir != null && dir.exists()) {
            if (dir.isFile()) {
                dir.delete();
            }
            File[] entries = dir.listFiles();
            if (entries == null || entries.length == 0) {
                dir.delete();
                return;
            }
            for (File entry : entries) {
                deleteRecursively(entry);
            }
            dir.delete();
        }
    }

    /**
     * Returns null when the response is empty, when the JSON cannot be parsed, when the server
     * version is not above the stored one, when the status is 0 or when the download URL is empty.
     * Example: stored version 5 with server version 6 proceeds, and server version 5 stops.
     */
    private UpdateInfo fetchUpdateInfo() {
        String timestamp = String.valueOf(System.currentTimeMillis());
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", timestamp);
        params.put("version_code", String.valueOf(20220322));
        params.put("version_name", "3.9.3");
        params.put("r", LocaleUtils.region);
        params.put("l", LocaleUtils.language);
        params.put("pkg", context.getPackageName());
        params.put("server_code", "100");

        // TextUtils.isEmpty covers both a null and an empty response.
        String data = SecureRequest.request(ApiUrls.ADBLOCK_VERSION_URL, params);
        if (TextUtils.isEmpty(data)) {
            Logger.debug(TAG, "data is empty");
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(data);
            // A missing "version" field reads as 0 with optInt, which only counts as new while the
            // stored version is still -1.
            int version = jsonObject.optInt("version");
            int lastUpdateVersion = getLastUpdateVersion();
            if (lastUpdateVersion >= version) {
                Logger.debug(TAG, "no new version");
                return null;
            }
            int status = jsonObject.optInt("status");
            // The status is saved before it is checked, so a 0 from the server also makes
            // isUpdateEnabled false for AdCheckHelper. It is only saved when the version is newer.
            saveStatus(status);
            if (!isUpdateEnabled()) {
                Logger.debug(TAG, "status is zero");
                return null;
            }
            String downloadUrl = jsonObject.optString("downloadUrl");
            if (TextUtils.isEmpty(downloadUrl)) {
                Logger.debug(TAG, "downloadUrl is empty");
                return null;
            }
            return new UpdateInfo(downloadUrl, version, status);
        } catch (JSONException e) {
            Logger.errorWithThrowable(TAG, "JSONException", e);
            return null;
        }
    }

    /**
     * The archive is written to mb_file.zip and unpacked into the folder mb_file. The current
     * lists are deleted before the extracted adblock_blocklist.txt and adblock_hidelist.txt are
     * renamed to the mb_ names. The renames are not checked here; doUpdate checks that both files
     * exist afterwards.
     */
    private void installRules(String downloadUrl) throws IOException {
        String srcFile = adblockDirPath + File.separator + DEFAULT_ZIP_FILE_NAME;
        if (downloadFile(downloadUrl, srcFile)) {
            if (Logger.isEnabled()) {
                Logger.warning(TAG, "unzip file" + srcFile);
            }
            String zipEntry = DEFAULT_ZIP_FILE_NAME.replace(".zip", "");
            // unzip
            String unzipFolderPath = adblockDirPath + File.separator + zipEntry;
            ZipUtils.unzip(srcFile, unzipFolderPath);

            // Old lists are removed only after a successful download and unzip, so a failed
            // download leaves the previous rules in place.
            deleteOldLists();
            new File(unzipFolderPath + File.separator + "adblock_blocklist.txt").renameTo(
                    blocklistFile);
            new File(unzipFolderPath + File.separator + "adblock_hidelist.txt").renameTo(
                    hidelistFile);

            // clean up
            deleteCacheEntry(zipEntry);
            deleteCacheEntry(DEFAULT_ZIP_FILE_NAME);
        } else {
            // Caught in doUpdate, where the version stays unsaved, so a later run tries the
            // download again.
            throw new IOException("download failed");
        }
    }

    /**
     * The null checks cover calls made before init has set the file fields.
     */
    private void deleteOldLists() {
        if (blocklistFile != null && blocklistFile.exists()) {
            blocklistFile.delete();
        }
        if (hidelistFile != null && hidelistFile.exists()) {
            hidelistFile.delete();
        }
    }

    /**
     * Returns true only when RetrofitHelper.download reports success. An empty URL or path, a
     * SecurityException or an IOException gives false. The stream is closed in finally on every
     * path, and the next attempt overwrites any partial file.
     */
    private boolean downloadFile(String url, String dstFile) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(dstFile)) {
            return false;
        }
        FileOutputStream out = null;
        try {
            File outputFile = new File(dstFile);
            out = new FileOutputStream(outputFile);
            ApiRequest request = new ApiRequest.Builder(url)
                    .build();
            boolean success = RetrofitHelper.download(request, out);
            if (!success) {
                return false;
            }
            return true;
        } catch (SecurityException se) {
            Logger.errorWithThrowable(TAG, "error in cleaning up cache...", se);
        } catch (IOException e) {
            Logger.errorWithThrowable(TAG, "error in downloading...", e);
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
            }
        }
        return false;
    }


    private static final String DEFAULT_ZIP_FILE_NAME = "mb_file.zip";

    /**
     * The default of 0 means no update is recorded, which isExpired treats as expired.
     */
    private long getLastUpdateTime(){
        return prefs.getLong("adblock_last_update_time", 0);
    }

    public static AdBlockUpdater getInstance(Context context) {
        if (instance == null) {
            instance = new AdBlockUpdater(context);
        }
        return instance;
    }

    private String getLastUpdateRegion(){
        return prefs.getString("adblock_last_update_region", "");
    }

    /**
     * The default of -1 lets any server version of 0 or more pass the newer-version check.
     */
    private int getLastUpdateVersion(){
        return prefs.getInt("adblock_last_update_version", -1);
    }


    private boolean isRegionUnchanged(){
        return getLastUpdateRegion().equals(LocaleUtils.localeKey);
    }

    /**
     * The server's last "status" (saved by fetchUpdateInfo; 1 until the server answers): zero
     * turns rule updates and ad blocking off.
     */
    public boolean isUpdateEnabled() {
        return prefs.getInt(statusKey, 1) != 0;
    }

    /**
     * The application context is kept because this singleton lives for the whole process. Rule
     * files go in <filesDir>/data/adblock, and all state goes in the "VersionableDataInfo"
     * preferences.
     */
    private void init(Context appContext) {
        context = appContext.getApplicationContext();

        adblockDirPath = appContext.getFilesDir() + "/data/adblock";
        adblockDir = new File(adblockDirPath);
        adblockDir.mkdirs();
        blocklistFile = new File(adblockDir, ALBP_BLOCKLIST_FILE_NAME);
        hidelistFile = new File(adblockDir, ALBP_HIDELIST_FILE_NAME);
        prefs = context.getSharedPreferences("VersionableDataInfo", Context.MODE_PRIVATE);
    }

    private AdBlockUpdater(Context appContext) {
        init(appContext);

    }

    /**
     * apply writes to disk asynchronously, but later reads through prefs already see the new
     * value.
     */
    private void saveUpdateTime(){
        prefs.edit().putLong("adblock_last_update_time", System.currentTimeMillis()).apply();
    }

    private void saveStatus(int status){
        prefs.edit().putInt(statusKey, status).apply();
    }

    private void saveRegion(){
        prefs.edit().putString("adblock_last_update_region", LocaleUtils.localeKey).apply();
    }

    private void saveVersion(int version){
        prefs.edit().putInt("adblock_last_update_version", version).apply();
    }

    /**
     * Checking and setting the flag under the lock means that a scheduled run and a forceUpdate
     * cannot both download. The later caller returns at once without fetching.
     */
    private void doUpdate() {
        synchronized (this) {
            if(updating){
                return;
            }
            updating = true;
        }
        Logger.debug(TAG, "adblock update");
        try {
            UpdateInfo updateInfo = fetchUpdateInfo();
            if (updateInfo != null) {
                installRules(updateInfo.downloadUrl);
                // The version is saved only when both lists exist, so an incomplete install is
                // retried against the same server version.
                boolean success = blocklistFile.exists() && hidelistFile.exists();
                if (success) {
                    Logger.debug(TAG, "update success");
                    saveVersion(updateInfo.version);
                }
            }
        } catch (Exception e) {
            Logger.errorWithThrowable(TAG, "Failed to update blacklist...", e);
        } finally {
            updating = false;
        }
    }

    private static final String ALBP_BLOCKLIST_FILE_NAME = "mb_blocklist.txt";
    private static final String ALBP_HIDELIST_FILE_NAME = "mb_hidelist.txt";

    /**
     * Example: with the same locale key, a last update 10 hours ago returns without queueing, and
     * one 30 hours ago queues a run. It also returns at once when SystemUtil.isNightModeSupported
     * reports true.
     */
    public void scheduleUpdate() {
        if (SystemUtil.isNightModeSupported(context)) {
            return;
        }
        if (scheduled) {
            return;
        }
        boolean timeExpired = isExpired(getLastUpdateTime());
        boolean unchanged = isRegionUnchanged();
        // check if needed
        if(!timeExpired && unchanged){
            return;
        }
        // Time and key are stored before the run, so even a failed run waits another 24 hours
        // unless the key changes.
        saveUpdateTime();
        saveRegion();
        scheduled = true;

        ThreadPools.executeLongTime(this);
    }

    // 更新间隔，24小时或24 * 60 * 60 * 1000毫秒
    private static final long UPDATE_LIMIT = 24 * 60 * 60 * 1000L;
    /**
     * Reset before each forced run, written in doInBackground and read in onPostExecute to choose
     * the result toast.
     */
    private boolean forced = false;
    public void forceUpdate(){
        forced = false;
        ToastUtils.makeText(context, R.string.adblock_force_updating_rules_toast, Toast.LENGTH_SHORT).show();
        new AsyncTask<Void, Void, Void>(){
            @Override
            protected Void doInBackground(Void... voids) {
                int versionBefore = getLastUpdateVersion();
                doUpdate();
                // If another update was already running, doUpdate returns at once, the version is
                // unchanged, and the "not updated" toast is shown.
                forced = getLastUpdateVersion() != versionBefore;
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                    int resId = forced ? R.string.adblock_rules_updated_toast : R.string.adblock_rules_not_updated_toast;
                    ToastUtils.makeText(context,resId, Toast.LENGTH_SHORT).show();
            }
        }.execute();
    }


    /**
     * Carries the download URL and version from fetchUpdateInfo to doUpdate.
     */
    private class UpdateInfo {
        public String downloadUrl;
        public int version;

        public UpdateInfo(String downloadUrl, int version, int status) {
            this.downloadUrl = downloadUrl;
            this.version = version;
        }
    }
}
