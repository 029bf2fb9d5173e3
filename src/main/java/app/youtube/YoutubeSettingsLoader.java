/*
 * Loads homepage settings from an API endpoint at most once every twelve hours, through a lazily
 * created singleton. Each response passes the youtube version and download URL to the instructions
 * manager. The load time is then stored in key-value prefs, and that stored time decides when the
 * next load is due.
 */
package app.youtube;

import java.util.List;

import app.loader.ApiLoader;
import app.loader.DataLoader.ResultCallback;
import browser.endpoints.ApiUrls;
import mb.jalteria.common_business.provider.HomePageSettings;
import mb.jalteria.common_business.provider.KvPrefs;
import mb.jalteria.news.webconverter.InstructionsManager;

import org.json.JSONObject;

public class YoutubeSettingsLoader extends ApiLoader<String> {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile YoutubeSettingsLoader instance;

    private YoutubeSettingsLoader() {
    }

    /**
     * Checks once without the lock and again inside it, so at most one instance is created across
     * threads.
     */
    public static YoutubeSettingsLoader getInstance() {
        if (instance == null) {
            synchronized (YoutubeSettingsLoader.class) {
                if (instance == null) {
                    instance = new YoutubeSettingsLoader();
                }
            }
        }

        return instance;
    }

    // Due when never loaded or when the last load is more than 12 hours old.
    private static boolean isUpdateDue() {
        // 43200000 ms is 12 hours; a stored time of 0 means never loaded, so a load is due.
        long lastModifyTime = KvPrefs.getLongValue(HomePageSettings.formatKey("key_youtube_last_modify_time"), 0L);
        if ((lastModifyTime == 0L)
                || ((System.currentTimeMillis() - lastModifyTime) > 43200000L)) {
            return true;
        }

        return false;
    }

    @Override
    public void loadWithoutParams(ResultCallback<String> callback) {
        // The callback argument is ignored and null is passed up, so callers get no result through
        // it.
        super.loadWithoutParams(null);
    }

    @Override
    public String getEndpoint() {
        return ApiUrls.APPS_HOMEPAGE_SETTING_URL;
    }

    @Override
    public String getAppKey() {
        return "YOUR_APP_KEY";
    }

    @Override
    public String getAppSecret() {
        return "YOUR_APP_SECRET";
    }

    /**
     * Starts a load only when isUpdateDue says one is due; otherwise does nothing.
     */
    public void loadIfDue() {
        if (!isUpdateDue()) {
            return;
        }

        loadWithoutParams(null);
    }

    @Override
    public int getType() {
        return 48;
    }

    @Override
    protected String getLoaderName() {
        return "YoutubeSettingsLoader";
    }

    @Override
    public List<String> convert(String response) {
        try {
            JSONObject jsonRoot = new JSONObject(response);
            JSONObject jsonObj = jsonRoot.optJSONObject("youtube");
            if (jsonObj != null) {
                // A missing youtubeVersion is passed as 0.
                InstructionsManager.getInstance().checkUpdate(jsonObj.optInt("youtubeVersion", 0), jsonObj.optString("youtubeDownloadUrl"));
            }

            // Saved only after the response parses as JSON, so a response that fails to parse
            // leaves the next call still due.
            KvPrefs.saveLong(HomePageSettings.formatKey("key_youtube_last_modify_time"), System.currentTimeMillis());
        } catch (Exception e) {
        }

        return null;
    }
}
