package com.mb.org.chromium.chrome.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.m.jalteria.mini.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.tabs.nav.TabWindowRegistry;

/** Job 18: entries of the browser menu change BrowserPreferences and the tab. */
@RunWith(RobolectricTestRunner.class)
public class MenuToolboxTest {
    private ChromeTabbedActivity browser;

    @Before
    public void setUp() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.example.com/start"));
        intent.setClass(ApplicationProvider.getApplicationContext(), ChromeTabbedActivity.class);
        browser = Robolectric.buildActivity(ChromeTabbedActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
    }

    @After
    public void tearDown() {
        TabWindowRegistry.getInstance().onActivityDestroyed(browser);
    }

    private void click(int id) {
        browser.fullscreenManager.toggleMenu();
        ShadowLooper.idleMainLooper();
        View item = browser.findViewById(id);
        assertNotNull(item);
        item.performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void incognitoEntrySwitchesTheTabsToIncognito() {
        click(R.id.action_menu_incognito);
        assertTrue(browser.getTabModelSelector().isIncognito());
        assertTrue(browser.getCurrentTab().isIncognito());
    }

    @Test
    public void webModeEntrySetsTheDesktopUserAgent() {
        String before = ((android.webkit.WebView) browser.getCurrentTab().getCurrentView()).getSettings().getUserAgentString();
        click(R.id.action_menu_web_mode);
        assertEquals(1, BrowserPreferences.getInstance().getUserAgentType());
        String after = ((android.webkit.WebView) browser.getCurrentTab().getCurrentView()).getSettings().getUserAgentString();
        assertTrue(before + " -> " + after, !before.equals(after));
    }
}
