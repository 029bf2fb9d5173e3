/*
 * Wraps one SharedPreferences file named "kv_prefs" behind static getters and setters, most bound
 * to a fixed key and default, plus generic save and get methods that take the key from the caller.
 * initPrefs must run before any other method, because each one dereferences the static sPrefs
 * field without a null check and would throw a NullPointerException while it is unset. Every write
 * goes through apply(), so the in-memory value changes at once and the disk write happens
 * asynchronously. A few methods derive values: the JS downloader whitelist is seeded from an
 * embedded default when empty, and isBackgroundCheckDue combines two stored longs.
 */
package mb.jalteria.common_business.provider;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class KvPrefs {

    /**
     * Single handle shared by every method; it stays null until initPrefs assigns it.
     */
    private static SharedPreferences sPrefs;

    public static void initPrefs(Context context) {
        // Calling this again reassigns the handle for the same named file, so repeated
        // initialisation does not lose stored values.
        sPrefs = context.getSharedPreferences("kv_prefs",
                Context.MODE_MULTI_PROCESS);
    }

    public static boolean isHomeTabInLast() {
        return sPrefs.getBoolean("home_tab_in_last", true);
    }

    public static void setHomeTabInLast(boolean homeTabInLast) {
        sPrefs.edit().putBoolean("home_tab_in_last", homeTabInLast)
                .apply();
    }

    public static boolean isLocalQuicklinkHasUpdated() {
        return sPrefs.getBoolean("local_quicklink_has_updated", false);
    }

    public static void setLocalQuicklinkHasUpdated(boolean localQuicklinkHasUpdated) {
        sPrefs.edit().putBoolean("local_quicklink_has_updated", localQuicklinkHasUpdated)
                .apply();
    }

    public static boolean isShowIncognitoTip() {
        return sPrefs.getBoolean("pref_show_incognito_tip", true);
    }

    public static void setShowIncognitoTip(boolean show) {
        sPrefs.edit().putBoolean("pref_show_incognito_tip", show).apply();
    }

    /**
     * A null key is ignored. A value that is blank after trimming, such as "  ", is turned into
     * null, and putString with null removes the key. So saveString("k", "  ") followed by
     * getStringValue("k", "d") returns "d".
     */
    public static void saveString(String key, String value) {
        if (key == null) {
            return;
        }
        if (value != null && value.trim().length() == 0) {
            value = null;
        }
        sPrefs.edit().putString(key, value).apply();
    }

    /**
     * TextUtils.isEmpty skips both null and "" keys here and in saveLong and saveBoolean, while
     * saveString skips only null and would write under an empty key.
     */
    public static void saveInt(String key, int value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        sPrefs.edit().putInt(key, value).apply();
    }

    public static void saveLong(String key, long value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        sPrefs.edit().putLong(key, value).apply();
    }

    public static void saveBoolean(String key, boolean value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }

        sPrefs.edit().putBoolean(key, value).apply();
    }

    public static void setSuggestDeleteIconInterval(long interval){
        sPrefs.edit().putLong("suggest_delete_icon_interval", interval).apply();
    }

    public static long getSuggestDeleteIconInterval() {
        // The default is ten days in milliseconds: 10 * 24 * 60 * 60 * 1000 = 864,000,000.
        return sPrefs.getLong("suggest_delete_icon_interval", 10 * 24 * 60 * 60 * 1000L);
    }
    public static void setPrefFullscreenHostWhiteList(String value) {
        sPrefs.edit().putString("pref_fullscreen_host_white_list", value).apply();
    }

    public static String getPrefFullscreenHostWhiteList() {
        return sPrefs.getString("pref_fullscreen_host_white_list", null);
    }

    public static void setPrefIframeHijackWhiteList(String value) {
        sPrefs.edit().putString("pref_iframe_hijack_white_list", value).apply();
    }

    public static String getPrefIframeHijackWhiteList() {
        return sPrefs.getString("pref_iframe_hijack_white_list", null);
    }


    public static void setPrefReadmodeOrientation(int value) {
        sPrefs.edit().putInt("pref_readmode_orientation", value).apply();
    }

    public static int getPrefReadmodeOrientation() {
        // Falls back to 1 when nothing is stored, while text size and theme position fall back to
        // -1, so callers can tell "never set" apart for those two.
        return sPrefs.getInt("pref_readmode_orientation", 1);
    }

    public static void setPrefReadmodeTextSize(int value) {
        sPrefs.edit().putInt("pref_readmode_text_size", value).apply();
    }

    public static int getPrefReadmodeTextSize() {
        return sPrefs.getInt("pref_readmode_text_size", -1);
    }

    public static void setPrefReadmodeThemePosition(int value) {
        sPrefs.edit().putInt("pref_readmode_theme_position", value).apply();
    }

    public static int getPrefReadmodeThemePosition() {
        return sPrefs.getInt("pref_readmode_theme_position", -1);
    }

    /**
     * Returns 0 when no time is stored, and isBackgroundCheckDue then reports a check as due.
     */
    public static long getPrefKeyBackgroudCheckTime() {
        return sPrefs.getLong("pref_key_backgroud_check_time", 0L);
    }

    public static void setPrefDomainPattern(String value) {
        sPrefs.edit().putString("pref_domain_pattern", value).apply();
    }

    public static String getPrefDomainPattern() {
        return sPrefs.getString("pref_domain_pattern", null);
    }

    public static Set<String> getPrefAppForwardBlackList() {
        // getStringSet returns null when the key is absent, so callers must handle null here and
        // in the other set getters. The platform contract also forbids modifying the returned set
        // in place, so a changed set has to be passed back through the setter as a new instance.
        return sPrefs.getStringSet("pref_app_forward_black_list", null);
    }

    public static void setPrefAppForwardBlackList(Set<String> pref) {
        sPrefs.edit().putStringSet("pref_app_forward_black_list", pref).apply();
    }

    public static Set<String> getPrefAppForwardWhiteList() {
        return sPrefs.getStringSet("pref_app_forward_white_list", null);
    }

    public static void setPrefAppForwardWhiteList(Set<String> pref) {
        sPrefs.edit().putStringSet("pref_app_forward_white_list", pref).apply();
    }

    public static Set<String> getH123Whitelist() {
        return sPrefs.getStringSet("h123_whitelist", null);
    }

    public static void setH123Whitelist(Set<String> whitelist) {
        sPrefs.edit().putStringSet("h123_whitelist", whitelist).apply();
    }

    public static long getPrefKeyVersionUpdateInterval() {
        // The default is one day, 86,400,000 ms, and isBackgroundCheckDue uses it as the
        // threshold.
        return sPrefs.getLong("pref_key_version_update_interval", 24 * 60 * 60 * 1000L);
    }

    public static void setPrefKeyVersionUpdateInterval(long interval){
        sPrefs.edit().putLong("pref_key_version_update_interval", interval).apply();
    }

    public static boolean isNeedShowGuidePage() {
        return sPrefs.getBoolean("need_show_guide_page", true);
    }

    public static void setNeedShowGuidePage(boolean need) {
        sPrefs.edit().putBoolean("need_show_guide_page", need).apply();
    }

    public static int getAdblockStatisticsCounts() {
        return sPrefs.getInt("adblock_statistics_counts", 0);
    }

    public static void setAdblockStatisticsCounts(int count) {
        sPrefs.edit().putInt("adblock_statistics_counts", count).apply();
    }

    public static boolean isAutoShowTranslateTips() {
        return sPrefs.getBoolean("auto_show_translate_tips", true);
    }

    public static void setAutoShowTranslateTips(boolean autoShowTips) {
        sPrefs.edit().putBoolean("auto_show_translate_tips", autoShowTips).apply();
    }

    public static boolean isLastTabNavModeGrid() {
        return sPrefs.getBoolean("is_last_tab_nav_mode_grid", false);
    }

    public static void setReportNewsFeedType(String type) {
        sPrefs.edit().putString("report_news_feed_type", type).apply();
    }

    public static String getLastLanguage() {
        // The default is "" rather than null. Because setLastLanguage(null) removes the key, a
        // later read returns "" again.
        return sPrefs.getString("last_language", "");
    }

    public static void setLastLanguage(String language) {
        sPrefs.edit().putString("last_language", language).apply();
    }

    public static int getJsDownloaderVersion() {
        return sPrefs.getInt("js_downloader_version", 0);
    }

    public static void setJsDownloaderVersion(int version) {
        sPrefs.edit().putInt("js_downloader_version", version).apply();
    }

    public static boolean isJsDownloaderConfigEnabled() {
       return sPrefs.getBoolean("js_downloader_config_enable", false);
    }

    public static void setJsDownloaderConfigEnable(boolean jsDownloaderConfigEnable) {
        sPrefs.edit().putBoolean("js_downloader_config_enable", jsDownloaderConfigEnable)
                .apply();
    }

    public static void setJsDownloaderWhiteList(Set<String> whitelist) {
        sPrefs.edit().putStringSet("js_downloader_white_list", whitelist).apply();
    }


    public static Set<String> getJsDownloaderWhiteList() {
        // When the stored set is null or empty, a new set is built from the embedded default,
        // written back, and returned. An empty set stored through setJsDownloaderWhiteList is
        // therefore replaced on the next read.
        Set<String> jsWhiteList = sPrefs.getStringSet("js_downloader_white_list",null);
        if (jsWhiteList == null || jsWhiteList.size()==0){
            jsWhiteList = new HashSet<>();
            try{
                // Base64 text of a JSON object whose "whiteList" array supplies the default
                // entries. Base64.DEFAULT decoding accepts the embedded "\n" line breaks.
                String base64Encode = "eyJ3aGl0ZUxpc3QiOlsiaW5zdGFncmFtLmNvbSIsImZhY2Vib29rLmNvbSIsInR3aXR0ZXIuY29t\nIiwidmsuY29tIiwieG54eC50diIsInhueHguY29tIiwieHZpZGVvcy5jb20iLCJwcm9uaHViLmNv\nbSIsInBvcm5odWIuY29tIiwicG9ybmFkb28uY29tIiwiZGFpbHltb3Rpb24uY29tIl19\n";
                byte[] base64Bytes = Base64.decode(base64Encode, Base64.DEFAULT);
                String jsonString = new String(base64Bytes);
                JSONObject jo = new JSONObject(jsonString);
                // If the array is absent, optJSONArray returns null and ja.length() throws. The
                // catch below then handles it, and the empty set is returned without being stored.
                JSONArray ja = jo.optJSONArray("whiteList");
                for (int i = 0; i < ja.length(); i++){
                    jsWhiteList.add(ja.getString(i));
                }
                // Runs only after every entry has been added, so a parse failure partway through
                // never persists a partial list. Storing the set means later reads skip the
                // decoding.
                setJsDownloaderWhiteList(jsWhiteList);      // just write into file

            }catch (Exception e){
                // On any failure the exception is printed and the set is returned as filled so
                // far, which may be empty.
                e.printStackTrace();
            }
        }
        return jsWhiteList;
    }

    public static boolean isIncongnitoHasClicked() {
        return sPrefs.getBoolean("incongnito_has_clicked", false);
    }

    public static void markIncognitoClicked() {
        // The getter and this marker share the same key string, so both must change together.
        // Nothing in this class sets the flag back to false.
        sPrefs.edit().putBoolean("incongnito_has_clicked", true)
                .apply();
    }

    public static void setLastTabMiuihome(boolean is) {
        sPrefs.edit().putBoolean("last_tab_miuihome", is).apply();
    }

    public static boolean isBackgroundCheckDue() {
        // Due when more than the interval has passed since the last check time, or when that time
        // lies in the future. With the one-day default of 86,400,000 ms, a check 1,000,000 ms ago
        // gives false and one 90,000,000 ms ago gives true. An unset time of 0 gives true, since
        // the whole epoch offset exceeds the interval.
        return System.currentTimeMillis() - getPrefKeyBackgroudCheckTime() > getPrefKeyVersionUpdateInterval()
                || getPrefKeyBackgroudCheckTime() > System.currentTimeMillis();
    }
    public static Set<String> getDownloadReddotIdList() {
        return sPrefs.getStringSet("download_reddot_id_list", null);
    }

    public static void setDownloadReddotIdList(Set<String> pref) {
        sPrefs.edit().putStringSet("download_reddot_id_list", pref).apply();
    }


    public static long getBrowserActivateTime() {
        // Returns 0 until markBrowserActivateTime has stored a wall-clock timestamp.
        return sPrefs.getLong("browser_activate_time", 0);
    }

    public static void markBrowserActivateTime() {
        sPrefs.edit()
                .putLong("browser_activate_time",
                        System.currentTimeMillis())
                .apply();
    }

    public static boolean isDownListRefreshGuide() {
        return sPrefs.getBoolean("down_list_refresh_guide",true);
    }

    public static void dismissDownListRefreshGuide() {
        sPrefs.edit()
                .putBoolean("down_list_refresh_guide", false).apply();
    }

    public static boolean isNeedShowDownloaderGuide() {
        return sPrefs.getBoolean("need_show_downloader_guide",true);
    }

    public static void setNeedShowDownloaderGuide(boolean isFirstEntryHistoryPage) {
        // Stores the negation of the argument. Passing true writes false, so
        // isNeedShowDownloaderGuide then returns false.
        sPrefs.edit().putBoolean("need_show_downloader_guide", !isFirstEntryHistoryPage).apply();
    }

    public static boolean isFirstOpenForDefaultBrowser() {
        return sPrefs.getBoolean("first_open_for_default_browser", true);
    }

    public static void setFirstOpenForDefaultBrowser(boolean isFirstOpenForDefaultBrowser) {
        sPrefs.edit().putBoolean("first_open_for_default_browser", isFirstOpenForDefaultBrowser).apply();
    }

    public static boolean isShowDefaultBrowserGuideForDownload() {
        return sPrefs.getBoolean("show_default_browser_guide_for_download", false);
    }

    public static void setShowDefaultBrowserGuideForDownload(boolean showDefaultBrowserGuideForDownload) {
        sPrefs.edit().putBoolean("show_default_browser_guide_for_download", showDefaultBrowserGuideForDownload).apply();
    }

    /**
     * The generic getters do no key checks. If the key holds a value of another type,
     * SharedPreferences throws ClassCastException rather than returning the default.
     */
    public static String getStringValue(String key, String defaultValue) {
        return sPrefs.getString(key, defaultValue);
    }

    public static int getIntValue(String key, int defaultValue) {
        return sPrefs.getInt(key, defaultValue);
    }

    public static long getLongValue(String key, long defaultValue) {
        return sPrefs.getLong(key, defaultValue);
    }

    public static boolean getBooleanValue(String key, boolean defaultValue) {
        return sPrefs.getBoolean(key, defaultValue);
    }

    public static boolean isSwitchSyncBookmark() {
        return sPrefs.getBoolean("switch_sync_bookmark", true);
    }

    public static boolean isSwitchSyncHistory() {
        return sPrefs.getBoolean("switch_sync_history", true);
    }

    public static void setSwitchSyncBookmark(boolean switchSyncBookmark) {
        sPrefs.edit().putBoolean("switch_sync_bookmark", switchSyncBookmark).apply();
    }

    public static void setSwitchSyncHistory(boolean switchSyncHistory) {
        sPrefs.edit().putBoolean("switch_sync_history", switchSyncHistory).apply();
    }

    /**
     * A null name removes the key, and the getter then returns its null default.
     */
    public static void setYoutubeAccountName(String accountName) {
        sPrefs.edit().putString("youtube_account_name", accountName).apply();
    }
    public static String getYoutubeAccountName() {
        return sPrefs.getString("youtube_account_name", null);
    }

    public static void setYoutubeAccountAvatar(String accountAvatar) {
        sPrefs.edit().putString("youtube_account_avatar", accountAvatar).apply();
    }
    public static String getYoutubeAccountAvatar() {
        return sPrefs.getString("youtube_account_avatar", null);
    }

    public static void setSyncConfirmShowed(boolean isPushed) {
        // Stores the flag exactly as given under "sync_confirm_showed"; no default applies on
        // write.
        sPrefs.edit().putBoolean("sync_confirm_showed", isPushed)
                .apply();
    }
}
