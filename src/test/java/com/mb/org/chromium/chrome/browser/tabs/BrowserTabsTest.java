package com.mb.org.chromium.chrome.browser.tabs;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.webkit.WebView;

import androidx.test.core.app.ApplicationProvider;

import com.mb.org.chromium.chrome.browser.ChromeTabbedActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import app.tabs.nav.SwipeController;
import app.tabs.nav.TabLookup;
import app.tabs.nav.TabModel;
import app.tabs.nav.TabWindowRegistry;
import mb.jalteria.common_business.provider.BrowserHistoryProvider;

/** Job 17: tabs open, switch and close, survive a pause, and incognito hands back the regular tab. */
@RunWith(RobolectricTestRunner.class)
public class BrowserTabsTest {
    private ActivityController<ChromeTabbedActivity> controller;
    private ChromeTabbedActivity browser;

    @Before
    public void setUp() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.example.com/start"));
        intent.setClass(ApplicationProvider.getApplicationContext(), ChromeTabbedActivity.class);
        controller = Robolectric.buildActivity(ChromeTabbedActivity.class, intent).setup();
        browser = controller.get();
        ShadowLooper.idleMainLooper();
    }

    @After
    public void tearDown() {
        TabWindowRegistry.getInstance().onActivityDestroyed(browser);
    }

    @Test
    public void tabsOpenSwitchCloseAndSurviveAPause() {
        SwipeController tabs = browser.getTabModelSelector();
        TabModel regular = tabs.getModel(false);
        browser.getTabCreator(false).createTabWithUrl("https://www.example.com/two",
                TabModel.TabLaunchType.FROM_LINK);
        ShadowLooper.idleMainLooper();
        assertEquals(2, regular.getCount());
        assertEquals("https://www.example.com/two", browser.getCurrentTab().getUrl());

        controller.pause().resume();
        ShadowLooper.idleMainLooper();
        assertEquals(2, regular.getCount());

        int first = regular.getTabAt(0).getTabId();
        TabLookup.selectTabIndex(regular, TabLookup.indexOfTabId(regular, first));
        assertEquals(first, browser.getCurrentTab().getTabId());

        TabLookup.selectTabIndex(regular, 1);
        browser.handleBackPressed();
        ShadowLooper.idleMainLooper();
        assertEquals(1, regular.getCount());
        assertEquals(first, browser.getCurrentTab().getTabId());
    }

    @Test
    public void leavingIncognitoShowsTheRegularTabAgain() {
        SwipeController tabs = browser.getTabModelSelector();
        String url = browser.getCurrentTab().getUrl();
        tabs.setIncognitoSelected(true);
        browser.getTabCreator(true).createTabWithUrl("https://www.example.com/private",
                TabModel.TabLaunchType.FROM_MENU_OR_OVERVIEW);
        ShadowLooper.idleMainLooper();
        assertEquals(1, tabs.getModel(true).getCount());

        tabs.setIncognitoSelected(false);
        ShadowLooper.idleMainLooper();
        assertEquals(1, tabs.getModel(false).getCount());
        assertEquals(url, browser.getCurrentTab().getUrl());
    }

    @Test
    public void aPageVisitInARegularTabGoesToHistory() {
        WebView view = (WebView) browser.getCurrentTab().getCurrentView();
        String url = "https://www.example.com/visited";
        Shadows.shadowOf(view).getWebViewClient().doUpdateVisitedHistory(view, url, false);
        try (Cursor c = browser.getContentResolver().query(BrowserHistoryProvider.HistoryUris.contentUri,
                new String[] {"visits"}, "url = ?", new String[] {url}, null)) {
            assertEquals(true, c.moveToFirst());
            assertEquals(1, c.getInt(0));
        }
    }
}
