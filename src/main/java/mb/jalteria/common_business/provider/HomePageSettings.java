/*
 * Parses a JSON settings payload into an object holding an expiry in hours, a videoDownload value
 * and an h123 value, and stores those values in KvPrefs. fromJson compares the parsed strings with
 * the stored ones and broadcasts onSettingsChanged when a non-empty value differs. save writes the
 * values afterwards, so fromJson has to run before save for the comparison to see a change.
 * expireTime and videoDownload use keys scoped to the current region and language, while h123 uses
 * a key without them.
 */
package mb.jalteria.common_business.provider;

import app.util.LocaleUtils;

import android.text.TextUtils;

import core.registry.ListenerBroadcaster;
import mb.jalteria.common.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

import events.ThreadPoolHolder;

public class HomePageSettings {
    /**
     * The region and language are fixed when the class loads; formatKey fills the %s, so
     * "expireTime" becomes "homepage_settings_<region>_<language>_expireTime".
     */
    private static final String keyFormat = "homepage_settings_" + LocaleUtils.region + "_" + LocaleUtils.languageTag + "_%s";

    private int expireTime;
    private String videoDownload;
    private String h123;

    public static int getExpireTime() {
        // Returns 0 when nothing has been saved, and VersionableDataProvider.getTimeInterval
        // treats 0 as "use the one-day default".
        return KvPrefs.getIntValue(formatKey("expireTime"), 0);
    }


    /**
     * Private, so instances come only from fromJson.
     */
    private HomePageSettings() {

    }

    public String getH123() {
        return h123;
    }

    public String getVideoDownload() {
        return videoDownload;
    }

    /**
     * Unlike formatKey, this key carries no region or language, so the stored h123 value is shared
     * across locales.
     */
    public static String buildKey(String key) {
        return "homepage_settings_" + key;
    }

    public static String formatKey(String key) {
        return String.format(keyFormat, key);
    }

    public static void logMessage(String msg) {
        LogUtils.log("HomePageSettingBean", msg);
    }

    public static HomePageSettings fromJson(String jsonStr) {
        // A null or empty payload gives null, which save ignores.
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        HomePageSettings homePageSettings = new HomePageSettings();
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            // optInt and optString return 0 and "" for missing fields, so absent fields never
            // throw here.
            homePageSettings.expireTime = jsonObject.optInt("expireTime");
            homePageSettings.videoDownload = jsonObject.optString("videoDownload");
            homePageSettings.h123 = jsonObject.optString("h123");

            // A change counts only when the new value is non-empty and differs from the stored
            // one, so an empty incoming value never triggers the broadcast. Each lookup uses the
            // same key that save writes to.
            boolean updateVideo = !TextUtils.isEmpty(homePageSettings.videoDownload) && !TextUtils.equals(homePageSettings.videoDownload, KvPrefs.getStringValue(formatKey("videoDownload"), ""));
            boolean updateHome123 = !TextUtils.isEmpty(homePageSettings.h123) && !TextUtils.equals(homePageSettings.h123, KvPrefs.getStringValue(buildKey("h123"), ""));

            if (updateVideo || updateHome123) {
                 // The broadcast fires before anything is saved, so listeners receive the new
                 // object while KvPrefs still holds the old values.
                 ListenerBroadcaster.createBroadcaster(ThreadPoolHolder.class).onSettingsChanged(homePageSettings);
            }

            return homePageSettings;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Malformed JSON ends here with null.
        return null;
    }

    public static void save(HomePageSettings homePageSettings) {
        if (homePageSettings == null) {
            return;
        }
        // Empty strings are written as well, overwriting any earlier non-empty value.
        KvPrefs.saveInt(formatKey("expireTime"), homePageSettings.expireTime);
        KvPrefs.saveString(formatKey("videoDownload"), homePageSettings.videoDownload);
        KvPrefs.saveString(buildKey("h123"), homePageSettings.h123);
    }
}
