package com.mb.org.chromium.chrome.browser.adblock;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.test.core.app.ApplicationProvider;

import com.m.jalteria.mini.R;
import com.mb.org.chromium.chrome.browser.BrowserPreferences;
import com.mb.org.chromium.chrome.browser.ChromeTabbedActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import adblock.AdblockPlusHelper;
import app.tabs.nav.TabWindowRegistry;
import mb.jalteria.common_business.provider.KvPrefs;
import security.BadIframeInterceptor;
import testsupport.Backend;
import testsupport.Views;
import testsupport.Wait;

/**
 * Ad block turned on from the menu's row and its dialog: the rules AdBlockUpdater downloads from the backend
 * stand-in drive the rule engine (its stand-in, ShadowAdblockRulesParser), so a page's request that a rule names is
 * blocked and another loads.
 */
@RunWith(RobolectricTestRunner.class)
public class AdblockPageRequestsTest {
    private ChromeTabbedActivity browser;

    @BeforeClass
    public static void backend() {
        Backend.start();
    }

    @After
    public void tearDown() throws Exception {
        TabWindowRegistry.getInstance().onActivityDestroyed(browser);
        BrowserPreferences.getInstance().resetPreferences();
        // The engine built for this test's device and rules is not left to later tests.
        Field instance = AdblockPlusHelper.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        // The white list this test's interceptor loaded is read again from the next test's preferences.
        BadIframeInterceptor.setNeedsReload(true);
    }

    @Test
    public void aRequestADownloadedRuleNamesIsBlockedAndAnotherLoads() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        // A device with room for the rules, online.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setMemoryClass(256);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.availMem = 1L << 31;
        shadowOf(am).setMemoryInfo(memory);
        ConnectivityManager cm = context.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        // The updater and the engine are process-wide singletons holding an earlier test's files and rules.
        for (Class<?> type : new Class<?>[] {AdBlockUpdater.class, AdblockPlusHelper.class}) {
            Field instance = type.getDeclaredField(type == AdBlockUpdater.class ? "instance" : "sInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // The rule download (its scheduled job).
        AdBlockUpdater.getInstance(context).run();

        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.example.com/news"));
        view.setClass(context, ChromeTabbedActivity.class);
        browser = Robolectric.buildActivity(ChromeTabbedActivity.class, view).setup().get();
        // The menu's ad-block row asks first; its dialog's button turns blocking on.
        Views.tap(browser.findViewById(R.id.action_more));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Views.tap(browser.findViewById(R.id.action_menu_ad_block));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Views.tap(ShadowDialog.getLatestDialog().findViewById(R.id.ad_block_dialog_btn));
        assertTrue(BrowserPreferences.getInstance().isAdblockEnabled());
        WebView page = (WebView) browser.getCurrentTab().getCurrentView();
        WebViewClient client = shadowOf(page).getWebViewClient();

        // The rules are parsed in the background on the first request.
        Wait.until("the rules are parsed", () -> client.shouldInterceptRequest(page, request("https://ads.example/banner.js")) != null);
        assertNotNull(client.shouldInterceptRequest(page, request("https://ads.example/banner.js")));
        assertNull(client.shouldInterceptRequest(page, request("https://www.example.com/app.js")));
    }

    @Test
    public void anAppLinkAnotherPageIsBlockedFromOpensOnAPageTheIframeWhiteListNames() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        // the white list as RemoteConfigFetcher stores it from the config's iframe_hijack_white_list
        KvPrefs.setPrefIframeHijackWhiteList("{\"data\":[\"page=http://games.example/\"]}");
        BadIframeInterceptor.setNeedsReload(true);
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("http://news.example/story"));
        view.setClass(context, ChromeTabbedActivity.class);
        browser = Robolectric.buildActivity(ChromeTabbedActivity.class, view).setup().get();
        WebView page = (WebView) browser.getCurrentTab().getCurrentView();
        WebViewClient client = shadowOf(page).getWebViewClient();
        String appLink = "market://details?id=games.example.app";
        assertNotNull(client.shouldInterceptRequest(page, request(appLink)));

        page.loadUrl("http://games.example/play");
        assertNull(client.shouldInterceptRequest(page, request(appLink)));
    }

    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return false; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return false; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return java.util.Collections.emptyMap(); }
        };
    }
}
