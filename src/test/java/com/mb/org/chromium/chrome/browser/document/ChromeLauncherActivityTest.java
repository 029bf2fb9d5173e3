/*
 * Checks the two-step launch path. ChromeLauncherActivity is created with a VIEW intent and must
 * start another activity and finish. That forwarded intent is then replayed into
 * ChromeTabbedActivity to see which URL its current tab holds. browser is a field only so tearDown
 * can reach the activity each test built.
 */
package com.mb.org.chromium.chrome.browser.document;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.provider.Browser;

import com.mb.org.chromium.chrome.browser.ChromeTabbedActivity;
import com.mb.org.chromium.chrome.browser.tab.Tab;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.tabs.nav.TabWindowRegistry;

/**
 * A VIEW intent reaches ChromeLauncherActivity (the manifest's browser entry), which
 * hands it to ChromeTabbedActivity; the browser opens with the URL in its tab.
 */
@RunWith(RobolectricTestRunner.class)
public class ChromeLauncherActivityTest {
    private static final String URL = "https://www.example.com/page";

    /**
     * Stays null when a test fails before a browser is built, and tearDown then skips the registry
     * call.
     */
    private ChromeTabbedActivity browser;

    @After
    public void tearDown() {
        // The browser window is left open: the window registry is told here that it is gone.
        if (browser != null) {
            TabWindowRegistry.getInstance().onActivityDestroyed(browser);
        }
    }

    @Test
    public void viewIntentOpensTheBrowserWithTheUrlInItsTab() {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(URL));
        ChromeLauncherActivity launcher = Robolectric.buildActivity(ChromeLauncherActivity.class, view).create().get();
        // getNextStartedActivity pops the intent the launcher started during create(), and returns
        // null if it started nothing.
        Intent forwarded = shadowOf(launcher).getNextStartedActivity();
        assertNotNull(forwarded);
        assertEquals(ChromeTabbedActivity.class.getName(), forwarded.getComponent().getClassName());
        assertEquals(URL, forwarded.getDataString());
        assertTrue(launcher.isFinishing());

        // setup() runs the whole start-up lifecycle, and the idle lets work the browser posted to
        // the main thread run before the current tab is read.
        browser = Robolectric.buildActivity(ChromeTabbedActivity.class, forwarded).setup().get();
        ShadowLooper.idleMainLooper();
        Tab tab = browser.getCurrentTab();
        assertNotNull(tab);
        assertEquals(URL, tab.getUrl());
    }

    @Test
    public void anotherAppNamingThisAppOpensNoFilePage() {
        String file = "file:///sdcard/Download/page.html";
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(file));
        // EXTRA_APPLICATION_ID set to this app's own package makes the intent look as if the app
        // sent it to itself.
        view.putExtra(Browser.EXTRA_APPLICATION_ID, RuntimeEnvironment.getApplication().getPackageName());
        ChromeLauncherActivity launcher = Robolectric.buildActivity(ChromeLauncherActivity.class, view).create().get();
        browser = Robolectric.buildActivity(ChromeTabbedActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        Tab tab = browser.getCurrentTab();
        assertNotNull(tab);
        assertNotEquals(file, tab.getUrl());
    }
}
