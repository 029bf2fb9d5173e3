/*
 * Loads the search hot-word data set from the hot-word endpoint. Each non-empty response is stored
 * as keywords.json in a folder named from the content's short MD5. getInputStream reopens that
 * file for the recorded local version. The update interval is capped at one hour, and cleanup
 * keeps only the folder matching the current version hash. After a successful write the loader's
 * listeners and then the optional UpdateListener are notified.
 */
package app.data;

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

public class KeywordsData extends VersionableDataLoader {
    /**
     * Created lazily with double-checked locking on the TAG string; volatile makes other threads
     * see a fully built instance.
     */
    private static volatile KeywordsData instance = null;

    public static KeywordsData getInstance() {
        if (null == instance) {
            synchronized (TAG) {
                if (null == instance) {
                    instance = new KeywordsData();
                }
            }
        }
        return instance;
    }

    private static final String TAG = "ba.f";
    /**
     * Optional callback run by notifyListener after the base notification; null means no callback.
     */
    private UpdateListener listener = null;

    /**
     * 数据更新监听器
     */
    public interface UpdateListener {
        void onUpdated();
    }

    @Override
    public String getDataID() {
        return "keywords";
    }

    @Override
    public String getVersionDataID() {
        return "kw";
    }

    @Override
    public String getVersion() {
        return "1";
    }

    @Override
    public String getLastUpdateTimeKey() {
        return "keywords_last_update_time";
    }

    @Override
    public String checkUpdate(Context context) {
        // Each request carries the current time in milliseconds, fixed app version fields, the
        // locale's region and language, and the package name.
        final String timestamp = String.valueOf(System.currentTimeMillis());

        Map<String, String> post = new HashMap<String, String>();
        post.put("timestamp", timestamp);
        post.put("version_code", String.valueOf(20220322));
        post.put("server_code", "100");
        post.put("r", LocaleUtils.region);
        post.put("l", LocaleUtils.language);
        post.put("version_name", "3.9.3");
        post.put("pkg", context.getPackageName());

        String response = SecureRequest.request(getUpdateUrl(context), post);

        return response;
    }

    @Override
    protected String getUpdateUrl(Context context) {
        return ApiUrls.HOTWORD_URL;
    }

    @Override
    public DataStream getInputStream(Context context, String dataFileName, boolean loadImage) {
        // An empty name falls back to keywords.json.
        if (TextUtils.isEmpty(dataFileName)) {
            dataFileName = getDataFileName();
        }
        // With no recorded local version there is nothing to open, and null is returned.
        if (!TextUtils.isEmpty(getLocalVersion(context))) {
            File f = new File(getVersionableFileFolder(context).getAbsolutePath() + File.separator + getVersionFileNameWithoutExtension(getLocalVersion(context)), dataFileName);
            // 加载图片时改用图片目录中的文件
            if (loadImage) {
                f = new File(getVersionableImageFileFolder(context).getAbsolutePath() + File.separator + dataFileName);
            }
            try {
                DataStream dataStream = new DataStream(
                        new FileInputStream(f),
                        null,
                        "file://" + f.getParent() + "/",
                        false);
                return dataStream;
            } catch (Exception e) {
                // A file that cannot be opened is logged when logging is on, and the method then
                // returns null.
                if (Logger.isEnabled())
                    Logger.warning(TAG, "Warning: can not open file: " + f.getAbsolutePath());
            }
        }
        return null;
    }

    @Override
    public long getTimeInterval(Context context) {
        // Example: a base of 86,400,000 ms (one day) becomes 3,600,000 ms, while a base of
        // 1,800,000 ms is kept.
        long baseInterval = super.getTimeInterval(context);
        // 搜索热词的更新间隔最多一小时
        return Math.min(1000 * 60 * 60, baseInterval);
    }

    @Override
    public boolean update(Context context, String data) {
        FileWriter fileWriter = null;
        PrintWriter out = null;
        try {
            if (TextUtils.isEmpty(data)) return false;
            // The content's short MD5 is the version and the folder name, so unchanged data is
            // written to the same folder.
            String version = Md5Utils.md5Short(data);

            File base = getVersionableFileFolder(context, "/" + getVersionFileNameWithoutExtension(version));
            File dataFile = new File(base, getDataFileName());
            fileWriter = new FileWriter(dataFile);
            out = new PrintWriter(fileWriter);
            out.write(data);
            out.flush();
            // A write error seen by checkError returns false directly, without logging; the
            // finally block still closes both writers.
            if (out.checkError()) return false;
            // Versions are recorded only after a successful write; listeners are then notified and
            // old folders handed to cleanOldDataThread.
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
            if (fileWriter != null) {
                try {
                    fileWriter.close();
                } catch (IOException e) {
                }
            }
            if (out != null) {
                out.close();
            }
        }

        return false;
    }

    @Override
    protected String getBuildinDataFolder(String densityName) {
        // Built-in data lives in "kw-" plus the density name, e.g. "kw-xhdpi".
        return "kw-" + densityName;
    }

    @Override
    protected String getDefaultBuildinDataFolder(String defaultDensityName) {
        return "kw-" + defaultDensityName;
    }

    @Override
    protected boolean canDeleteFile(Context context, String deleteCandidate) {
        // noinspection ConstantConditions
        final String currentVersion = getVersionFileNameWithoutExtension(getVersionHash(context));
        // A candidate is deletable unless it matches the folder name derived from the current
        // version hash, so the active version's folder survives.
        return !deleteCandidate.equals(currentVersion);
    }

    @Override
    protected String getDataFileName() {
        return "keywords.json";
    }

    @Override
    public void notifyListener() {
        super.notifyListener();
        if (listener != null) {
            listener.onUpdated();
        }
    }
}
