/*
 * Bridges AnalyticsEvent objects to Firebase Analytics. initFirebase starts the Firebase app,
 * turns on messaging auto-init and sets user properties from the build, the region, the sync
 * switches and the experience program. logEventAsync drops any event whose key is not on a fixed
 * allow-list, then posts logEventSync to BackgroundHandler. That method merges shared common
 * fields into the event's parameters, strips whitespace from keys and string values, and turns
 * each value into a typed Bundle entry before calling logEvent.
 */
package app.analytics;

import app.util.LocaleUtils;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.util4.BackgroundHandler;
import app.context2.AppContext;
import mb.jalteria.common_business.app.Common;
import mb.jalteria.common_business.provider.KvPrefs;
import com.mb.org.chromium.chrome.browser.privacy.ExperienceProgramManager;

public class FirebaseReporter {

    /**
     * Each value is read when this runs, so a later change to a switch or the region needs another
     * call before Firebase sees it.
     */
    public static void initUserProperties() {
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(AppContext.getContext());
        mFirebaseAnalytics.setUserProperty("miui_version", Build.VERSION.INCREMENTAL);
        mFirebaseAnalytics.setUserProperty("miui_region", normalizeRegion(LocaleUtils.region));
        mFirebaseAnalytics.setUserProperty("bookmark_sync", KvPrefs.isSwitchSyncBookmark() ? "1" : "0");
        mFirebaseAnalytics.setUserProperty("history_sync", KvPrefs.isSwitchSyncHistory() ? "1" : "0");
        mFirebaseAnalytics.setUserProperty("experience_improve", ExperienceProgramManager.getInstance().isEnabled() ? "1" : "0");
    }

    /**
     * Exact, case-sensitive match against six keys: "Navigate" passes but "navigate" does not, and
     * the homepage_op, new_search_page_op, video_tab_duration and click_experience_improve keys
     * sent by AnalyticsReporter are all dropped here.
     */
    private static Boolean isAllowedEvent(String reportEventKey) {
        List<String> mVastAllowedKeys = Arrays.asList("exitbrowser", "Navigate", "browsertab", "browser_page_status",
                "browser_keyword", "browser_url");
        Log.d("VastDebug", "report event:" + reportEventKey + " / Vast Event key:exitbrowser / Allow report event:" +
                mVastAllowedKeys.contains(reportEventKey));
        return mVastAllowedKeys.contains(reportEventKey);
    }

    public static void initFirebase() {
        FirebaseApp.initializeApp(AppContext.getContext());
        FirebaseMessaging firebaseMessaging = FirebaseMessaging.getInstance();
        firebaseMessaging.setAutoInitEnabled(true);
        initUserProperties();
    }

    private static void putBundleValue(AnalyticsEvent event, Bundle bundle, String key, Object valueObj) {
        // A null bundle, an empty key or a null value adds nothing.
        if (bundle == null || TextUtils.isEmpty(key) || valueObj == null) {
            return;
        }
        // \s* deletes every whitespace run, and & then becomes _, so the key "a b&c" becomes
        // "ab_c".
        Pattern p = Pattern.compile("\\s*|\t|\r|\n");
        Matcher m = p.matcher(key);
        String bundleKey = m.replaceAll("").replaceAll("&", "_");
        if (valueObj instanceof Integer) {
            // Integers are sent as strings with a region prefix: region "IN" and value 5 give
            // "r:IN|value:5".
            bundle.putString(bundleKey, "r:" + LocaleUtils.region + "|value:" + valueObj);
        } else if (valueObj instanceof Long) {
            bundle.putLong(bundleKey, (Long) valueObj);
        } else if (valueObj instanceof String) {
            // Strings lose all whitespace and get the region prefix without "value:", so "a b"
            // becomes "r:IN|ab".
            Matcher matcher = p.matcher((String) valueObj);
            bundle.putString(bundleKey, "r:" + LocaleUtils.region +
                    "|" + matcher.replaceAll(""));
        } else if (valueObj instanceof Float) {
            bundle.putFloat(bundleKey, (Float) valueObj);
        } else if (valueObj instanceof Double) {
            bundle.putDouble(bundleKey, (Double) valueObj);
        } else if (valueObj instanceof Boolean) {
            bundle.putBoolean(bundleKey, (Boolean) valueObj);
        } else if (valueObj instanceof Character) {
            bundle.putChar(bundleKey, (Character) valueObj);
        }
    }

    private static void logEventSync(AnalyticsEvent event) {
        Log.d("VastDebug", "report_key:" + event.getKey() + "report_param:" + event.getParams());
        // A null or empty key means nothing is sent.
        if (!TextUtils.isEmpty(event.getKey())) {
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(AppContext.getContext());
            Bundle bundleData = new Bundle();
            Map<String, Object> params = event.getParams();
            // 加入vast采集字段
            HashMap<String, String> commonData = getCommonData();
            // Because params is the event's own map, common fields overwrite same-named event
            // parameters and stay in the event afterwards.
            params.putAll(commonData);
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            // The event key is cleaned the same way as parameter keys: whitespace removed and &
            // turned into _.
            final String eventKey = p.matcher(event.getKey()).replaceAll("").replaceAll("&", "_");
            for (String key : params.keySet()) {
                if (!TextUtils.isEmpty(key)) {
                    putBundleValue(event, bundleData, key, params.get(key));
                }
            }
            Log.d("FirebaseSent_browser","FirebaseAgent.logEvent.withParam >>>>");
            Log.d("FirebaseSent_browser","logEventWithParam eventKey:" + eventKey);
            Log.d("FirebaseSent_browser","logEventWithParam map     :" + bundleData.toString());
            mFirebaseAnalytics.logEvent(eventKey, bundleData);
        }
    }

    /**
     * The allow-list check runs on the calling thread; only bundle building and logEvent run on
     * BackgroundHandler.
     */
    public static void logEventAsync(final AnalyticsEvent event) {
        Log.d("VastDebug", "reportAsync:" + event.getKey());
        if (!isAllowedEvent(event.getKey())) {
            return;
        }
        BackgroundHandler.post(new Runnable() {
            @Override
            public void run() {
                logEventSync(event);
            }
        });
    }

    /**
     * A null or empty region is returned unchanged; any other value is uppercased using the
     * default locale.
     */
    private static String normalizeRegion(String region) {
        return !TextUtils.isEmpty(region) ? region.toUpperCase() : region;
    }

    private static HashMap<String, String> getCommonData() {
        return Common.vastDataBridge().eventCommonData();
    }
}
