package com.mb.org.chromium.chrome.browser.document;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.cardview.widget.CardView;

import com.app.lib.data.IVastDataBridge;
import com.mb.org.chromium.chrome.browser.ChromeTabbedActivity;
import com.mb.org.chromium.chrome.browser.ChromiumApplication;
import com.mb.org.chromium.chrome.browser.init.BrowserInitializer;
import com.mb.org.chromium.chrome.browser.tab.Tab;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import app.AppContextHolder;
import app.tabs.nav.TabWindowRegistry;
import core.registry.ServiceRegistry;
import defaults.DefaultConfigProvider;
import io.reactivex.plugins.RxJavaPlugins;
import mb.jalteria.common_business.provider.KvPrefs;
import services.ConfigProvider;

/**
 * Job 15: a VIEW intent reaches ChromeLauncherActivity (the manifest's browser entry), which
 * hands it to ChromeTabbedActivity; the browser opens with the URL in its tab.
 */
@RunWith(RobolectricTestRunner.class)
public class ChromeLauncherActivityTest {
    private static final String URL = "https://www.example.com/page";

    /** ChromiumApplication with only the browser's start-up steps (no analytics SDKs here). */
    public static class BrowserApp extends ChromiumApplication {
        @Override
        protected void initialize() {
            // Requests to the unreachable servers fail off the main thread: dropped, as at start.
            RxJavaPlugins.setErrorHandler(error -> { });
            KvPrefs.initPrefs(this);
            app.util.AppContext.init(this);
            app.context2.AppContext.init(this, "browser", 1, "");
            ServiceRegistry.register(ConfigProvider.class, new DefaultConfigProvider());
            BrowserInitializer.getInstance(this);
        }

        @Override
        public void onCreate() {
            super.onCreate();
            // What XApplication adds: its context holder and the ad bridge (here one with no ads).
            AppContextHolder.init(this);
            setVastBridge(new IVastDataBridge() {
                public String browserNativeMainSceneName() { return "main"; }
                public String browserNativeBannerSceneName() { return "banner"; }
                public HashMap<String, String> eventCommonData() { return new HashMap<>(); }
                public List<String> defaultSearchEngine() { return Collections.emptyList(); }
                public String getQuickLinkConfig() { return null; }
                public void handleNativeAd(Activity act, CardView parent, String scene) { }
            });
        }
    }

    private ChromeTabbedActivity browser;

    @After
    public void tearDown() {
        // The window registry watches only the first test's application (see NavigationBarTest).
        if (browser != null) {
            TabWindowRegistry.getInstance().onActivityDestroyed(browser);
        }
    }

    @Test
    public void viewIntentOpensTheBrowserWithTheUrlInItsTab() {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(URL));
        ChromeLauncherActivity launcher = Robolectric.buildActivity(ChromeLauncherActivity.class, view).create().get();
        Intent forwarded = shadowOf(launcher).getNextStartedActivity();
        assertNotNull(forwarded);
        assertEquals(ChromeTabbedActivity.class.getName(), forwarded.getComponent().getClassName());
        assertEquals(URL, forwarded.getDataString());
        assertTrue(launcher.isFinishing());

        browser = Robolectric.buildActivity(ChromeTabbedActivity.class, forwarded).setup().get();
        ShadowLooper.idleMainLooper();
        Tab tab = browser.getCurrentTab();
        assertNotNull(tab);
        assertEquals(URL, tab.getUrl());
    }
}
