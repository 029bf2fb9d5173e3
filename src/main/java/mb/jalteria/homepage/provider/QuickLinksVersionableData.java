/*
 * Keeps the home-page quick-link grid data current by fetching it from a server, storing each
 * accepted response on disk and serving the newest copy it can open. It plugs into the
 * VersionableDataLoader base class, which supplies file-name, folder and preference-key overrides.
 * A refresh goes checkUpdate, then checkResponseAvailable, then update, which writes the file,
 * records its MD5-derived version and notifies the single registered listener. getInputStream
 * reads back the stored copy first and otherwise falls back to copies bundled in the app assets,
 * trying each version key in turn.
 */
package mb.jalteria.homepage.provider;

import app.context2.AppContext;
import app.util.LocaleUtils;
import app.util.Logger;
import app.util.Md5Utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;
import android.text.TextUtils;

import browser.endpoints.ApiUrls;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Map;

import identity.AnonymousIdentity;

import mb.jalteria.common_business.provider.VersionableDataLoader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util4.DeviceInfo;
import app.util4.SecureRequest;

public class QuickLinksVersionableData extends VersionableDataLoader {
    private static final String LOGTAG = QuickLinksVersionableData.class.getName();

    /**
     * Suffix for the bundled asset folder names, so version "1" gives "quicklinksv6x-new-1".
     */
    private static final String VERSION = "1";
    private static final String ID = "quicklinksv6x-new";
    private static final String DATA_ID = "quicklinks-new";
    private static final String PREF_LAST_UPDATE_TIME_KEY = "quicklink_last_update_time";
    // version hash from server
    private static final String VERSION_HASH = "quicklink_version_hash";
    private static final String LAST_VERSION_HASH = "quicklink_last_version_hash";

    private static final String DATA_FILE = "quicklinks-new.json";

    public interface QuickLinkDataListener {
        void onQuickLinkDataChanged();
    }

    /**
     * Eagerly created shared instance, so getInstance never returns null and every caller shares
     * one listener slot.
     */
    private static QuickLinksVersionableData mInstance = new QuickLinksVersionableData();

    private QuickLinkDataListener mListener;

    public static QuickLinksVersionableData getInstance() {
        return mInstance;
    }

    @Override
    public boolean checkResponseAvailable(String response) {
        boolean result = super.checkResponseAvailable(response);

        if (result) {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(response);
                JSONArray jsonArray = jsonObject.optJSONArray("topGrids"); 
                if (jsonArray != null && jsonArray.length() > 0) {
                    return true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return false;
        }

        return result;
    }

    @Override
    public String checkUpdate(Context context) {
        Logger.debug(LOGTAG, "checkUpdate...");

        // Milliseconds since the epoch, so each request carries a distinct timestamp value.
        String timestamp = String.valueOf(System.currentTimeMillis());
        Map<String, String> params = new HashMap<String, String>();
        params.put("timestamp", timestamp);
        params.put("version_code", String.valueOf(AppContext.getVersionCode()));
        params.put("server_code", "100");
        params.put("r", LocaleUtils.region);
        params.put("l", LocaleUtils.language);
        params.put("version_name", DeviceInfo.getVersionName(AppContext.getContext()));
        params.put("t", DeviceInfo.getReleaseType());
        params.put("miui_version", Build.VERSION.INCREMENTAL);
        // Request parameters are sent with the anonymous identity as the key.
        return SecureRequest.requestWithKey(ApiUrls.GRID_LAYOUT_URL, params, AnonymousIdentity.INSTANCE.get());
    }

    @Override
    protected String getDataFileName() {
        return DATA_FILE;
    }

    @Override
    public String getDataID() {
        return DATA_ID;
    }

    @Override
    protected String getBuildinDataFolder(String version) {
        return ID + "-" + version;
    }

    @Override
    protected String getDefaultBuildinDataFolder(String version) {
        return ID + "-" + version;
    }

    @Override
    public String getLastUpdateTimeKey() {
        return PREF_LAST_UPDATE_TIME_KEY;
    }

    @Override
    public String getLastVersionHash(Context context) {
        return getString(context, LAST_VERSION_HASH);
    }

    /**
     * Returns the first data file it can open, with a root URL pointing at the file's folder, or
     * null when no copy can be found. A null or empty fileName means the default data file. The
     * last constructor argument is false for the stored copy and true for a bundled asset.
     */
    public DataStream getInputStream(Context context, String fileName) throws IOException {
        if (TextUtils.isEmpty(fileName)) {
            fileName = getDataFileName();
        }

        // Try the data stored from the last server update first
        if (!TextUtils.isEmpty(getLocalVersion(context))) {
            String path = getVersionableFileFolder(context).getAbsolutePath() + File.separator + getVersionFileNameWithoutExtension(getLocalVersion(context));
            File file = new File(path, fileName);
            FileInputStream ips = null;
            try {
                ips = new FileInputStream(file);
                String rootDir = "file://" + file.getParent() + "/";
                return new DataStream(ips, null, rootDir, false);
            } catch (Exception e) {
                if (Logger.isEnabled()) {
                    Logger.warning(LOGTAG, "Warning: can not open file: " + file.getAbsolutePath() + ". Try to continue");
                }
            }
        }

        AssetManager assets = context.getAssets();
        InputStream ips = null;

        String[] versionDataKeyChain = VersionableDataLoader.mVersionDataKeyChain;
        String probableFile = null;
        // Version keys are tried in the base class's array order, and the first one that opens
        // wins.
        for (String version : versionDataKeyChain) {
            try {
                probableFile = getBuildinDataFolder(version) + "/" + fileName;
                ips = assets.open(probableFile);

                if (Logger.isEnabled()) {
                    Logger.verbose(LOGTAG, "Load data from build in: " + probableFile);
                }
                String rootDir = "file:///android_asset/" + getBuildinDataFolder(version) + "/";
                return new DataStream(ips, null, rootDir, true);
            } catch (FileNotFoundException e) {
                // Fall back to the default build-in folder
                try {
                    // The default-folder retry runs only when the inherited mWithDensity flag is
                    // set. Otherwise continue moves straight to the next version without logging
                    // the warning below.
                    if (mWithDensity) {
                        probableFile = getDefaultBuildinDataFolder(version) + "/" + fileName;
                        ips = assets.open(probableFile);
                        if (Logger.isEnabled()) {
                            Logger.verbose(LOGTAG, "Load data from build in: " + probableFile);
                        }
                        String rootDir = "file:///android_asset/" + getDefaultBuildinDataFolder(version) + "/";
                        return new DataStream(ips, null, rootDir, true);
                    }
                    continue;
                } catch (Exception e1) {
                    // reported below
                }
            } catch (Exception e) {
                // reported below
            }

            // Reached when the fallback open also failed, or when any error other than
            // file-not-found occurred.
            if (Logger.isEnabled()) {
                Logger.warning(LOGTAG, "Warning: can not open file: " + probableFile + ". Try to continue");
            }
        }

        // Every key in the chain was tried without success.
        Logger.error(LOGTAG, "Error: can not find any potential data file.");
        return null;
    }

    @Override
    public String getVersion() {
        return VERSION;
    }

    @Override
    public String getVersionDataID() {
        return ID;
    }

    @Override
    public String getVersionHash(Context context) {
        return getString(context, VERSION_HASH);
    }

    @Override
    public void notifyListener() {
        Logger.debug(LOGTAG, "server data update, to notify ui...");
        if (mListener != null) {
            mListener.onQuickLinkDataChanged();
        }
    }

    @Override
    public void setLastVersionHash(Context context, String hash) {
        setString(context, LAST_VERSION_HASH, hash);
    }

    /**
     * Only one listener is kept, and a later call replaces the earlier one.
     */
    public void setListener(QuickLinkDataListener listener) {
        mListener = listener;
    }

    @Override
    public void setVersionHash(Context context, String hash) {
        setString(context, VERSION_HASH, hash);
    }

    @Override
    public boolean shouldCheckUpdate(Context context) {
        boolean shouldCheckUpdate = super.shouldCheckUpdate(context);
        Logger.debug(LOGTAG, "shouldCheckUpdate..."+shouldCheckUpdate);
        return shouldCheckUpdate;
    }

    @Override
    public boolean update(Context context, String responseUpdate) {
        Logger.debug(LOGTAG, "to update...");
        if (TextUtils.isEmpty(responseUpdate)) {
            return false;
        }

        FileWriter fw = null;
        PrintWriter pw = null;
        try {
            // The short MD5 of the response text serves as the folder name, the stored local
            // version and the version hash. Identical responses therefore map to the same folder.
            String cloudDataMd5KeyString = Md5Utils.md5Short(responseUpdate);

            File folder = getVersionableFileFolder(context, "/" + getVersionFileNameWithoutExtension(cloudDataMd5KeyString));

            File file = new File(folder, getDataFileName());

            fw = new FileWriter(file);
            pw = new PrintWriter(fw);
            pw.write(responseUpdate);
            pw.flush();
            // PrintWriter hides write errors, so checkError turns a failed write into an
            // IOException. The version is only persisted after the file is fully written.
            if (pw.checkError()) {
                throw new IOException("failed to write data file");
            }
            persistLocalVersion(context, cloudDataMd5KeyString);

            setVersionHash(context, cloudDataMd5KeyString);
            persistLocalVersion(context, cloudDataMd5KeyString);

            // Listeners are notified only after the new version is recorded, so a reload through
            // getInputStream picks up the new file.
            notifyListener();

            // Old data folders are cleaned only after the new version is in place.
            cleanOldDataThread(context);
            return true;
        } catch (SecurityException e) {
            Logger.errorWithThrowable(LOGTAG, "error in update data...", e);
        } catch (IOException e) {
            Logger.errorWithThrowable(LOGTAG, "error in update data...", e);
        } finally {
            if (fw != null) {
                try {
                    fw.close();
                } catch (IOException e) {
                }
            }
            if (pw != null) {
                pw.close();
            }
        }
        return false;
    }
}
