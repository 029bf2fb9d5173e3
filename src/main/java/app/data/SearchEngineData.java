/*
 * Supplies the versioned search engine list to the VersionableDataLoader base class, which drives
 * checking, storing and reading. checkUpdate sends region, language, package and device details to
 * the search engine endpoint and returns the reply. update writes a non-empty reply to
 * searchengine.json inside a folder named after its short MD5, records that hash as the local
 * version and notifies listeners. getInputStream reads the stored file, or the bundled copy when
 * no version is stored.
 */
package app.data;

import browser.endpoints.ApiUrls;
import app.util.DisplayUtils;
import app.util.LocaleUtils;
import app.util.Logger;
import app.util.Md5Utils;
import app.util4.SecureRequest;
import identity.AnonymousIdentity;
import mb.jalteria.common.util.LogUtils;
import mb.jalteria.common_business.provider.VersionableDataLoader;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Map;

public class SearchEngineData extends VersionableDataLoader {
	private static final String TAG = "ba.g";
	private static SearchEngineData INSTANCE = new SearchEngineData();

	/**
	 * A plain static flag, set and read through setEnabled and isEnabled; nothing in this class
	 * reads it.
	 */
	public static boolean enabled = false;

	public static SearchEngineData getInstance() {
		return INSTANCE;
	}

	public static boolean isEnabled() {
		return enabled;
	}

	public static void setEnabled(boolean flag) {
		enabled = flag;
	}

	@Override
	public String getVersion() {
		return "1";
	}

	@Override
	public String getDataID() {
		return "searchengine";
	}

	@Override
	protected String getDataFileName() {
		return "searchengine.json";
	}

	/**
	 * A null context gives an empty string, as does a value that was never set.
	 */
	public String getOldSearchEngine(Context context) {
		if (context == null) {
			return "";
		} else {
			return context.getSharedPreferences("VersionableDataInfo", Context.MODE_PRIVATE).getString("old_searchEngine",
					"");
		}
	}

	@Override
	protected String getDefaultBuildinDataFolder(String s) {
		return (new StringBuilder()).append("searchengine-").append(s).append("/")
				.append(DisplayUtils.getDefaultDensity()).toString();
	}

	@Override
	public String getVersionDataID() {
		return "searchengine";
	}

	@Override
	protected String getBuildinDataFolder(String s) {
		return (new StringBuilder()).append("searchengine-").append(s).append("/")
				.append(DisplayUtils.getDensityName()).toString();
	}

	@Override
	public String getLastUpdateTimeKey() {
		return "searchengine_last_update_time";
	}

	@Override
	protected String getUpdateUrl(Context context) {
		return ApiUrls.SEARCH_ENGINE_URL;
	}

	@Override
	public String checkUpdate(Context context) {
		String t = String.valueOf(System.currentTimeMillis());
		Map<String, String> map = new HashMap<String, String>();
		map.put("timestamp", t);
		// Version code and name are sent as fixed literals, unlike RemoteConfigFetcher, which
		// reads them from AppContext.
		map.put("version_code", String.valueOf(20220322));
		map.put("server_code", "100");
		map.put("r", LocaleUtils.region);
		map.put("l", LocaleUtils.language);
		map.put("version_name", "3.9.3");
		map.put("pkg", context.getPackageName());
		map.put("model", Build.MODEL);
		String ret = SecureRequest.requestWithKey(getUpdateUrl(context),
				map, AnonymousIdentity.INSTANCE.get());
		LogUtils.debug(TAG, "ret:" + ret);
		return ret;
	}

	@Override
	public boolean update(Context context, String jsonConfig) {
		if (!TextUtils.isEmpty(jsonConfig)) {
			FileWriter fw = null;
			PrintWriter pw = null;
			try {
				// The short MD5 of the content names both the version folder and the stored
				// version, so identical content always maps to the same folder.
				String md5 = Md5Utils.md5Short(jsonConfig);
				File outputFile = getVersionableFileFolder(context, "/" + getVersionFileNameWithoutExtension(md5));
				File file = new File(outputFile, getDataFileName());
				fw = new FileWriter(file);
				pw = new PrintWriter(fw);
				pw.write(jsonConfig);
				pw.flush();
				// PrintWriter does not throw on write errors, so checkError is the only way a
				// failed write reaches the IOException handler and returns false before the
				// version is recorded.
				if (pw.checkError()) {
					throw new IOException("write failed: " + file.getAbsolutePath());
				}
				persistLocalVersion(context, md5);
				setVersionHash(context, md5);
				persistLocalVersion(context, md5);
				// Listeners are told only after the new hash is saved, so a read they trigger
				// resolves to the new folder; cleanOldDataThread comes last, once the new version
				// is in place.
				notifyListener();
				cleanOldDataThread(context);
				return true;
			} catch (SecurityException e) {
				Logger.errorWithThrowable(TAG, "error in update data...", e);
			} catch (IOException e) {
				Logger.errorWithThrowable(TAG, "error in update data...", e);
			} finally {
				try {
					if (fw != null) {
						fw.close();
					}
				} catch (IOException e) {
				}
				if (pw != null) {
					pw.close();
				}
			}
		}
		return false;
	}

	@Override
	public VersionableDataLoader.DataStream getInputStream(Context context, String fileName, boolean findInImageFolder) {
		// An empty name falls back to searchengine.json.
		if (TextUtils.isEmpty(fileName)) {
			fileName = getDataFileName();
		}
		if (!TextUtils.isEmpty(getLocalVersion(context))) {
			File versionFileFolder = getVersionableFileFolder(context);
			File file = new File(versionFileFolder.getAbsolutePath() + File.separator
					+ getVersionFileNameWithoutExtension(getLocalVersion(context)), fileName);
			// With findInImageFolder the file is taken straight from the image folder, without the
			// version subfolder.
			if (findInImageFolder) {
				File imageFileFolder = getVersionableImageFileFolder(context);
				file = new File(imageFileFolder.getAbsolutePath() + File.separator + fileName);
			}

			FileInputStream fis = null;
			try {
				fis = new FileInputStream(file);
				VersionableDataLoader.DataStream stream = new VersionableDataLoader.DataStream(
						fis,
						null,
						"file://" + file.getParent() + "/",
						false
				);
				return stream;
			} catch (Exception e) {
				if (Logger.isEnabled()) {
					Logger.warning(TAG, "Warning: can not open file: " + file.getAbsolutePath());
				}
				// If a stored version exists but its file cannot be opened, the result is null;
				// the bundled copy is not tried.
				return null;
			}
		}
		// Nothing downloaded yet: the engine list bundled in the assets (getBuildinDataFolder).
		try {
			return getBuildInputStream(context, fileName);
		} catch (IOException e) {
			return null;
		}
	}

	public void setOldSearchEngine(Context context, String searchEngine) {
		// A null context makes this a no-op.
		if (context == null) {
			return;
		}
		context.getSharedPreferences("VersionableDataInfo", Context.MODE_PRIVATE).edit()
				.putString("old_searchEngine", searchEngine).apply();
	}

}
