/*
 * Downloads the remote app configuration at most about once a day and copies its fields into
 * KvPrefs. fetchConfig checks the skip conditions, then runs requestConfig on an AsyncTask, with
 * the query built by buildRequestParams; the body is checked, decrypted and parsed as JSON, and
 * each known key updates a preference. The shared fetching flag stops a second fetch from starting
 * until onPostExecute clears it. The last update time is stored only after a non-empty result, so
 * failed fetches are retried on the next call.
 */
package app.data;

import browser.endpoints.ApiUrls;
import app.context2.AppContext;
import network2.ApiRequest;
import network2.RetrofitHelper;
import app.util.CryptoHelper;
import app.util.LocaleUtils;
import app.util.Logger;
import app.util.NetworkUtils;
import app.util4.DeviceInfo;
import app.util4.DeviceInfo2;
import app.device.SystemUtil;
import mb.jalteria.common_business.provider.KvPrefs;
import response.ApiResponse;
import security.BadIframeInterceptor;
import config.AppConfig;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class RemoteConfigFetcher {

    private static RemoteConfigFetcher INSTANCE = new RemoteConfigFetcher();

    /**
     * Set before the task starts and cleared in onPostExecute on the main thread; while it is
     * true, fetchConfig returns at once.
     */
    private boolean fetching = false;

    /**
     * Splits a pipe-separated list into a set, dropping duplicates: "a|b|a" gives {a, b}. Empty
     * input gives null, and so does "|", whose split leaves no elements.
     */
    private Set<String> parseSet(String input) {
        Set<String> set = null;
        if (!TextUtils.isEmpty(input)) {
            String[] arr = input.split("\\|");
            if (arr.length > 0) {
                set = new HashSet<>(Arrays.asList(arr));
            }
        }
        return set;
    }

    private RemoteConfigFetcher() {
    }

    public static RemoteConfigFetcher getInstance() {
        return INSTANCE;
    }

    private String requestConfig(Context context, String host)
            throws MalformedURLException, IOException {
        ApiRequest request = new ApiRequest.Builder(host)
                .setPath("YOUR_APP_KEY")
                .setQueryParams(buildRequestParams(context)).build();
        return RetrofitHelper.fetchStringWithFlag(request, true);
    }

    private void saveUpdateTime(Context context) {
        context.getSharedPreferences(
                        "VersionableDataInfo",
                        Context.MODE_PRIVATE)
                .edit()
                .putLong("last_config_update", System.currentTimeMillis())
                .apply();
    }

    /**
     * Due when more than 24 hours (86,400,000 ms) have passed since the stored time, or when the
     * stored time lies in the future, as after a clock change; with nothing stored the time is 0,
     * so the first check is due.
     */
    private boolean isUpdateDue(Context context) {
        long lastUpdate = context.getSharedPreferences(
                        "VersionableDataInfo",
                        Context.MODE_PRIVATE)
                .getLong("last_config_update", 0L);
        return (System.currentTimeMillis() - lastUpdate > 24 * 60 * 60 * 1000)
                || lastUpdate > System.currentTimeMillis();
    }

    /**
     * Device parameters from DeviceInfo2 are added last, so they replace any earlier entry with
     * the same key.
     */
    protected Map<String, String> buildRequestParams(Context context) {
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        params.put("version_code", String.valueOf(AppContext.getVersionCode()));
        params.put("server_code", "100");
        params.put("r", LocaleUtils.region);
        params.put("pkg", context.getPackageName());
        params.put("version_name", AppContext.getAppName());
        params.put("t", DeviceInfo.getReleaseType());
        params.put("n", NetworkUtils.getNetworkGeneration(context));
        params.put("d", Build.MODEL);
        params.put("l", AppConfig.getInstance().getLanguage());
        params.putAll(DeviceInfo2.getInstance(context).getDeviceParams());
        return params;
    }

    /**
     * Returns without fetching when SystemUtil.isNightModeSupported is true, when a fetch is
     * running, or when force is false and the daily interval has not passed.
     */
    public void fetchConfig(final Context context, final boolean force) {
        if (SystemUtil.isNightModeSupported(context)) {
            return;
        }
        if (this.fetching) {
            return;
        }

        if (!force && !isUpdateDue(context)) {
            return;
        }
        fetching = true;
        new AsyncTask<Void, Void, String>() {

            @Override
            protected String doInBackground(Void... params) {
                try {
                    String ret = requestConfig(context,
                            ApiUrls.HOMEPAGE_PREF_URL);
                    if (!TextUtils.isEmpty(ret)) {
                        ApiResponse response = ApiResponse.parse(ret);
                        // A failed response returns null, so no update time is saved and the next
                        // call tries again.
                        if (!response.isSuccess()) {
                            return null;
                        }
                        String data = CryptoHelper.decrypt("YOUR_CONFIG_KEY", ret);
                        JSONObject json = new JSONObject(data);
                        if (json.has("suggest_delete_icon_interval")) {
                            KvPrefs.setSuggestDeleteIconInterval(json.getLong("suggest_delete_icon_interval"));
                        }
                        if (json.has("app-fd-bl")) {
                            KvPrefs.setPrefAppForwardBlackList(
                                    parseSet(json.getString("app-fd-bl")));
                        }
                        if (json.has("app-fd-white")) {
                            KvPrefs.setPrefAppForwardWhiteList(
                                    parseSet(json.getString("app-fd-white")));
                        }
                        if (json.has("private-sites")) {
                            JSONObject jsonPrivate = json.optJSONObject("private-sites");
                            if (jsonPrivate != null) {
                                JSONArray jsonSites = jsonPrivate.optJSONArray("sites");
                                if (jsonSites != null) {
                                    StringBuilder sb = new StringBuilder();
                                    for (int i = 0; i < jsonSites.length(); i++) {
                                        // Joins the sites with a trailing pipe: ["a.com", "b.com"]
                                        // is stored as "a.com|b.com|"; a non-string element throws
                                        // and ends the whole fetch.
                                        sb.append((String) jsonSites.get(i)).append("|");
                                    }
                                    KvPrefs.setPrefDomainPattern(sb.toString());
                                }
                            }
                        }
                        if (json.has("version_update_interval")) {
                            // The interval arrives in hours and is stored in milliseconds: 6
                            // becomes 21,600,000.
                            KvPrefs.setPrefKeyVersionUpdateInterval(json
                                            .getLong("version_update_interval") * 60 * 60 * 1000);
                        }
                        if (json.has("fullscreen_host_whitelist")) {
                            KvPrefs.setPrefFullscreenHostWhiteList(json.getString("fullscreen_host_whitelist"));
                        } else {
                            KvPrefs.setPrefFullscreenHostWhiteList(null);
                        }
                        // An empty value clears the list and a changed value replaces it, and each
                        // of these flags BadIframeInterceptor to reload; an unchanged value does
                        // nothing, and a missing key clears the list without setting that flag.
                        if (json.has("iframe_hijack_white_list")) {
                            String whiteList = json.optString("iframe_hijack_white_list", null);
                            if (TextUtils.isEmpty(whiteList)) {
                                KvPrefs.setPrefIframeHijackWhiteList(null);
                                BadIframeInterceptor.setNeedsReload(true);
                            } else if (!TextUtils.equals(whiteList, KvPrefs.getPrefIframeHijackWhiteList())) {
                                KvPrefs.setPrefIframeHijackWhiteList(whiteList);
                                BadIframeInterceptor.setNeedsReload(true);
                            }
                        } else {
                            KvPrefs.setPrefIframeHijackWhiteList(null);
                        }
                    }
                    if (Logger.isEnabled()) {
                        Logger.info("Config", "config ret = " + ret);
                    }
                    // An empty body is returned as is, so onPostExecute saves no update time for
                    // it.
                    return ret;
                } catch (Exception e) {
                }
                // Any exception, including bad JSON or failed decryption, ends here with null and
                // leaves the update time unchanged.
                return null;
            }

            @Override
            protected void onPostExecute(String result) {
                if (!TextUtils.isEmpty(result)) {
                    saveUpdateTime(context);
                }
                fetching = false;
            }

        }.execute();
    }

}
