/*
 * Loads the fast-search data set. checkUpdate posts app, region, language and package fields to
 * the shortcut endpoint. update stores a non-empty response as a JSON file in a folder named from
 * its short MD5, records that version, notifies listeners and starts cleanup of older folders.
 * getInputStream reopens the file for the recorded local version. A static flag, off by default,
 * lets other code switch the feature on or off.
 */
package app.data;

import app.util.DisplayUtils;
import app.util.LocaleUtils;
import app.util.Logger;
import app.util.Md5Utils;
import app.util4.SecureRequest;
import browser.endpoints.ApiUrls;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Map;

import mb.jalteria.common_business.provider.VersionableDataLoader;

public class FastSearchData extends VersionableDataLoader {
    public static FastSearchData getInstance() {
        return instance;
    }
    private static FastSearchData instance = new FastSearchData();

    public static boolean isEnabled() {
        return isEnabled;
    }

    public static void setEnabled(boolean enabled) {
        isEnabled = enabled;
    }

    private static boolean isEnabled = false;

    @Override
    public String getDataID() {
        return "fastsearch";
    }

    @Override
    public String getVersionDataID() {
        return "fastsearch";
    }

    @Override
    public String getVersion() {
        return "1";
    }

    @Override
    public String getLastUpdateTimeKey() {
        return "fast_search_last_update_time";
    }

    @Override
    public String checkUpdate(Context context) {
        // The current time in milliseconds is sent as the timestamp field with each request.
        final String timestamp = String.valueOf(System.currentTimeMillis());

        Map<String, String> post = new HashMap<String, String>();
        post.put("timestamp", timestamp);
        post.put("version_code", String.valueOf(20220322));
        post.put("server_code", "100");
        post.put("r", LocaleUtils.region);
        post.put("l", LocaleUtils.language);
        post.put("version_name", "3.9.3");
        post.put("pkg", context.getPackageName());

        // The response is returned unchanged; validating and storing it happen elsewhere.
        String response = SecureRequest.request(getUpdateUrl(context), post);

        return response;
    }

    @Override
    protected String getUpdateUrl(Context context) {
        return ApiUrls.SEARCH_SHORTCUT_URL;
    }

    @Override
    public DataStream getInputStream(Context context, String dataFileName, boolean loadImage) throws IOException {
        // An empty file name falls back to fastsearch.json.
        if(TextUtils.isEmpty(dataFileName)) {
            dataFileName = getDataFileName();
        }
        // With no local version recorded there is no downloaded file to open, so null is returned.
        if(!TextUtils.isEmpty(getLocalVersion(context))) {
            File f = new File(getVersionableFileFolder(context).getAbsolutePath() + File.separator + getVersionFileNameWithoutExtension(getLocalVersion(context)), dataFileName);
            if(loadImage) {
                // Images are looked up directly in the image folder, not in a version subfolder.
                f = new File(getVersionableImageFileFolder(context).getAbsolutePath()+File.separator+dataFileName);
            }

            try {
                return new DataStream(new FileInputStream(f), null, "file://" + f.getParent() + "/", false);
            } catch (Exception e) {
                // A file that cannot be opened is logged only when logging is enabled, and null is
                // returned.
                if(Logger.isEnabled()) Logger.warning("FastSearchVersionableData", "Warning: can not open file: "+f.getAbsolutePath());
            }
        }
        return null;
    }

    @Override
    protected String getBuildinDataFolder(String densityName) {
        // Combines the requested density with the app's current one, e.g. densityName "xhdpi" and
        // a current density name "xxhdpi" give "fastsearch-xhdpi/xxhdpi".
        return "fastsearch-" + densityName + "/" + DisplayUtils.getDensityName();//快捷搜索直接指向当前引用使用的图片文件夹
    }

    @Override
    protected String getDefaultBuildinDataFolder(String densityName) {
        return "fastsearch-" + densityName + "/" + DisplayUtils.getDefaultDensity();//快捷搜索直接指向当前引用使用的图片文件夹
    }

    @Override
    protected String getDataFileName() {
        return "fastsearch.json";
    }

    @Override
    public boolean update(Context context, String data) {
        FileWriter fileWriter = null;
        PrintWriter out = null;
        try {
            if(TextUtils.isEmpty(data)) return false;
            // The short MD5 of the content is the version, so identical data maps to the same
            // folder.
            String version = Md5Utils.md5Short(data);

            File base = getVersionableFileFolder(context, "/" + getVersionFileNameWithoutExtension(version));
            File dataFile = new File(base, getDataFileName());
            fileWriter = new FileWriter(dataFile);
            out = new PrintWriter(fileWriter);
            out.write(data);
            out.flush();
            // PrintWriter does not throw on write errors, so checkError is the only signal; it
            // becomes an IOException and the method returns false.
            if(out.checkError()) throw new IOException("error writing data file: " + dataFile.getAbsolutePath());
            // The version is recorded only after the file is fully written.
            persistLocalVersion(context, version);
            setVersionHash(context, version);
            persistLocalVersion(context, version);
            notifyListener();

            cleanOldDataThread(context);
            return true;
        } catch (SecurityException e) {
            Logger.errorWithThrowable("FastSearchVersionableData", "error in update data...", e);
        } catch (IOException e) {
            Logger.errorWithThrowable("FastSearchVersionableData", "error in update data...", e);
        } finally {
            // Both writers are closed on every path; other runtime exceptions still propagate
            // after this.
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
}
