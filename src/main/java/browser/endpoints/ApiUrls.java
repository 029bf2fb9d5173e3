/*
 * Holds the browser's server endpoint URLs as mutable static strings and switches them between
 * production and sandbox hosts. Class initialization first resolves APPS_BASE through appsBase(),
 * then the static block builds the apps-host URLs from it, while the home-host URLs start as
 * literals. useSandbox later rewrites most fields from either the sandbox bases or the production
 * values, so each of those fields reflects the last call. A caller that copies a URL string keeps
 * it after a later switch, while one that reads the field each time follows the switch.
 */
package browser.endpoints;

import com.m.jalteria.mini.R;

import app.util.AppContext;

public class ApiUrls {

    /**
     * Base of the apps and collect hosts (browser data, ad-block rules, autocomplete, privacy): a
     * setting, the system property browser.api.base.url or else the string browser_api_base_url.
     */
    public static String APPS_BASE = appsBase();

    public static String API_BASE = "https://api.browser.example";
    public static String WEBAPP_BASE = "https://webapp.browser.example";
    public static String HOT_NEWSFEED_BASE = "https://hot.newsfeed.example";
    public static String SANDBOX_API_BROWSER_BASE =
            "http://sandbox.api.browser.example";
    public static String SANDBOX_API_APPS_BASE =
            "http://sandbox.api.apps.example";
    public static String SANDBOX_API_MINTBRS_BASE = "http://sandbox.api.mintbrs.example";

    /**
     * Final and built once from API_BASE during class initialization, and useSandbox never touches
     * it, so it stays on the production host in both modes and ignores later changes to API_BASE.
     */
    public static final String UPDATE_URL = (new StringBuilder(String.valueOf(API_BASE))).append("/bsr/update/").toString();
    /**
     * Fields declared here without an initializer stay null until the static block below assigns
     * them.
     */
    public static String ADBLOCK_VERSION_URL;
    public static String HOMEPAGE_LAYOUT_URL = "https://api.home.example/browser/hp/v2/layout";
    public static String HOMEPAGE_HEADER_URL = "https://api.home.example/browser/hp/v1/header";
    public static String HOTWORD_URL = "https://api.home.example/browser/mini/sbox/v1/hotword";
    public static String SITE_AUTOCOMPLETE_URL;
    public static String SEARCH_SHORTCUT_URL = "https://api.home.example/browser/mini/hp/v1/search/shortcut";
    public static String SEARCH_ENGINE_URL;
    public static String EXTERNAL_SEARCH_ENGINE_URL = "https://api.home.example/browser/hp/v1/search/engine/external";
    public static String GRID_LAYOUT_URL;
    /**
     * Set once from APPS_BASE in the static block; unlike APPS_HOMEPAGE_SETTING_URL, useSandbox
     * never rewrites it, so it keeps the production apps host after a switch.
     */
    public static String HOMEPAGE_SETTING_URL;
    public static String APPS_HOMEPAGE_SETTING_URL;
    public static String TOPSITE_URL;
    /**
     * Assigned only here, so it keeps this value in sandbox mode too.
     */
    public static String YELLOW_PAGE_CHECK_URL = "https://api.home.example/browser/hp/v2/topsite/check";
    public static String BOOKMARKS_LOAD_URL;
    public static String BOOKMARKS_SAVE_URL;
    public static String HISTORY_LOAD_URL;
    public static String HISTORY_SAVE_URL;
    public static String HISTORY_DELETE_URL;
    public static String HISTORY_CLEAR_URL;
    public static String USER_CENTER_LOAD_URL;
    public static String USER_CENTER_SAVE_URL;
    public static String PRIVACY_AGREE_URL;
    public static String PRIVACY_REVOKE_URL;
    public static String NEWSFEED_LIST_URL;
    public static String HOMEPAGE_PREF_URL;

    static {
        new StringBuilder(String.valueOf(API_BASE)).append("/bsr/morning/").toString();
        // Static initializers run in declaration order, so APPS_BASE is already resolved here; if
        // APPS_BASE were declared below this block it would still be null, and each concatenation
        // would start with the text null.
        ADBLOCK_VERSION_URL = APPS_BASE + "/browser/adblock/v1/version";;
        new StringBuilder(String.valueOf(HOT_NEWSFEED_BASE)).append("/v7/alpha/").toString();
        HOTWORD_URL = "https://api.home.example/browser/mini/sbox/v1/hotword";
        HOMEPAGE_LAYOUT_URL = "https://api.home.example/browser/hp/v2/layout";
        // The path is appended as is: with the default apps base this yields that host followed by
        // /browser/sbox/v1/site/autocomplete, and a base ending in a slash would produce a double
        // slash.
        SITE_AUTOCOMPLETE_URL = APPS_BASE + "/browser/sbox/v1/site/autocomplete";
        SEARCH_ENGINE_URL = APPS_BASE + "/browser/hp/v1/search/engine";
        GRID_LAYOUT_URL = APPS_BASE + "/browser/hp/v1/grid/layout";
        HOMEPAGE_SETTING_URL = APPS_BASE + "/browser/hp/v1/setting";
        APPS_HOMEPAGE_SETTING_URL = APPS_BASE + "/browser/hp/v1/setting";
        TOPSITE_URL = "https://api.home.example/browser/hp/v2/topsite";
        BOOKMARKS_LOAD_URL = APPS_BASE + "/browser/bookmarks/v1/load";
        BOOKMARKS_SAVE_URL = APPS_BASE + "/browser/bookmarks/v1/save";
        HISTORY_LOAD_URL = APPS_BASE + "/browser/history/v1/load";
        HISTORY_SAVE_URL = APPS_BASE + "/browser/history/v1/save";
        HISTORY_DELETE_URL = APPS_BASE + "/browser/history/v1/delete";
        HISTORY_CLEAR_URL = APPS_BASE + "/browser/history/v1/clear";
        USER_CENTER_LOAD_URL = APPS_BASE + "/browser/user/center/v1/load";
        USER_CENTER_SAVE_URL = APPS_BASE + "/browser/user/center/v1/save";
        PRIVACY_AGREE_URL = APPS_BASE + "/collect/privacy/agree/v1";
        PRIVACY_REVOKE_URL = APPS_BASE + "/collect/privacy/revoke/v1";
        NEWSFEED_LIST_URL = "https://api.newsfeed.example/newsfeed/doc/v2.1/list";
        new StringBuilder(String.valueOf(WEBAPP_BASE)).append("/v6/").toString();
        HOMEPAGE_PREF_URL = APPS_BASE + "/browser/hp/v2/pref";
        new StringBuilder(String.valueOf(API_BASE)).append("/bsr/ota").toString();
    }

    // Switches the endpoints between the sandbox and the production servers.
    public static void useSandbox(boolean useSandbox) {
        String appsBase;
        // Home-host URLs use the sandbox browser base when true and a literal production home host
        // when false, so they do not follow API_BASE or APPS_BASE.
        String base = useSandbox ? SANDBOX_API_BROWSER_BASE : "https://api.home.example";

        HOMEPAGE_HEADER_URL = base + "/browser/hp/v1/header";
        HOTWORD_URL = base + "/browser/mini/sbox/v1/hotword";
        HOMEPAGE_LAYOUT_URL = base + "/browser/hp/v2/layout";
        new StringBuilder(String.valueOf(base)).append("/browser/push/v1/site/click").toString();

        SEARCH_SHORTCUT_URL = base + "/browser/mini/hp/v1/search/shortcut";
        EXTERNAL_SEARCH_ENGINE_URL = base + "/browser/hp/v1/search/engine/external";
        new StringBuilder(String.valueOf(base)).append("/browser/hp/v1/banner").toString();
        new StringBuilder(String.valueOf(base)).append("/browser/hp/v1/pref").toString();
        new StringBuilder(String.valueOf(base)).append("/browser/newsfeed/v1/pref").toString();
        new StringBuilder(String.valueOf(base)).append("/browser/newsfeed/v1/channel/list").toString();
        new StringBuilder(String.valueOf(base)).append("/browser/mini/hp/v1/setting").toString();
        // With false, this and the privacy URLs below are reset to their production values.
        NEWSFEED_LIST_URL = useSandbox ? "http://sandbox.api.newsfeed.example/newsfeed/doc/v2.1/list" : "https://api.newsfeed.example/newsfeed/doc/v2.1/list";
        new StringBuilder(String.valueOf(base)).append("/browser/newsfeed/v1/channel/card").toString();
        new StringBuilder(String.valueOf(base)).append("/browser/newsfeed/v1/channel/vote/").toString();

        TOPSITE_URL = base + "/browser/hp/v1/topsite";
        TOPSITE_URL = base + "/browser/hp/v2/topsite";
        new StringBuilder(String.valueOf(base)).append("/browser/ad/v2/pull").toString();
        new StringBuilder(String.valueOf(base)).append("/browser/hp/v1/backbutton").toString();
        new StringBuilder(String.valueOf(base)).append("/browser/hp/v2/toolbar/buttons").toString();
        new StringBuilder(String.valueOf(base)).append("/browser/sbox/v1/ad").toString();
        new StringBuilder(String.valueOf(base)).append("/browser/sbox/v2/hotword").toString();

        // APPS_BASE is read at call time, so if it was reassigned after class load,
        // useSandbox(false) rebuilds these URLs on the new value rather than restoring the startup
        // ones.
        if (useSandbox) {
            appsBase = SANDBOX_API_APPS_BASE;
        } else {
            appsBase = APPS_BASE;
        }
        GRID_LAYOUT_URL = (appsBase + "/browser/hp/v1/grid/layout");
        SEARCH_ENGINE_URL = (appsBase + "/browser/hp/v1/search/engine");

        BOOKMARKS_LOAD_URL = (appsBase + "/browser/bookmarks/v1/load");

        BOOKMARKS_SAVE_URL = (appsBase + "/browser/bookmarks/v1/save");

        HISTORY_LOAD_URL = (appsBase + "/browser/history/v1/load");

        HISTORY_SAVE_URL = (appsBase + "/browser/history/v1/save");

        HISTORY_DELETE_URL = (appsBase + "/browser/history/v1/delete");

        HISTORY_CLEAR_URL = (appsBase + "/browser/history/v1/clear");

        ADBLOCK_VERSION_URL = (appsBase + "/browser/adblock/v1/version");

        APPS_HOMEPAGE_SETTING_URL = (appsBase + "/browser/hp/v1/setting");

        SITE_AUTOCOMPLETE_URL = (appsBase + "/browser/sbox/v1/site/autocomplete");

        HOMEPAGE_PREF_URL  = appsBase + "/browser/hp/v2/pref" ;

        PRIVACY_REVOKE_URL = (useSandbox ? "http://sandbox.api.newsfeed.example/newsfeed/privacy/data/report" : PRIVACY_REVOKE_URL);
        USER_CENTER_LOAD_URL = appsBase + "/browser/user/center/v1/load";
        USER_CENTER_SAVE_URL = appsBase + "/browser/user/center/v1/save";
        // The privacy URLs use their own sandbox collect host rather than SANDBOX_API_APPS_BASE,
        // but in production fall back to APPS_BASE, the same base the static block used.
        PRIVACY_AGREE_URL = (useSandbox ?  "http://sandbox.api.collect.example/collect/privacy/agree/v1" : APPS_BASE + "/collect/privacy/agree/v1");
        // Runs after the earlier PRIVACY_REVOKE_URL assignment, so this one sets its value in both
        // modes.
        PRIVACY_REVOKE_URL = (useSandbox ? "http://sandbox.api.collect.example/collect/privacy/revoke/v1" : APPS_BASE + "/collect/privacy/revoke/v1");
    }

    /**
     * Tries three sources in order: the system property whenever it is set; otherwise the string
     * resource, read only if AppContext returns a context when ApiUrls is first loaded; otherwise
     * the built-in default host. APPS_BASE calls this only once, so a property or context set
     * after class load does not change it.
     */
    private static String appsBase() {
        String base = System.getProperty("browser.api.base.url");
        if (base == null && AppContext.getContext() != null) {
            base = AppContext.getContext().getString(R.string.browser_api_base_url);
        }
        return base != null ? base : "https://api.apps.example";
    }
}
