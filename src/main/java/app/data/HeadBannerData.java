/*
 * Singleton loader that fetches the head banner JSON, stores it as headbanner.json in a folder
 * named after a short MD5 of the payload, and opens it again as a DataStream. The overrides supply
 * ids, file names and the URL, while VersionableDataLoader provides the folders, version storage
 * and listeners they use. The nested DataFiles helper does the request, write and open work, and
 * SearchEngineOutData reuses it too. A write records the new version only after the file has been
 * written, and open reads from the folder of the recorded version.
 */
package app.data;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import app.util.LocaleUtils;
import app.util.Logger;
import app.util.Md5Utils;
import app.util4.SecureRequest;
import browser.endpoints.ApiUrls;
import mb.jalteria.common_business.provider.VersionableDataLoader;

/**
 * Loader for the home page's head banner data (HOMEPAGE_HEADER_URL), kept as headbanner.json in a
 * folder named after the payload's hash. Its updates do not redraw the UI (DataUpdateManager).
 */
public class HeadBannerData extends VersionableDataLoader {
    private static final String TAG = "HeadBannerData";
    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static final HeadBannerData INSTANCE = new HeadBannerData();

    public static HeadBannerData getInstance() {
        return INSTANCE;
    }

    @Override
    public String getDataID() {
        return "headbanner";
    }

    @Override
    public String getVersionDataID() {
        return "headbanner";
    }

    @Override
    public String getVersion() {
        return "1";
    }

    @Override
    public String getLastUpdateTimeKey() {
        return "headbanner_last_update_time";
    }

    @Override
    protected String getDataFileName() {
        return "headbanner.json";
    }

    @Override
    protected String getUpdateUrl(Context context) {
        return ApiUrls.HOMEPAGE_HEADER_URL;
    }

    @Override
    protected String getBuildinDataFolder(String densityName) {
        // Both built-in folder lookups give the same path; for example, density "xhdpi" gives
        // headbanner-xhdpi in either case.
        return "headbanner-" + densityName;
    }

    @Override
    protected String getDefaultBuildinDataFolder(String densityName) {
        return "headbanner-" + densityName;
    }

    @Override
    public String checkUpdate(Context context) {
        return DataFiles.request(context, getUpdateUrl(context));
    }

    @Override
    public boolean update(Context context, String data) {
        return DataFiles.write(this, context, data, getDataFileName(), TAG);
    }

    @Override
    public DataStream getInputStream(Context context, String dataFileName, boolean loadImage) {
        // A null or empty name falls back to headbanner.json.
        return DataFiles.open(this, context, TextUtils.isEmpty(dataFileName) ? getDataFileName() : dataFileName, loadImage, TAG);
    }

    /**
     * Writing and reading the versioned data file, shared by the loaders whose payload is one
     * JSON document named after its hash.
     */
    static final class DataFiles {
        private DataFiles() {
        }

        /** Asks url for the data with the client's version, region and language. */
        static String request(Context context, String url) {
            // The body holds the current time in milliseconds, fixed version fields, the region
            // and language from LocaleUtils, and the package name. The result of
            // SecureRequest.request is returned unchanged.
            Map<String, String> post = new HashMap<String, String>();
            post.put("timestamp", String.valueOf(System.currentTimeMillis()));
            post.put("version_code", String.valueOf(20220322));
            post.put("server_code", "100");
            post.put("r", LocaleUtils.region);
            post.put("l", LocaleUtils.language);
            post.put("version_name", "3.9.3");
            post.put("pkg", context.getPackageName());
            return SecureRequest.request(url, post);
        }

        /** The version is recorded only after the file is written, so a failure keeps the old data. */
        static boolean write(VersionableDataLoader loader, Context context, String data, String fileName, String tag) {
            // A null or empty payload is refused before any file is touched.
            if (TextUtils.isEmpty(data)) {
                return false;
            }
            try {
                // The version comes from the content, so an identical payload always maps to the
                // same folder name.
                String version = Md5Utils.md5Short(data);
                File base = loader.getVersionableFileFolder(context, "/" + loader.getVersionFileNameWithoutExtension(version));
                // Replaces any existing file of the same name; an IOException here skips all of
                // the version bookkeeping below.
                java.nio.file.Files.write(new File(base, fileName).toPath(),
                        data.getBytes(StandardCharsets.UTF_8));
                // The new version is persisted and set, then listeners are told, and the cleanup
                // of old data is started last.
                loader.persistLocalVersion(context, version);
                loader.setVersionHash(context, version);
                loader.notifyListener();
                loader.cleanOldDataThread(context);
                return true;
            } catch (IOException | SecurityException e) {
                Logger.errorWithThrowable(tag, "error in update data...", e);
                return false;
            }
        }

        static DataStream open(VersionableDataLoader loader, Context context, String fileName, boolean loadImage, String tag) {
            String localVersion = loader.getLocalVersion(context);
            // With no recorded version nothing has been written yet, so there is nothing to open.
            if (TextUtils.isEmpty(localVersion)) {
                return null;
            }
            // Images come from the image folder; data files come from the recorded version's
            // folder, the same path that write used.
            File f = loadImage
                    ? new File(loader.getVersionableImageFileFolder(context), fileName)
                    : new File(new File(loader.getVersionableFileFolder(context), loader.getVersionFileNameWithoutExtension(localVersion)), fileName);
            try {
                return new DataStream(new FileInputStream(f), null, "file://" + f.getParent() + "/", false);
            } catch (IOException e) {
                Logger.warning(tag, "can not open file: " + f.getAbsolutePath());
                return null;
            }
        }
    }
}
