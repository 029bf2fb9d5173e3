/*
 * Loads the yellow-page site list. checkUpdate posts app, locale, release type and build fields to
 * the check endpoint, using a key from the anonymous identity. checkResponseAvailable accepts a
 * response only if it parses as JSON with a non-empty "sites" array. update stores the content as
 * yellowpage-new.json in a folder named from its short MD5, records that version, notifies the
 * optional UpdateListener and starts cleanup of older data.
 */
package app.data;

import app.util.LocaleUtils;
import app.util.Logger;
import app.util.Md5Utils;
import app.util4.DeviceInfo;
import app.util4.SecureRequest;
import browser.endpoints.ApiUrls;
import identity.AnonymousIdentity;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Map;

import mb.jalteria.common_business.provider.VersionableDataLoader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YellowPageData extends VersionableDataLoader {
    /**
     * Eager singleton; the private constructor keeps it the only instance.
     */
    private static YellowPageData instance = new YellowPageData();
    private static final String TAG = "ba.e";

    /**
     * Optional callback; notifyListener calls it when set and otherwise does nothing.
     */
    private UpdateListener listener;

    /**
     * 数据更新监听器
     */
    public interface UpdateListener {
        void onUpdated();
    }

    public static YellowPageData getInstance() {
        return instance;
    }

    private YellowPageData() {

    }

    @Override
    public String getDataID() {
        return "yellowpage-new";
    }

    @Override
    public String getVersionDataID() {
        return "yellowpagev6n-new";
    }

    @Override
    public String getVersion() {
        return "1";
    }

    @Override
    public String getLastUpdateTimeKey() {
        return "last_update_time";
    }

    /**
     * 检查获取的最新数据源是否有效
     */
    @Override
    public boolean checkResponseAvailable(String serverContent) {
        // The base check runs first, and only then is the content parsed. Example: {"sites":[]}
        // fails, a sites array with one entry passes, and text that is not JSON fails after its
        // stack trace is printed.
        if (super.checkResponseAvailable(serverContent)) {
            try {
                JSONObject obj = new JSONObject(serverContent);
                // 检查数据合法性: 该列表大小应该大于0
                JSONArray sites = obj.optJSONArray("sites");
                if (sites != null && sites.length() > 0) {
                    return true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public String checkUpdate(Context context) {
        Logger.debug(TAG, "checkUpdate...");

        final String timestamp = String.valueOf(System.currentTimeMillis());
        Map<String, String> post = new HashMap<String, String>();
        post.put("timestamp", timestamp);
        post.put("version_code", String.valueOf(20220322));
        post.put("server_code", "100");
        post.put("r", LocaleUtils.region);
        post.put("l", LocaleUtils.language);
        post.put("version_name", "3.9.3");
        post.put("t", DeviceInfo.getReleaseType());
        post.put("miui_version", Build.VERSION.INCREMENTAL);

        // The check endpoint is used directly instead of getUpdateUrl, and the request goes
        // through requestWithKey with the anonymous identity.
        String response = SecureRequest.requestWithKey(ApiUrls.YELLOW_PAGE_CHECK_URL, post, AnonymousIdentity.INSTANCE.get());

        return response;
    }

    @Override
    public String getUpdateUrl(Context context) {
        // Returns the homepage layout URL, which checkUpdate in this class does not use.
        return ApiUrls.HOMEPAGE_LAYOUT_URL;
    }

    @Override
    public boolean update(Context context, String data) {
        FileWriter fileWriter = null;
        PrintWriter out = null;
        try {
            if(TextUtils.isEmpty(data)) return false;
            // The content's short MD5 is the version and names the folder, so identical content
            // reuses the same folder.
            String version = Md5Utils.md5Short(data);

            File base = getVersionableFileFolder(context, "/" + getVersionFileNameWithoutExtension(version));
            File dataFile = new File(base, getDataFileName());
            fileWriter = new FileWriter(dataFile);
            out = new PrintWriter(fileWriter);
            out.write(data);
            out.flush();
            // checkError is the only way to see PrintWriter write failures; the IOException gets
            // logged and the method returns false.
            if (out.checkError()) {
                throw new IOException("failed to write data file");
            }
            // The version is recorded only after the file is written.
            persistLocalVersion(context, version);
            setVersionHash(context, version);
            persistLocalVersion(context, version);
            notifyListener();

            cleanOldDataThread(context);
            return true;
        } catch (SecurityException e) {
            Logger.errorWithThrowable(TAG, "error in update data...", e);
        } catch (IOException e) {
            Logger.errorWithThrowable(TAG, "error in update data...", e);
        } finally {
            // Both writers are closed on every path through the try.
            if(fileWriter != null) {
                try {
                    fileWriter.close();
                } catch (IOException e) {
                }
            }
            if(out != null) {
                out.close();
            }
        }

        return false;
    }

    @Override
    protected String getBuildinDataFolder(String densityName) {
        return "yellowpagev6n-new-" + densityName;
    }

    @Override
    protected String getDefaultBuildinDataFolder(String defaultDensityName) {
        return "yellowpagev6n-new-" + defaultDensityName;
    }

    @Override
    protected String getDataFileName() {
        return "yellowpage-new.json";
    }

    @Override
    public void notifyListener() {
        // Overrides the base notification without calling it, so only the optional UpdateListener
        // is informed.
        Logger.debug(TAG, "the server data updated, to notify ui");
        if (listener != null) {
            listener.onUpdated();
        }
    }
}
