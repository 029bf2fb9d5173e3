/*
 * Starts the backend once for the class and opens the browser on a page on video.example. It waits
 * until the settings fetched at start turn the downloader on and list that host in KvPrefs. It
 * then reports the page finished and waits for a script ending in enableDownloader() to run on it.
 * Wait.until polls because neither step is done when the call before it returns.
 */
package com.mb.org.chromium.chrome.browser.jsdownloader;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.webkit.WebView;

import androidx.test.core.app.ApplicationProvider;

import com.mb.org.chromium.chrome.browser.ChromeTabbedActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkCapabilities;


import app.tabs.nav.TabWindowRegistry;
import mb.jalteria.common_business.provider.KvPrefs;
import testsupport.Backend;
import testsupport.ShadowPageScripts;
import testsupport.Wait;

/**
 * The video downloader's setting (videoDownload in the home settings the browser's start fetches from the backend
 * stand-in): the switch, its script and the hosts it serves; a page on a listed host gets the downloader.
 */
@RunWith(RobolectricTestRunner.class)
public class JsDownloaderSettingTest {
    private static final String PAGE = "https://video.example/clip";
    private ChromeTabbedActivity browser;

    @BeforeClass
    public static void backend() {
        // Started in @BeforeClass, so it runs once and serves every test of this class.
        Backend.start();
    }

    @After
    public void tearDown() {
        TabWindowRegistry.getInstance().onActivityDestroyed(browser);
    }

    @Test
    public void aPageOnAHostTheSettingListsGetsTheDownloader() throws Exception {
        ConnectivityManager cm = ApplicationProvider.getApplicationContext().getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        // The active network gets INTERNET before the browser is built, so the browser starts
        // online.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(PAGE));
        view.setClass(ApplicationProvider.getApplicationContext(), ChromeTabbedActivity.class);
        browser = Robolectric.buildActivity(ChromeTabbedActivity.class, view).setup().get();
        // Both the switch and the listed host are awaited before the page is reported finished.
        Wait.until("the downloader setting arrives", () -> KvPrefs.isJsDownloaderConfigEnabled() && KvPrefs.getJsDownloaderWhiteList().contains("video.example"));

        // The current tab's view is cast to WebView to reach its client through the shadow.
        WebView page = (WebView) browser.getCurrentTab().getCurrentView();
        shadowOf(page).getWebViewClient().onPageFinished(page, PAGE);
        // The script must end with "; enableDownloader();", so that call comes last in what is
        // injected.
        Wait.until("the page gets the downloader", () -> ShadowPageScripts.of(page).stream().anyMatch(script -> script.endsWith("; enableDownloader();")));
    }
}
