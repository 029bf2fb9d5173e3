/*
 * Locates data files for a versioned data set, preferring a downloaded copy on disk and falling
 * back to APK assets searched along a chain of folder keys. The constructor and refreshKeyChain
 * fill the static mVersionDataKeyChain. getInputStream and getBuildInputStream walk that chain in
 * order and, for each key, try getBuildinDataFolder and then, when mWithDensity is set,
 * getDefaultBuildinDataFolder. Results come back as a DataStream that the caller must close.
 * doUpgradeNow extends the parent's upgrade by unpacking the archive next to itself, and
 * subclasses supply the two folder mappings.
 */
package mb.jalteria.common_business.provider;

import app.util.LocaleUtils;
import app.util.Logger;

import app.device.MiuiFlags;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.zip.ZipFile;

import mb.jalteria.common.util.LogUtils;
import mb.jalteria.common.util.ZipUtils;

import app.util4.DeviceInfo;

public abstract class VersionableDataLoader extends VersionableDataProvider {

    private static final String LOGTAG = "VersionableData";
    public static final String DEFAULT = "default";
    protected static final String SUFFIX = "zip";
    protected boolean mWithDensity = true;
    /**
     * Static, so all instances share one chain, and each construction or refreshKeyChain call
     * replaces it for every subclass.
     */
    protected static String[] mVersionDataKeyChain;

    protected VersionableDataLoader() {
        // build-in data folders are looked up in this order
        ArrayList<String> arr = new ArrayList<String>();
        // Order is carrier (skipped when it is "unknown"), then "default", then the language tag
        // if non-null. A carrier of "unknown" with tag "en-US" gives ["default", "en-US"].
        if (!TextUtils.equals(DeviceInfo.getCarrier(), "unknown")) {
            arr.add(DeviceInfo.getCarrier());
        }
        arr.add(DEFAULT);
        String lang = LocaleUtils.languageTag;
        if (lang != null) {
            arr.add(lang);
        }
        mVersionDataKeyChain = arr.toArray(new String[arr.size()]);
    }

    public static class DataStream {
        private InputStream stream;
        private ZipFile zipFile;

        public DataStream(InputStream stream, ZipFile zipFile,
                String localRoot, boolean isZip) {
            this.stream = stream;
            this.zipFile = zipFile;
        }

        /**
         * Closes the stream first and then the zip file, swallowing IOException and
         * OutOfMemoryError. A field is nulled only after its close succeeds, so a repeated call
         * skips what is already closed.
         */
        public void close() {
            if (stream != null) {
                try {
                    stream.close();
                    stream = null;
                } catch (IOException | OutOfMemoryError e) {
                }
            }
            if (zipFile != null) {
                try {
                    zipFile.close();
                    zipFile = null;
                } catch (IOException | OutOfMemoryError e) {
                }
            }
        }

        public InputStream getStream() {
            return stream;
        }
    }

    protected abstract String getBuildinDataFolder(String country);

    protected abstract String getDefaultBuildinDataFolder(String country);

    @Override
    protected boolean doUpgradeNow(Context context, String version,
            String targetFile) throws IOException {
        // Unzips only when the parent reports success. The destination is the target path with
        // ".zip" removed, so "/d/a-en-full.zip" unpacks into "/d/a-en-full". String.replace
        // removes every ".zip" occurrence in the path, not just the suffix.
        boolean result = super.doUpgradeNow(context, version, targetFile);
        if (result) {
            if (Logger.isEnabled()) {
                Logger.warning(LOGTAG, "unzip file" + targetFile);
            }
            ZipUtils.unzip(targetFile, targetFile.replace(".zip", ""));
        }
        return result;
    }

    /**
     * An empty page means the main data file from getDataFileName. The method returns null when
     * nothing can be opened and returns a DataStream otherwise.
     */
    public DataStream getInputStream(Context context, String page,
            boolean isReadImage)
            throws IOException {

        InputStream in = null;
        ZipFile zip = null;
        if (TextUtils.isEmpty(page)) {
            page = getDataFileName();
        }
        String localRoot = null;

        String localVersion = getLocalVersion(context);
        LogUtils.debug(LOGTAG, "getInputStream, page: " + page + ", localVersion: " + localVersion + ", isReadImage: " +isReadImage);
        // The downloaded copy is tried only when a local version exists, while images are always
        // tried from the image folder, even without a version.
        if (!TextUtils.isEmpty(localVersion) || isReadImage) {
            // read local downloaded data first
            File file = new File(getVersionableFileFolder(context).getAbsolutePath() + File.separator + getVersionFileNameWithoutExtension(
                    getLocalVersion(context)), page);
            if (isReadImage) {
                file = new File(getVersionableImageFileFolder(context).getAbsolutePath() + File.separator + page);
            }
            try {
                in = new FileInputStream(file);
                localRoot = "file://" + file.getParent() + "/";
                return new DataStream(in, zip, localRoot, false);
            } catch (Exception e) {
                if (Logger.isEnabled()) {
                    Logger.warning(LOGTAG, "Warning: can not open file: "
                            + file.getAbsolutePath() + ". Try to continue");
                }
                // For the main data file, a failed open of the downloaded copy returns null
                // instead of falling back to assets. Other pages continue to the built-in search.
                if (TextUtils.equals(page, getDataFileName())) {
                    return null;
                }
            }
        }

        AssetManager assets = context.getAssets();
        // For each key, a FileNotFoundException on the specific folder moves on to the default
        // folder. Any other failure, including a failed second open, is logged and the search
        // moves to the next key.
        for (String key : mVersionDataKeyChain) {
            String path = null;
            try {
                path = getBuildinDataFolder(key) + "/" + page;
                try {
                    in = assets.open(path);
                    if (Logger.isEnabled()) {
                        Logger.verbose(LOGTAG, "Load data from build in: "
                                + path);
                    }
                    localRoot = "file:///android_asset/"
                            + getBuildinDataFolder(key)
                            + "/";
                    return new DataStream(in, zip, localRoot, true);
                } catch (FileNotFoundException e) {
                    // try next one
                }
                // With mWithDensity false, only the specific folder is tried for each key.
                if (!mWithDensity)
                    continue;
                path = getDefaultBuildinDataFolder(key) + "/" + page;
                in = assets.open(path);
                if (Logger.isEnabled()) {
                    Logger.verbose(LOGTAG, "Load data from build in: " + path);
                }
                localRoot = "file:///android_asset/"
                        + getDefaultBuildinDataFolder(key)
                        + "/";
                return new DataStream(in, zip, localRoot, true);
            } catch (Exception e) {
                if (Logger.isEnabled()) {
                    Logger.warning(LOGTAG, "Warning: can not open file: "
                            + path + ". Try to continue");
                }
            }
        }
        Logger.error(LOGTAG, "Error: can not find any potential data file.");
        return null;
    }

    /**
     * Runs the same asset search as getInputStream but never looks at downloaded files, so it
     * always reflects the shipped data.
     */
    public DataStream getBuildInputStream(Context context, String page)
            throws IOException {

        InputStream in = null;
        ZipFile zip = null;
        if (TextUtils.isEmpty(page)) {
            page = getDataFileName();
        }
        String localRoot = null;

        AssetManager assets = context.getAssets();
        for (String key : mVersionDataKeyChain) {
            String path = null;
            try {
                path = getBuildinDataFolder(key) + "/" + page;
                try {
                    in = assets.open(path);
                    if (Logger.isEnabled()) {
                        Logger.verbose(LOGTAG, "Load data from build in: "
                                + path);
                    }
                    localRoot = "file:///android_asset/"
                            + getBuildinDataFolder(key)
                            + "/";
                    return new DataStream(in, zip, localRoot, true);
                } catch (FileNotFoundException e) {
                    // try next one
                }
                if (!mWithDensity)
                    continue;
                path = getDefaultBuildinDataFolder(key) + "/" + page;
                in = assets.open(path);
                if (Logger.isEnabled()) {
                    Logger.verbose(LOGTAG, "Load data from build in: " + path);
                }
                localRoot = "file:///android_asset/"
                        + getDefaultBuildinDataFolder(key)
                        + "/";
                return new DataStream(in, zip, localRoot, true);
            } catch (Exception e) {
                if (Logger.isEnabled()) {
                    Logger.warning(LOGTAG, "Warning: can not open file: "
                            + path + ". Try to continue");
                }
            }
        }
        Logger.error(LOGTAG, "Error: can not find any potential data file.");
        return null;
    }

    @Override
    public String getVersionableFileName(String format) {
        // An ID of "news", language "en" and format "full" give "news-en-full.zip".
        return String.format("%s-%s-%s.%s", getVersionDataID(), getLanguage(),
                format, SUFFIX);
    }

    @Override
    public String getVersionableOTAFileName(String format) {
        // The same inputs give "news-en-full-OTA.zip".
        return String.format("%s-%s-%s-%s.%s", getVersionDataID(), getLanguage(),
                format, "OTA", SUFFIX);
    }

    public void refreshKeyChain() {
        // Rebuilds the chain without the carrier: "default" is added only when
        // MiuiFlags.compatEnabled is set, followed by the language tag. If neither applies, the
        // chain is empty and both loaders skip their loops and return null.
        ArrayList<String> arr = new ArrayList<String>();
        if (MiuiFlags.compatEnabled) {
            arr.add(DEFAULT);
        }
        String lang = LocaleUtils.languageTag;
        if (lang != null) {
            arr.add(lang);
        }
        mVersionDataKeyChain = arr.toArray(new String[arr.size()]);
    }

}
