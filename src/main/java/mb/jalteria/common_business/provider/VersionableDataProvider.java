/*
 * Base for data sets that are fetched from an update server, versioned per data ID and language,
 * stored as files under the app's files directory and tracked in the "VersionableDataInfo"
 * SharedPreferences file. doUpgrade drives the cycle: shouldCheckUpdate compares the stored
 * last-update time with an interval derived from HomePageSettings, the subclass's checkUpdate
 * fetches a response, update applies it, and renewUpdateTime stamps the current time. Subclasses
 * supply the IDs, file names and the fetch and apply steps. The base class supplies key naming,
 * preference accessors, folder creation, recursive removal of stale version files and a download
 * helper. Every subclass uses the same preferences file, so per-data keys are prefixed with the
 * version data ID.
 */
package mb.jalteria.common_business.provider;

import app.util.LocaleUtils;
import app.util.Logger;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import browser.endpoints.ApiUrls;
import network2.ApiRequest;
import network2.RetrofitHelper;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class VersionableDataProvider {
    protected static final String KEY_SEARCHENGINE = "searchengine";
    protected static final String KEY_SEARCHENGINE_FORCE_UPDATE = "searchengine_force_update";
    protected static final String KEY_QUICKLINKS = "quicklinks";
    private static final String LOGTAG = "mb.jalteria.common_business.provider.a";
    protected static final String PREF_FILE_NAME = "VersionableDataInfo";
    private static final String PREF_IS_NEW_FILE_AVAILABLE_KEY = "is_new_file_available";

    protected static final String VERSION_HASH = "_version_hash";
    protected static final String LAST_VERSION_HASH = "_last_version_hash";
    protected static final String RES_DATA_FOLDER = "images";
    protected static final String OTA_SUFFIX = "OTA";

    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms, which is used whenever no positive expiry is stored.
     */
    public static final long UPDATE_INTERVAL = 1 * 24 * 60 * 60 * 1000; // 1 days as default
    private static final String KEY_UPDATE_WIFI = "WIFI";
    private static final String KEY_UPDATE_3G = "3G";
    private static final String KEY_UPDATE_4G = "4G";
    private static final String KEY_UPDATE_2G = "2G";
    private static final String UPDATE_INTERVAL_MINUTES = "update_interval_minutes";
    /**
     * Floor in minutes for intervals received from the server, enforced in the private
     * setTimeInterval.
     */
    public static final long MIN_TIME_INTERVAL_MINUTE = 10;

    /**
     * getUpdateUrl appends the version data ID directly to this base.
     */
    public static final String DATA_SERVER = ApiUrls.UPDATE_URL;

    /**
     * Empty hook that subclasses may override.
     */
    protected void appendLocationInfo(Uri.Builder builder, Context context) {}

    /**
     * Checks if there is update available.
     *
     * @param context A context
     * @return The response that is handed to update(Context, String)
     */
    public abstract String checkUpdate(Context context);

    /**
     * Deletes a file or a directory recursively.
     *
     * @param context       passed on to the recursive calls
     * @param fileOrDirPath The path of the file or directory.
     */
    protected static void deleteFileOrDirectory(Context context, File fileOrDirPath) {
        // Null or nonexistent paths are ignored. A directory's children are removed depth-first
        // before the directory itself, because File.delete fails on a non-empty directory. Delete
        // results are not checked.
        if (fileOrDirPath != null && fileOrDirPath.exists()) {
            if (fileOrDirPath.isFile()) {
                fileOrDirPath.delete();
            } else if (fileOrDirPath.isDirectory()) {
                File[] list = fileOrDirPath.listFiles();
                // listFiles returns null when the directory cannot be read; in that case only
                // deletion of the directory itself is attempted.
                if (list == null || list.length == 0) {
                    fileOrDirPath.delete();
                } else {
                    for (File child : list) {
                        deleteFileOrDirectory(context, child);
                    }
                    fileOrDirPath.delete();
                }
            }
        }
    }

    public abstract String getVersion();

    public abstract String getVersionDataID();

    /**
     * Gets the json field name of this data.
     */
    public abstract String getDataID();

    public String getLanguage() {
        return LocaleUtils.languageTag;
    }

    protected abstract String getDataFileName();

    /**
     * A file qualifies when it starts with this data ID and language but not with the stored local
     * version. For example, with key "x-en" and local version "5", "x-en-3.json" is deleted while
     * "x-en-5.json" and "x-en-5-OTA" files are kept. With no stored version the excluded prefix
     * becomes "x-en-", so nothing is deleted.
     */
    protected boolean canDeleteFile(Context context, String filename) {
        return (filename.startsWith(getVersionKey())
                && !filename.startsWith(getVersionFileNameWithoutExtension(getLocalVersion(context))));
    }

    /**
     * dataType is only null-checked. The stored expiry in hours is converted to milliseconds, for
     * example 6 → 21,600,000. A stored value of 0 or below falls back to one day.
     */
    public static long getTimeInterval(Context context, String dataType) {
        if (context == null || dataType == null) {
            return UPDATE_INTERVAL;
        }

        long expireTime = HomePageSettings.getExpireTime() * 60 * 60 * 1000;
        return expireTime > 0 ? expireTime : UPDATE_INTERVAL;
    }

    public boolean getBoolean(Context context, String key, boolean defaultValue) {
        // A null context or key returns the default without touching preferences; the other
        // getters follow the same rule with "", 0 or an empty set.
        if (context == null || key == null) {
            return defaultValue;
        }

        SharedPreferences pref = context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
        return pref.getBoolean(key, defaultValue);
    }

    public String getLastVersionHash(Context context) {
        // The key has the form "<versionDataID>_last_version_hash"; setLastVersionHash writes to
        // the same key.
        String key = getVersionDataID() + LAST_VERSION_HASH;
        return getString(context, key);
    }

    public static boolean isNewFileAvailable(Context context) {
        // This flag is not keyed by data ID, so every subclass reads and writes the same value.
        SharedPreferences pref = context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
        return pref.getBoolean(PREF_IS_NEW_FILE_AVAILABLE_KEY, false);
    }

    /**
     * Gets the version of the data that is currently saved to the device.
     *
     * @param context: A context
     * @return: A String of the version
     */
    public String getLocalVersion(Context context) {
        // Returns "" when no version is stored and null when context is null.
        if (context != null) {
            SharedPreferences pref = context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
            return pref.getString(getVersionKey(), "");
        }

        return null;
    }

    public long getLong(Context context, String key) {
        long result = 0L;
        if (context == null || key == null) {
            return result;
        }

        SharedPreferences pref = context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
        result = pref.getLong(key, 0L);

        return result;
    }
    
    public String getString(Context context, String key) {
        String result = "";
        if (context == null || key == null) {
            return result;
        }
        
        SharedPreferences pref = context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
        result = pref.getString(key, "");

        return result;
    }

    public Set<String> getStringSet (Context context, String key) {
        Set<String> result = new HashSet<>();
        if (context == null || key == null) {
            return result;
        }

        SharedPreferences pref = context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
        // When the key is absent, the empty default set is returned.
        result = pref.getStringSet(key, new HashSet<String>());

        return result;
    }

    public abstract String getLastUpdateTimeKey();

    public long getTimeInterval(Context context) {
        // The static overload ignores the ID beyond its null check, so every provider gets the
        // same interval.
        return getTimeInterval(context, getVersionDataID());
    }

    /**
     * Gets the name used for this type of file when it is saved on the device.
     *
     * @param ver: The version(id)of this file
     * @return: A string of the name
     */
    public abstract String getVersionableFileName(final String ver);

    public abstract String getVersionableOTAFileName(final String ver);

    /**
     * Gets the URL to check update in server.
     *
     * @return A URL.
     */
    protected String getUpdateUrl(Context context) {
        return DATA_SERVER + getVersionDataID();
    }

    public File getVersionableFileFolder(Context context) {
        return getVersionableFileFolder(context, "");
    }

    /**
     * The folder is files/data/<versionDataID><prefix>. The prefix is appended with no separator,
     * so "" gives the base folder that cleanOldData scans.
     */
    public File getVersionableFileFolder(Context context, String prefix) {
        // The files are saved inside the application files folder.
        File f = new File(context.getFilesDir(), "data/" + getVersionDataID() + prefix);
        // The existence check is repeated under a lock on the shared constant so that concurrent
        // callers, across instances too, do not race in mkdirs. The mkdirs result is not checked.
        if (!f.exists()) {
            synchronized (PREF_FILE_NAME) {
                if(!f.exists()){
                    f.mkdirs();
                }
            }
        }
        return f;
    }

    /**
     * With key "x-en" and version "3" this gives "x-en-3"; the OTA variant below gives
     * "x-en-3-OTA".
     */
    public String getVersionFileNameWithoutExtension(final String ver) {
        return getVersionKey() + "-" + ver;
    }

    public String getVersionHash(Context context) {
        String key = getVersionDataID() + VERSION_HASH;
        return getString(context, key);
    }

    public String getVersionKey() {
        // Combining the data ID with the language gives each language its own stored version and
        // its own set of files.
        return getVersionDataID() + "-" + getLanguage();
    }

    public String getVersionOTAFileNameWithoutExtension(String ver) {
        return getVersionKey() + "-" + ver + "-OTA";
    }

    public File getVersionableImageFileFolder(Context context) {
        // The folder is files/data/<versionDataID>/<dataID>-images, inside the base versionable
        // folder.
        File f = new File(context.getFilesDir(), "data/" + getVersionDataID() + "/" + getDataID() + "-" + getResourceDataFolder());
        if (!f.exists()) {
            synchronized (PREF_FILE_NAME) {
                if (!f.exists()) {
                    f.mkdirs();
                }
            }
        }
        return f;
    }

    public boolean hasKey(Context context, String key) {
        if (context == null || key == null) {
            return false;
        }

        SharedPreferences pref = context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
        return pref.contains(key);
    }

    protected static String getResourceDataFolder() {
        return RES_DATA_FOLDER;
    }

    protected boolean needReportId() {
        return false;
    }

    public abstract boolean update(Context context, String result);

    public boolean checkResponseAvailable(String result) {
        // A null or empty response counts as no response, and doUpgrade then skips both update and
        // the time renewal.
        return !TextUtils.isEmpty(result);
    }

    public ParseResult parse(Context context, String result) {
        // Empty input gives null. Otherwise a ParseResult is always returned, and its available
        // flag stays false if the JSON cannot be parsed.
        if(TextUtils.isEmpty(result)){
            return null;
        }
        final ParseResult parseResult = new ParseResult();
        try {
            JSONObject json = new JSONObject(result);

            // Each network type present under "update_interval_minutes" is stored as
            // "<versionDataID>_<type>" in milliseconds, clamped to at least 10 minutes.
            JSONObject timeInterval = json.optJSONObject(UPDATE_INTERVAL_MINUTES);
            if (timeInterval != null) {
                if (timeInterval.has(KEY_UPDATE_WIFI)) {
                    setTimeInterval(context, timeInterval, KEY_UPDATE_WIFI);
                }
                if (timeInterval.has(KEY_UPDATE_3G)) {
                    setTimeInterval(context, timeInterval, KEY_UPDATE_3G);
                }
                if (timeInterval.has(KEY_UPDATE_4G)) {
                    setTimeInterval(context, timeInterval, KEY_UPDATE_4G);
                }
                if (timeInterval.has(KEY_UPDATE_2G)) {
                    setTimeInterval(context, timeInterval, KEY_UPDATE_2G);
                }
            }


            JSONObject data;
            // A "quicklinks" entry takes priority over the object under getDataID. getJSONObject
            // throws if that entry is not an object, which ends in the catch with available false.
            if (json.has(KEY_QUICKLINKS)) {
                data = json.getJSONObject(KEY_QUICKLINKS);
            } else {
                data = json.optJSONObject(getDataID());
            }
            boolean isDataAvailable = data != null;
            if (isDataAvailable) {
                String versionUrl = data.optString("url");
                String type = data.optString("type", "all");
                String versionInfo = data.optString("id");
            }

            if (!isDataAvailable) {
                // Availability is also true when the data ID maps to an array rather than an
                // object.
                isDataAvailable = json.optJSONArray(getDataID()) != null;
            }
            // A "searchengine" key replaces any earlier result. getJSONObject throws rather than
            // returning null, so a missing "data" object ends in the catch with available false;
            // otherwise available becomes true.
            if(json.has(KEY_SEARCHENGINE)){
               boolean isAvailable = (json.getJSONObject(KEY_SEARCHENGINE).getJSONObject("data") != null);
                isDataAvailable = isAvailable;
            }
            parseResult.available = isDataAvailable;
        } catch (JSONException e) {
            if (Logger.isEnabled()) {
                Logger.error(LOGTAG, "parse, exception: " + e);
            }
        }

        return parseResult;
    }


    public void notifyListener() {
    }

    /**
     * Persists the new version into the SharedPreferences so that next time when
     * getLocalVersion is called, this newly updated version will be returned.
     */
    public void persistLocalVersion(Context context, String newVersion) {
        Logger.debug(LOGTAG,
                "persistLocalVersion, getVersionKey: " + getVersionKey() + ", newId: " + newVersion);
        SharedPreferences pref = context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // getLocalVersion sees the new value right away.
        pref.edit().putString(getVersionKey(), newVersion).apply();
    }

    public void removeLocalVersion(Context context) {
        Logger.debug(LOGTAG,
                "removeLocalVersion, getVersionKey: " + getVersionKey());
        SharedPreferences pref = context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
        pref.edit().remove(getVersionKey()).apply();

    }

    /**
     * Only top-level entries of the base folder that canDeleteFile accepts are removed, each one
     * recursively. A SecurityException is logged and stops the pass.
     */
    public void cleanOldData(final Context context) {
        try {
            File root = getVersionableFileFolder(context);
            if (root.exists() && root.isDirectory()) {
                File[] list = root.listFiles(new FilenameFilter() {

                    @Override
                    public boolean accept(File dir, String filename) {
                        if (!canDeleteFile(context, filename)) {
                            return false;
                        }
                        return true;
                    }
                });
                // listFiles returns null on an I/O error, and nothing is deleted then.
                if (list == null) {
                    return;
                }

                for (File file : list) {
                    if (file.exists()) {
                        deleteFileOrDirectory(context, file);
                    }
                }
            }
        } catch (SecurityException e) {
            Logger.errorWithThrowable(LOGTAG, "error in cleaning up cache...", e);
        }
    }

    /**
     * Clean up the old data to release space. Only delete the files having the
     * same prefix.
     */
    public void cleanOldDataThread(final Context context) {
        // Each call starts a new low-priority thread and returns without waiting for the cleanup
        // to finish.
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                cleanOldData(context);
            }
        });
        worker.setPriority(Thread.MIN_PRIORITY);
        worker.start();
    }

    public void deleteKey(Context context, String key) {
        if (context == null || key == null) {
            return;
        }
        SharedPreferences pref = context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
        pref.edit().remove(key).apply();
    }

    /**
     * This is the central interface of doing the upgrade check. It invokes the
     * subclass's methods(checkUpdate->update->renewUpdateTime)
     *
     * @return false if upgraded fails; otherwise true
     */
    public boolean doUpgrade(Context context, boolean immediately) {

        // Unless forced, a check whose interval has not elapsed returns true, meaning there was
        // nothing to do.
        if (!immediately && !shouldCheckUpdate(context)) {
            return true;
        }

        try {
            boolean isUpdated = false;
            boolean needsRenew = false;

            // checkUpdate runs on the calling thread; any exception from it, from update or from
            // renewUpdateTime lands in the catches below.
            String result = checkUpdate(context);
            if (checkResponseAvailable(result)) {
                // The update time is renewed once a response is received, even if applying it fails
                needsRenew = true;

                // The subclass's update result becomes the return value.
                isUpdated = update(context, result);
            }

            // The time is renewed only after a non-empty response, so an empty or failed fetch is
            // retried on the next check instead of waiting a full interval.
            if (needsRenew) {
                renewUpdateTime(context);
            }

            return isUpdated;
        } catch (SecurityException e) {
            if (Logger.isEnabled()) {
                Logger.errorWithThrowable(LOGTAG, "Failed to update " + this, e);
            }
        } catch (Exception e) {
            if (Logger.isEnabled()) {
                Logger.errorWithThrowable(LOGTAG, "Failed to update " + this, e);
            }
        }

        // Any caught exception yields false, and the time is not renewed when the exception comes
        // before renewUpdateTime.
        return false;
    }

    /**
     * Downloads the file at {@code downloadUrl} directly into {@code newFilePath}.
     *
     * @return false if fails; otherwise true.
     */
    protected boolean doUpgradeNow(Context context, String downloadUrl, String newFilePath) throws IOException {
        // The destination is created or truncated before the download starts. Any exception
        // returns false, and a partly written file is left in place.
        boolean re = false;
        FileOutputStream fos = null;
        try {

            File dest = new File(newFilePath);

            fos = new FileOutputStream(dest);
            re = RetrofitHelper.download(new ApiRequest.Builder(downloadUrl).build(), fos);
            return re;

        } catch (Exception e) {
            return false;
        } finally {
            // Errors while closing are ignored, so they never change the result.
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e1) {
            }
        }
    }

    public void resetUpdateTime(Context context) {
        SharedPreferences pref = context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
        // Storing 0 makes the next shouldCheckUpdate due, because the current time exceeds any
        // realistic interval.
        pref.edit().putLong(getLastUpdateTimeKey(), 0).apply();
    }

    /**
     * Stores the current time as the last update time.
     */
    public void renewUpdateTime(Context context) {
        SharedPreferences pref = context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
        // doUpgrade calls this only after a non-empty response.
        pref.edit().putLong(getLastUpdateTimeKey(), System.currentTimeMillis()).apply();
    }

    public void setBoolean(Context context, String suffix, boolean value) {
        if (context == null || suffix == null) {
            return;
        }

        SharedPreferences pref = context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
        pref.edit().putBoolean(suffix, value).apply();
    }

    public void setLastVersionHash(final Context context, final String newVersionHash) {
        String key = getVersionDataID() + LAST_VERSION_HASH;
        setString(context, key, newVersionHash);
    }

    public void setLong(Context context, String suffix, long value) {
        if (context == null || suffix == null) {
            return;
        }

        SharedPreferences pref = context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
        pref.edit().putLong(suffix, value).apply();
    }



    public void setString(Context context, String suffix, String value) {
        if (context == null || suffix == null) {
            return;
        }

        SharedPreferences pref = context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
        pref.edit().putString(suffix, value).apply();
    }

    public void setStringSet(Context context, String suffix, Set<String> value) {
        if (context == null || suffix == null) {
            return;
        }

        SharedPreferences pref = context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
        pref.edit().putStringSet(suffix, value).apply();
    }

    public void setVersionHash(final Context context, final String newVersionHash) {
        String key = getVersionDataID() + VERSION_HASH;
        setString(context, key, newVersionHash);
    }

    public boolean shouldCheckUpdate(Context context) {
        boolean shouldCheckUpdate = false;

        // Check if this data needs to be updated
        SharedPreferences pref = context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
        // The force-update flag defaults to true, so the first check resets the last-update time
        // once and then clears the flag. The flag is not keyed by data ID, so only the first
        // provider that checks after it is set gets this reset.
        if (pref.getBoolean(KEY_SEARCHENGINE_FORCE_UPDATE, true)) {
            resetUpdateTime(context);
            pref.edit().putBoolean(KEY_SEARCHENGINE_FORCE_UPDATE, false).apply();
        }
        long expirationTime = getTimeInterval(context);
        long lastUpdateTime = pref.getLong(getLastUpdateTimeKey(), 0L);
        // An update is due when the elapsed time exceeds the interval, or when the stored time is
        // in the future, for example after the clock moved back. With interval 86,400,000, last
        // 1,000 and now 90,000,000, the elapsed time is 89,999,000, so an update is due.
        if ((System.currentTimeMillis() - lastUpdateTime) > expirationTime
                || lastUpdateTime > System.currentTimeMillis()) {

            shouldCheckUpdate = true;
        }
        return shouldCheckUpdate;
    }

    public static void setTimeInterval(Context context, String type, long interval) {
        if (context == null || type == null) {
            return;
        }
        SharedPreferences pref = context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
        // The interval is stored as given, in milliseconds, under the raw type key.
        pref.edit().putLong(type, interval).apply();
    }

    private void setTimeInterval(Context context, JSONObject jsonObject, String key) {
        if (context == null || jsonObject == null || key == null) {
            return;
        }
        // A missing value or one below 10 becomes 10. For example, 5 gives 600,000 ms and 30 gives
        // 1,800,000 ms, stored under "<versionDataID>_WIFI" or the matching type.
        long interval = jsonObject.optLong(key, MIN_TIME_INTERVAL_MINUTE);
        if (interval < MIN_TIME_INTERVAL_MINUTE) {
            interval = MIN_TIME_INTERVAL_MINUTE;
        }
        setTimeInterval(context, getVersionDataID() + "_" + key, interval * 60 * 1000);
    }

    public static void setNewFileAvailable(Context context, boolean newFileAvailable) {
        SharedPreferences pref = context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
        // This is the same global flag that isNewFileAvailable reads.
        pref.edit().putBoolean(PREF_IS_NEW_FILE_AVAILABLE_KEY, newFileAvailable).apply();
    }

    public static class ParseResult {
        /**
         * Defaults to false and is set only when parsing finishes without a JSONException.
         */
        public boolean available;
    }
}
