/*
 * Wraps the app's default SharedPreferences in a lazily created singleton that offers typed
 * getters and setters for browser settings and pushes those settings into each WebView handed to
 * addWebView. addWebView sets the global cookie policy the first time, binds the user-agent
 * helper, applies the current settings and keeps only a weak reference to the view. The instance
 * listens to its own preferences: a change to any key in reloadKeys reapplies settings to every
 * live WebView, and a search-engine key rebuilds the cached SearchEngine and broadcasts the
 * change. Static flags and daysSinceBoot are shared process-wide. The clear methods wipe WebView
 * caches, cookies, storage, credentials and related data.
 */
package com.mb.org.chromium.chrome.browser;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.GeolocationPermissions;
import android.webkit.WebIconDatabase;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewDatabase;

import app.context2.AppContext;
import app.bookmark.sync.BookmarkSyncManager;
import com.m.jalteria.mini.R;
import com.mb.org.chromium.chrome.browser.omnibox.suggestions.HistoryStore;
import com.mb.org.chromium.chrome.browser.privacy.PrivacyManager;
import com.mb.org.chromium.chrome.browser.search.SearchEngineDataProvider;
import com.mb.org.chromium.chrome.browser.webview.MiWebView;

import config.RemoteConfigManager;

import cookiesync.CookieSyncHelper;

import app.util4.DeviceInfo;

import app.history.sync.HistorySyncManager;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.LinkedList;

import mb.jalteria.common.util.LogUtils;
import mb.jalteria.common_business.app.Common;
import mb.jalteria.common_business.provider.KvPrefs;

import app.menu.NightModeHandler;

import core.registry.ListenerBroadcaster;

import resolverdata.ResolverDataCleaner;

import searchengine.SearchEngine;
import searchengine.SearchEngineChangedEvent;
import searchengine.SearchEngineFactory;

import app.device.MiuiFlags;
import app.device.SystemUtil;

import app.translate.TranslateUtils;

import app.util.LocaleUtils;
import app.util.Logger;

import app.browser.FullscreenUrlChecker;
import app.browser.UserAgentManager;

import androidx.webkit.WebSettingsCompat;
import androidx.webkit.WebViewFeature;

import app.webview.MiWebViewFactory;

public class BrowserPreferences implements SharedPreferences.OnSharedPreferenceChangeListener {

    private static final String logTag = BrowserPreferences.class.getName();
    private static String processSuffix;
    private static boolean initialized = false;
    /**
     * Stays -1 until recordBootTime runs; after that call it is 0 or more.
     */
    public static int daysSinceBoot = -1;
    private UserAgentManager webViewHelper;
    private SharedPreferences prefs;
    private static boolean incognitoMode;
    private static boolean externalSearchEnabled;
    private static boolean forceDefaultSearch;
    private boolean blockImagesOnMetered = false;
    private Context appContext;
    /**
     * Starts true and is cleared by the first applyCookiePolicy call, so addWebView sets cookie
     * acceptance only once, before the first view is registered.
     */
    private boolean cookieInitPending = true;
    /**
     * Cached engine; refreshSearchEngine replaces it when the configured name differs, when it is
     * null, or when a rebuild is forced.
     */
    private SearchEngine searchEngine;
    private NightModeHandler nightModeListener;
    /**
     * Weak references let registered WebViews be garbage-collected; reloadAllWebViews drops
     * cleared entries, and both addWebView and reloadAllWebViews lock this list while using it.
     */
    private LinkedList<WeakReference<WebView>> webViews;
    /**
     * A change to any of these keys makes onSharedPreferenceChanged reapply settings to all
     * registered WebViews.
     */
    private final static String[] reloadKeys = {
            "enable_javascript",
            "enable_night_read_mode",
            "pref_text_zoom_size",
            "autofit_pages",
            "force_userscalable",
            "block_popup_windows",
            "load_page",
            "enable_accessibility",
            "save_formdata",
            "wide_viewport",
            "enable_adblock",
            "user_agent",
            "accept_cookies",
            "enable_cloud_speedup"
            };
    /**
     * Read once in the constructor and applied as the WebView background depending on night read
     * mode.
     */
    private int normalBackgroundColor;
    private int nightBackgroundColor;

    /**
     * Linear scan of reloadKeys; a null key matches nothing and returns false.
     */
    private boolean isReloadKey(String key) {
        for (String reloadKey : reloadKeys) {
            if (reloadKey.equals(key)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The singleton keeps the application context, not the caller's context, and registers itself
     * for changes on the same preferences it reads.
     */
    private BrowserPreferences(Context context) {

        appContext = context.getApplicationContext();
        prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
        webViews = new LinkedList<>();
        prefs.registerOnSharedPreferenceChangeListener(this);
        
        normalBackgroundColor = appContext.getResources().getColor(R.color.webview_color_normal);
        nightBackgroundColor = appContext.getResources().getColor(R.color.webview_color_night);

        // Flag polled by awaitInitialized; it is set before getInstance can return the instance.
        initialized = true;

        webViewHelper = UserAgentManager.getInstance();

    }
    /**
     * Holder idiom: the instance is built on the first getInstance call, and class initialisation
     * makes that creation happen once even across threads.
     */
    private static class SingletonHolder{
    	private static final BrowserPreferences instance = new BrowserPreferences(AppContext.getContext());
    }
    public static BrowserPreferences getInstance() {
        return SingletonHolder.instance;
    }
    public static void setWebViewDebugging(boolean debug){
    }
    /**
     * Returns a non-empty value stored under the key named by LocaleUtils.region; otherwise "en"
     * in India, otherwise LocaleUtils.language.
     */
    public static String getDefaultLanguage() {
        String language = getInstance().getStringPref(LocaleUtils.region);
        if (!TextUtils.isEmpty(language)) {
            return language;
        }
        if (LocaleUtils.isIndia()) {
            return "en";
        }
        return LocaleUtils.language;
    }

    private void maybeInitAnalytics(){
		if (DeviceInfo.isDevBuild()) {
			SystemUtil.getUserAgentProfileUrl();
		}
	}


	/**
	 * Waits on the class monitor until initialized is true, and keeps waiting after an interrupt.
	 * When reached through an instance, the flag is already true, so the loop exits at once.
	 */
	private static void awaitInitialized() {
        synchronized (BrowserPreferences.class) {
            while (!initialized) {
                try {
                    BrowserPreferences.class.wait();
                } catch (InterruptedException e) {
                    continue;
                }
            }
        }
    }

    public static String getProcessSuffix(){
        return processSuffix;
    }
    /**
     * The suffix is always stored, but it is passed to WebView only on API 28 and above and only
     * when non-empty; WebView accepts it only before any WebView is created in the process.
     */
    public static void setDataDirectorySuffix(String processSuffix){
        BrowserPreferences.processSuffix = processSuffix;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                && !TextUtils.isEmpty(processSuffix)) {
            WebView.setDataDirectorySuffix(processSuffix);
        }
    }

    public static boolean isReaderModeAvailable(){
        return true;
    }

    private String getStringPref(String key) {
        return prefs.getString(key, "");
    }

    public String getAcceptCookiesStatus(){
        return prefs.getString("accept_cookies_status", "1");
    }

    public void setAcceptCookiesStatus(String status){
        prefs.edit().putString("accept_cookies_status", status).apply();
    }

    public long getBookmarkLastUpdateTime(){
        return prefs.getLong("bookmark_last_update_time", -1);
    }

    public void setBookmarkLastUpdateTime(long time){
        prefs.edit().putLong("bookmark_last_update_time", time).apply();
    }

    public long getHistoryLastUpdateTime(){
        return prefs.getLong("history_last_update_time", -1);
    }

    public void setHistoryLastUpdateTime(long time){
        prefs.edit().putLong("history_last_update_time", time).apply();
    }

    public int getTextZoomSize(){
        // Stored as a string; "100" means no zoom. A stored value that is not a number makes
        // Integer.valueOf throw NumberFormatException.
        awaitInitialized();
        return Integer.valueOf(prefs.getString("pref_text_zoom_size", "100"));
    }

    public static boolean isDefaultTextZoom(String value){
        return "100".equals(value);
    }

    public boolean isJavascriptEnabled(){
        return prefs.getBoolean("enable_javascript", true);
    }

    public boolean isAutofitPages(){
        // The default depends on the device flag: autofit is off by default only when
        // isCmCustomization is true.
        return prefs.getBoolean("autofit_pages", !MiuiFlags.isCmCustomization);
    }

    public boolean isBlockPopupWindows() {
        return prefs.getBoolean("block_popup_windows", false);
    }

    public static boolean isIncognitoMode(){
        return incognitoMode;
    }
    
    public static boolean isExternalSearchEnabled(){
        return externalSearchEnabled; 
    }
    
    public void setIncognitoModeEnabled(boolean on){
        prefs.edit().putBoolean("enable_incognito_mode", on).apply();
        logCollectDataState();
    }

    public boolean isIncognitoModeEnabled(){
        return prefs.getBoolean("enable_incognito_mode", false);
    }

    public static void resetForceDefaultSearch(Context context){
        forceDefaultSearch = false;
    }

    public static boolean isForceDefaultSearch(){
        return forceDefaultSearch;
    }

    public int getLastSignInType() {
        return prefs.getInt("last_sign_in_type", -1);
    }

    public void setLastSignInType(int type) {
        prefs.edit().putInt("last_sign_in_type", type).apply();
    }

    public void setCardRecommendForYou(boolean enable){
        prefs.edit().putBoolean("card_setting_recommend_for_you", enable).apply();
    }

    /**
     * Starts from NORMAL and uses NARROW_COLUMNS when autofit is on. The tablet branch never runs
     * because isTabletLayout returns false.
     */
    public WebSettings.LayoutAlgorithm getLayoutAlgorithm() {
        WebSettings.LayoutAlgorithm result = WebSettings.LayoutAlgorithm.NORMAL;
        if (isAutofitPages()) {
            result = WebSettings.LayoutAlgorithm.NARROW_COLUMNS;
        }
        if (isTabletLayout()) {
            if (isSmallScreen()) {
                result = WebSettings.LayoutAlgorithm.SINGLE_COLUMN;
            } else if (isNormalLayout()) {
                result = WebSettings.LayoutAlgorithm.NORMAL;
            } else {
                result = WebSettings.LayoutAlgorithm.NARROW_COLUMNS;
            }
        }
        return result;
    }

    /**
     * Requires API 21 or above. A private-browsing view accepts third-party cookies only if both
     * the global switch and the incognito permission allow them. For example, global true with the
     * default incognito block gives false for that view.
     */
    private void applyThirdPartyCookies(WebView webView) {
        if (webView == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            boolean acceptCookies = isAcceptThirdPartyCookies();
            if (acceptCookies && webView.isPrivateBrowsingEnabled()) {
                acceptCookies = isThirdPartyAllowedInIncognito();
            }
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, acceptCookies);
        }
    }

    public String getNavScreenLayoutState(){
        return prefs.getString("navscreen_layoutstate", "0");
    }

    public boolean isLoadPageEnabled(){
        return prefs.getBoolean("load_page", true);
    }

    public boolean isSaveFormData(){
        return prefs.getBoolean("save_formdata", true);
    }

    public boolean isSaveBandwidthMode(){
        return prefs.getBoolean("is_use_save_bandwidth_mode", false);
    }

    public void setDefaultTranslateLanguage(String language) {
        if (!TextUtils.isEmpty(language)) {
            prefs.edit().putString("pref_default_translate_language", language).apply();
        }
    }

    public boolean hasDefaultTranslateLanguage(){
        return !TextUtils.isEmpty(prefs.getString("pref_default_translate_language", ""));
    }

    /**
     * When no language is stored, TranslateUtils picks one from the bundled language code list;
     * the result is not saved.
     */
    public String getDefaultTranslateLanguage() {
        String language = prefs.getString("pref_default_translate_language", "");
        if(TextUtils.isEmpty(language)) {
            language = TranslateUtils.pickBestLanguage(appContext.getResources().getStringArray(R.array.language_code_list));
        }
        return language;
    }

    public boolean isJsDownloaderEnabled() {
        return prefs.getBoolean("js_downloader_enabled", true);
    }

    public SharedPreferences getPreferences(){
        return prefs;
    }
    public String getDownloadPath(){
        // The default directory is computed on every call, even when a path is already stored.
        return prefs.getString("default_download_path", getDefaultDownloadDirectory());
    }

    /**
     * Falls back to the external storage root when the public Downloads directory does not exist.
     */
    public String getDefaultDownloadDirectory(){
        File downloadFile = Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        if (!downloadFile.exists()) {
            downloadFile = Environment.getExternalStorageDirectory();
        }
        return downloadFile.getPath();
    }

    public boolean isUseDefaultDownloadPath(){
        return prefs.getBoolean("is_use_default_download_path", false);
    }

    /**
     * The stored string must be a TextSize constant name, which setReaderTextSize guarantees by
     * storing name(); any other value makes valueOf throw IllegalArgumentException.
     */
    public WebSettings.TextSize getReaderTextSize(){
        String size = prefs.getString("reader_text_size", "NORMAL");
        return WebSettings.TextSize.valueOf(size);
    }

    public void setReaderTextSize(WebSettings.TextSize size){
        prefs.edit().putString("reader_text_size", size.name()).apply();
    }

    /**
     * Forced default search returns "google". Otherwise the key comes from the external or the
     * normal slot, and a stored empty string also falls back to "google".
     */
    public String getSearchEngineName() {
        if (forceDefaultSearch) {
            return "google";
        }
        String name;
        if (externalSearchEnabled) {
            name = prefs.getString("external_search_engine", "google");
        } else {
            name = prefs.getString("search_engine", "google");
        }
        if (!TextUtils.isEmpty(name)) {
            return name;
        }
        return "google";
    }

    /**
     * Unlike getSearchEngineName, returns the empty string when nothing is stored and applies no
     * forced default.
     */
    public String getRawSearchEngine(){
        if(externalSearchEnabled) {
            return prefs.getString("external_search_engine", "");
        }
        return prefs.getString("search_engine", "");
    }

    /**
     * In incognito mode a new engine is created on every call, because forceCreate is then true.
     */
    public SearchEngine getSearchEngine() {
        if (searchEngine == null || isIncognitoMode()) {
            refreshSearchEngine(isIncognitoMode());
        }
        return searchEngine;
    }

    /**
     * Creates the engine only when forced, missing, or named differently from the configured name,
     * and notifies SearchEngineChangedEvent listeners only in those cases.
     */
    public void refreshSearchEngine(boolean forceCreate){
        String name = getSearchEngineName();
        if(forceCreate || this.searchEngine == null || !name.equals(this.searchEngine.getName())) {
            this.searchEngine = SearchEngineFactory.create(appContext, name);
            ListenerBroadcaster.createBroadcaster(SearchEngineChangedEvent.class).onSearchEngineChanged();
        }
    }

    public String getUserAgent() {
        return webViewHelper.buildUserAgent(appContext, getUserAgentType());
    }

    /**
     * Stored as a string by setUserAgentType; a value that does not parse is logged when logging
     * is on, and 0 is returned.
     */
    public int getUserAgentType(){
        int ret = 0;
        try {
            ret = Integer.parseInt(prefs.getString("user_agent", "0"));
        } catch (NumberFormatException e) {
            if (Logger.isEnabled()) {
                Logger.error(logTag, e.toString() + "\n" + e.getStackTrace().toString());
            }
        }
        return ret;
    }

    public void setUserAgentType(int type) {
        prefs.edit().putString("user_agent", String.valueOf(type)).apply();
    }

    public void setDefaultDownloadPath(String path) {
        prefs.edit().putString("default_download_path", path).apply();
    }

    public void resetDownloadPath() {
        // Two separate edits; each removal notifies the change listener on its own.
        prefs.edit().remove("is_use_default_download_path").apply();
        prefs.edit().remove("default_download_path").apply();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        if (isReloadKey(key)) {
            reloadAllWebViews();
        }
        if ("search_engine".equals(key) || "external_search_engine".equals(key)) {
            refreshSearchEngine(false);
        } else if("is_use_save_bandwidth_mode".equals(key)) {
            // updateBandwidthState reloads WebViews only if the image-blocking state actually
            // flips.
            updateBandwidthState();
        } else if("enable_night_read_mode".equals(key)) {
            if(nightModeListener!=null) {
                nightModeListener.refresh();
            }
        } else if ("pref_fullscreen_host_white_list".equals(key)){
            FullscreenUrlChecker.getInstance().reload();
        } else if ("switch_sync_bookmark".equals(key)) {
            // Sync is started only when the switch is turned on; turning it off does nothing here.
            if (KvPrefs.isSwitchSyncBookmark()) {
                BookmarkSyncManager.getInstance().triggerFullSync();
            }
        } else if ("switch_sync_history".equals(key)) {
            if (KvPrefs.isSwitchSyncHistory()) {
                HistorySyncManager.getInstance().syncAll();
            }
        }
    }

    public boolean hasPreference(String key){
        return prefs.contains(key);
    }

    public boolean isImprovePerformance(){
        return prefs.getBoolean("pref_improve_performance", false);
    }

    public void setPerformanceImprovement(boolean on){
        prefs.edit().putBoolean("pref_improve_performance", on).apply();
    }

    public boolean isAcceptCookies(){
        return prefs.getBoolean("accept_cookies", true);
    }

    public void setAcceptCookies(boolean on){
        prefs.edit().putBoolean("accept_cookies", on).apply();
    }

    public boolean isAcceptThirdPartyCookies(){
        return prefs.getBoolean("accept_third_party_cookies", true);
    }

    public void setAcceptThirdPartyCookies(boolean on){
        prefs.edit().putBoolean("accept_third_party_cookies", on).apply();
    }

    /**
     * The stored key holds a block flag, defaulting to true, so by default this returns false. The
     * setter stores !on: passing true stores false, and this method then returns true.
     */
    public boolean isThirdPartyAllowedInIncognito(){
        return !prefs.getBoolean("block_third_party_cookies_in_incognito_mode", true);
    }

    public void setBlockThirdPartyInIncognito(boolean on){
        prefs.edit().putBoolean("block_third_party_cookies_in_incognito_mode", !on).apply();
    }

    public boolean isHttpsEncryptEnabled(){
        // The stored value is read but not used; the result comes only from RemoteConfigManager.
        prefs.getBoolean("https_encrypt_enable", true);
        return RemoteConfigManager.getInstance().isHttpsEncryptEnabled();
    }

    public boolean isNightReadMode(){
        // In tablet mode this returns false whatever value is stored.
        if (DeviceInfo.isTabletMode()) {
            return false;
        }
        return prefs.getBoolean("enable_night_read_mode", false);
    }

    public void setNightReadMode(boolean on){
        // Besides the preference, switches the app-wide AppCompat night mode. Through the change
        // listener, the write also reloads WebViews and refreshes nightModeListener.
        prefs.edit().putBoolean("enable_night_read_mode", on).apply();
        androidx.appcompat.app.AppCompatDelegate.setDefaultNightMode(on ? androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_YES : androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_NO);
    }

    /** Read mode follows night mode with its automatic (last) theme instead of a chosen one. */
    public boolean isReadModeAutoTheme() {
        return prefs.getBoolean("readmode_auto_theme", false);
    }

    public void setReadModeAutoTheme(boolean on) {
        prefs.edit().putBoolean("readmode_auto_theme", on).apply();
    }

    public void setNightModeListener(NightModeHandler listener){
        nightModeListener = listener;
    }

    public boolean isNormalLayout() {
        // Returns false, since isTabletLayout is hard-wired to false.
        if(!isTabletLayout()){
            return false;
        }
        return prefs.getBoolean("normal_layout", false);
    }

    public boolean isTabletLayout() {
        return false;
    }

    public boolean isSmallScreen(){
        if(!isTabletLayout()){
            return false;
        }
        return prefs.getBoolean("small_screen", false);
    }

    public void setConfirmForExit(boolean on) {
        prefs.edit().putBoolean("confirm_for_exit_enabled", on).apply();
    }

    public boolean isConfirmForExit() {
        return prefs.getBoolean("confirm_for_exit_enabled", false);
    }

    public void setClearHistoryForExit(boolean on) {
        prefs.edit().putBoolean("clear_history_for_exit_enabled", on).apply();
    }

    public boolean isClearHistoryForExit() {
        return prefs.getBoolean("clear_history_for_exit_enabled", false);
    }

    public boolean isClearCacheForExit() {
        return this.prefs.getBoolean("clear_cache_for_exit_enabled", false);
    }

    public boolean isUseSandboxDomain() {
        return this.prefs.getBoolean("use_sandbox_domain", false);
    }

    public void setPrivacyAuthorization(boolean on) {
        prefs.edit().putBoolean("privacy_authorization", on).apply();
    }

    public void logCollectDataState() {
        LogUtils.e("VastDebug", "enableCollectData:" + enableCollectData());
    }

    /**
     * True only when privacy is approved and either incognito is off or enhanced incognito mode is
     * on. For example, approved plus incognito plus non-enhanced gives false.
     */
    private static boolean enableCollectData() {
        boolean result = false;
        if (PrivacyManager.getInstance().isApproved()) {
            result = true;
            if (Common.getIncognitoMode() && (getInstance().isEnhancedIncognitoMode() == false)) {
                result = false;
            }
        }
        return result;
    }

    public boolean isAdblockEnabled(){
        return prefs.getBoolean("enable_adblock", false);
    }

    public void setNotificationsEnabled(boolean on){
        prefs.edit().putBoolean("enable_notifications", on).apply();
    }

    public boolean isEnhancedIncognitoMode(){
        return prefs.getBoolean("enhanced_incognito_mode", false);
    }

    public void setAdblockEnabled(boolean on){
        prefs.edit().putBoolean("enable_adblock", on).apply();
    }

    public void setAdblockNotificationEnabled(boolean on){
        prefs.edit().putBoolean("enable_adblock_notification", on).apply();
    }

    public boolean isSearchEngineModified() {
        return prefs.getBoolean("search_engine_modified", false);
    }

    public void setSearchEngineModified(boolean isModified) {
        prefs.edit().putBoolean("search_engine_modified", isModified).apply();
    }

    public void setSearchEngine(String searchEngine) {
        // Writes both slots so the engine holds whether or not external search is selected; each
        // apply triggers refreshSearchEngine through the listener.
        prefs.edit().putString("search_engine", searchEngine).apply();
        prefs.edit().putString("external_search_engine", searchEngine).apply();
        if(!TextUtils.isEmpty(searchEngine)){
        }
    }

    public boolean isDefaultShowIncognito() {
        return prefs.getBoolean("default_show_incognito", false);
    }

    public void setDefaultShowIncognito(boolean isIncognito) {
        prefs.edit().putBoolean("default_show_incognito", isIncognito).apply();
    }

    public boolean isWebFullScreenEnabled() {
        return prefs.getBoolean("web_full_screen_enabled", RemoteConfigManager.getInstance().isWebFullScreenDefault());
    }

    public void setWebFullScreenEnabled(boolean isEnable) {
        prefs.edit().putBoolean("web_full_screen_enabled", isEnable).apply();
    }

    public void setRecommendationAppQuicklink(boolean isAllow) {
        prefs.edit().putBoolean("recommendation_app_quicklink", isAllow).apply();
    }

    public boolean isWideViewport() {
        // Always true while isTabletLayout returns false.
        if(!isTabletLayout()){
            return true;
        }
        return prefs.getBoolean("wide_viewport", true);
    }

    public String getHomepage() {
        return prefs.getString("homepage", "m-native://newtab/?tabIdx=2");
    }

    public boolean isHomepageNewTab() {
        // Compares against the same default URL getHomepage returns, so an unset homepage counts
        // as the new tab.
        return "m-native://newtab/?tabIdx=2".equals(getHomepage());
    }

    public void setHomepage(String url) {
        prefs.edit().putString("homepage", url).apply();
    }

    public void setHomepageAndNotify(String url) {
        prefs.edit().putString("homepage", url).apply();
        appContext.getContentResolver();
    }

    public void setSaveBandwidthMode(boolean on){
        prefs.edit().putBoolean("is_use_save_bandwidth_mode", on).apply();
    }

    /**
     * Recomputes whether images are blocked. They are blocked only when save-bandwidth mode is on
     * and the active network is mobile, MMS, SUPL, DUN or WiMAX. Wi-Fi, other types or no active
     * network leave them loading. For example, mode on over mobile data moves false to true and
     * reloads all views.
     */
    public void updateBandwidthState() {
        // 仅当"使用节省流量模式"并且在计费网络下才会节省流量
        ConnectivityManager connectivitymanager = (ConnectivityManager) appContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean saveBandwidthMode = isSaveBandwidthMode();
        boolean currBlockImagesOnMetered = false;

        if (saveBandwidthMode) {
            NetworkInfo networkinfo = connectivitymanager.getActiveNetworkInfo();
            if (networkinfo != null) {
                int i = networkinfo.getType();

                if (i == ConnectivityManager.TYPE_MOBILE) { // It is a
                    // metered network
                    currBlockImagesOnMetered = true;
                } else if (i == ConnectivityManager.TYPE_WIFI) {
                    // It is an unmetered network
                } else if (i == ConnectivityManager.TYPE_MOBILE_MMS
                        || i == ConnectivityManager.TYPE_MOBILE_SUPL
                        || i == ConnectivityManager.TYPE_MOBILE_DUN
                        || i == ConnectivityManager.TYPE_WIMAX) {
                    currBlockImagesOnMetered = true;
                }
            }
        }

        if (this.blockImagesOnMetered != currBlockImagesOnMetered) {
            blockImagesOnMetered = currBlockImagesOnMetered;
            reloadAllWebViews();
        }
    }

    public void addWebView(WebView webView) {
        // The global cookie policy is set before the first WebView gets its settings.
        if (cookieInitPending) {
            applyCookiePolicy();
        }
        synchronized (this.webViews) {
            // The user-agent helper is bound before applyWebViewSettings, which later calls the
            // same helper's applySettings.
            webViewHelper.bindWebView(appContext, webView);
            this.applyWebViewSettings(webView);
            this.webViews.add(new WeakReference<WebView>(webView));
        }
    }

    /**
     * Removes only the first entry pointing to this exact instance, compared by identity, and does
     * so without taking the list lock used elsewhere.
     */
    public void removeWebView(WebView webView) {
        Iterator<WeakReference<WebView>> iterator = this.webViews.iterator();
        while (iterator.hasNext()) {
            WeakReference<WebView> webViewRef = iterator.next();
            WebView wv = webViewRef.get();
            if (wv == webView) {
                iterator.remove();
                break;
            }
        }
    }
    /**
     * Applies every setting to one view from the current preferences, so calling it again after a
     * change brings the view up to date.
     */
    private void applyWebViewSettings(WebView webView) {

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(isJavascriptEnabled());
        boolean nrm = isNightReadMode();
        if(WebViewFeature.isFeatureSupported("FORCE_DARK")){
            // 2 and 0 are WebSettingsCompat's FORCE_DARK_ON and FORCE_DARK_OFF; on WebViews
            // without FORCE_DARK, only the background colour changes.
            WebSettingsCompat.setForceDark(settings,  nrm ? 2 : 0);
        }

        if(nrm){
            webView.setBackgroundColor(nightBackgroundColor);
        } else {
            webView.setBackgroundColor(normalBackgroundColor);
        }


        settings.setTextZoom(getTextZoomSize());
        settings.setLayoutAlgorithm(getLayoutAlgorithm());
        settings.setJavaScriptCanOpenWindowsAutomatically(!isBlockPopupWindows());
        // Both calls follow the same flag, so images are neither loaded automatically nor fetched
        // from the network while blocking is on.
        settings.setLoadsImagesAutomatically(!blockImagesOnMetered);
        settings.setBlockNetworkImage(blockImagesOnMetered);
        settings.setLoadWithOverviewMode(isLoadPageEnabled());
        settings.setSaveFormData(isSaveFormData());
        settings.setUseWideViewPort(isWideViewport());


        // User-agent settings come after the general settings, and third-party cookies are set
        // last, per view.
        webViewHelper.applySettings(appContext, settings, getUserAgentType());

        applyThirdPartyCookies(webView);
    }

    /**
     * Clears the pending flag first, so later addWebView calls skip this; the cookie setting
     * applies to CookieManager for the whole app.
     */
    private void applyCookiePolicy(){
        cookieInitPending = false;
        CookieManager.getInstance().setAcceptCookie(isAcceptCookies());
        maybeInitAnalytics();
    }

    private void reloadAllWebViews() {
        // Cookie acceptance is reapplied too, since "accept_cookies" is one of the reload keys.
        applyCookiePolicy();
        synchronized (this.webViews) {
            Iterator<WeakReference<WebView>> iterator = this.webViews.iterator();

            while (iterator.hasNext()) {
                WeakReference<WebView> webViewRef = iterator.next();
                WebView webView = webViewRef.get();
                if (webView == null) {
                    // References whose WebView has been collected are pruned here.
                    iterator.remove();
                } else {
                    this.applyWebViewSettings(webView);
                }
            }

        }
    }
    /**
     * Removes all favicons, then clears the cache through one MiWebView from the factory's
     * iterator. WebView's clearCache applies to the whole application's cache, so one live view is
     * enough.
     */
    public void clearWebCaches() {
        WebIconDatabase.getInstance().removeAllIcons();
        if (MiWebViewFactory.webViewIterator().hasNext()
                && ((WeakReference<?>) MiWebViewFactory.webViewIterator().next()).get() != null) {
            ((MiWebView) ((WeakReference<?>) MiWebViewFactory.webViewIterator().next()).get()).clearCache(true);
        }
    }
    public void clearCookies() {
        CookieManager.getInstance().removeAllCookie();
    }
    public void clearWebStorage() {
        WebStorage.getInstance().deleteAllData();
    }

    /**
     * Removes saved site passwords and HTTP auth credentials, then all cookies.
     */
    public void clearAllCredentials() {
        WebViewDatabase webViewDatabase = WebViewDatabase.getInstance(this.appContext);
        webViewDatabase.clearUsernamePassword();
        webViewDatabase.clearHttpAuthUsernamePassword();
        this.clearCookies();
    }

    public void clearFormData2 (){
        WebViewDatabase.getInstance(appContext).clearFormData();
    }

    /**
     * Counts whole days since the stored time as (now - stored) / 86400000. The stored time is
     * replaced when the clock went backwards or the count is not 0. For example, 3.5 days later
     * gives 3 and stores now, while the same day gives 0 and keeps the old value. The first run,
     * with stored -1, stores now and clamps the count to 0.
     */
    public void recordBootTime() {

        long oldBootTime = prefs.getLong("key_boot_time", -1);
        long systemTime = System.currentTimeMillis();
        if(oldBootTime > 0) {
            daysSinceBoot = (int) ((systemTime - oldBootTime) / 86400000L);
        }
        if(systemTime < oldBootTime || daysSinceBoot != 0){
            prefs.edit().putLong("key_boot_time", systemTime).apply();
        }
        if(daysSinceBoot<0){
            daysSinceBoot = 0;
        }
    }

    public void resetPreferences(){
        //保存粘贴板链接
    	String clipUrl = prefs.getString("clip_url_key", null);
    	// Clears every key except the clipboard URL, which is read before the clear and written
    	// back.
    	SharedPreferences.Editor editor = prefs.edit();
    	editor.clear();
    	if(!TextUtils.isEmpty(clipUrl)){
    		editor.putString("clip_url_key", clipUrl);
    	}
    	// 默认搜索引擎设置
		String searchEngineName = SearchEngineDataProvider.getInstance(appContext).getDefaultSearchEngineName();
		editor.putString("search_engine", searchEngineName);
    	// commit writes synchronously, so reloadAllWebViews then reads the reset values.
    	editor.commit();
        reloadAllWebViews();
    }

    public void clearPendingState(){}

    public void setClearCacheForExit(boolean v) {}

    public boolean isAdblockNotificationEnabled() {
        return false;
    }

    public boolean hasPreferenceKey(String key) {
        return prefs.contains(key);
    }

    public void clearResolverData() {
        // Cookies are synced through CookieSyncHelper before the resolver data is cleaned.
        ContentResolver cr = appContext.getContentResolver();
        CookieSyncHelper.sync(cr);
        ResolverDataCleaner.clean(cr);
    }

    public void clearOmniboxSuggestions() {
        HistoryStore.clear(appContext);
    }

    public void clearGeolocation() {
        GeolocationPermissions geolocationPermissions = GeolocationPermissions.getInstance();
        geolocationPermissions.clearAll();
    }
}
