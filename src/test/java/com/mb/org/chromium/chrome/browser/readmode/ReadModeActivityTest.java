/*
 * Walks from a page in the browser into read mode. A finished page gets JavaScript that reaches
 * the tab's readmode bridge; the test calls that bridge with an article, the bottom bar's forward
 * button becomes the reader button, and its click starts ReadModeActivity, built here from the
 * captured intent. The reader's WebView must load the asset page, and once that page finishes, the
 * evaluated script carries the article. The font-size bar and a theme view change the script,
 * background and saved position; a pinned shortcut reopens read mode on the page through
 * ReadModeDispatchActivity.
 */
package com.mb.org.chromium.chrome.browser.readmode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.SeekBar;

import androidx.test.core.app.ApplicationProvider;

import com.m.jalteria.mini.R;
import com.mb.org.chromium.chrome.browser.ChromeTabbedActivity;
import com.mb.org.chromium.chrome.browser.tab.Tab;
import com.mb.org.chromium.chrome.browser.toolbar.WebBottomBar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import app.tabs.nav.TabWindowRegistry;
import mb.jalteria.common_business.provider.KvPrefs;
import testsupport.Wait;

/**
 * A page's article (as Readability.js hands it to the tab's "readmode" bridge) turns the
 * bottom bar's forward button into the reader button; it opens ReadModeActivity, whose WebView
 * loads the asset page and shows the article; its font size and theme menus restyle it.
 */
@RunWith(RobolectricTestRunner.class)
public class ReadModeActivityTest {
    /**
     * The story page; openReader also hands the bridge this URL with ?page=2 as the next page.
     */
    private static final String PAGE = "https://www.example.com/story";
    private static final String ASSET_PAGE = "file:///android_asset/readmode/ReadingMode.html";
    private ChromeTabbedActivity browser;
    /**
     * Kept so tearDown and the shortcut test can pause the reader.
     */
    private ActivityController<ReadModeActivity> readerController;
    private ReadModeActivity reader;

    @After
    public void tearDown() {
        // Read mode takes one launch at a time until the launched screen pauses.
        readerController.pause();
        TabWindowRegistry.getInstance().onActivityDestroyed(browser);
    }

    /**
     * Depth-first from root, root itself first, returning the first view of the type whose tag
     * under tagKey equals tag; a null tag matches any such view and tagKey is then unused; null
     * when nothing matches.
     */
    static <T extends View> T find(View root, Class<T> type, Object tag, int tagKey) {
        if (type.isInstance(root) && (tag == null || tag.equals(root.getTag(tagKey)))) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, tag, tagKey);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** From a page in the browser tab to read mode, as the user gets there; returns the reader's WebView. */
    private WebView openReader() throws InterruptedException {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(PAGE));
        view.setClass(ApplicationProvider.getApplicationContext(), ChromeTabbedActivity.class);
        browser = Robolectric.buildActivity(ChromeTabbedActivity.class, view).setup().get();
        ShadowLooper.idleMainLooper();
        Tab tab = browser.getCurrentTab();
        // The tab's current view is its WebView, whose shadow exposes the client, evaluated script
        // and JavaScript interfaces.
        WebView page = (WebView) tab.getCurrentView();
        // The WebBottomBar is found by type anywhere in the decor view.
        View forward = find(browser.getWindow().getDecorView(), WebBottomBar.class, null, 0)
                .findViewById(R.id.action_forward);

        // The finished page gets Readability.js (read off the main thread), which answers through the bridge.
        shadowOf(page).getWebViewClient().onPageFinished(page, PAGE);
        // Polled because the script is read off the main thread; the next line checks it calls the
        // bridge's callback.
        Wait.until("the page gets Readability.js", () -> String.valueOf(shadowOf(page).getLastEvaluatedJavascript()).contains("readmode"));
        assertTrue(String.valueOf(shadowOf(page).getLastEvaluatedJavascript()).contains("window.readmode.onReadModeDataReady"));
        // The object registered as readmode is called directly, as the page's script would.
        Tab.ReadModeData bridge = (Tab.ReadModeData) shadowOf(page).getJavascriptInterface("readmode");
        bridge.onReadModeDataReady("A story", "<p>The article text.</p>", PAGE + "?page=2");
        ShadowLooper.idleMainLooper();
        // The forward button's id changes in place to action_reader, so the same view is clicked.
        assertEquals(R.id.action_reader, forward.getId());
        forward.performClick();

        // Robolectric records started activities rather than launching them, so the reader is
        // built from the recorded intent.
        Intent started = shadowOf(browser).getNextStartedActivity();
        assertEquals(ReadModeActivity.class.getName(), started.getComponent().getClassName());
        readerController = Robolectric.buildActivity(ReadModeActivity.class, started).setup();
        reader = readerController.get();
        WebView readerView = find(reader.findViewById(R.id.readmode_content), ReaderBrowserWebView.class, null, 0);
        assertEquals(ASSET_PAGE, shadowOf(readerView).getLastLoadedUrl());
        // The asset page finishing is what makes the reader push the article into it.
        shadowOf(readerView).getWebViewClient().onPageFinished(readerView, ASSET_PAGE);
        return readerView;
    }

    @Test
    public void readerButtonOpensTheArticleAndItsMenusRestyleIt() throws InterruptedException {
        WebView readerView = openReader();
        String shown = shadowOf(readerView).getLastEvaluatedJavascript();
        // The evaluated script holds the article HTML and the appendPage call.
        assertTrue(shown, shown.contains("<p>The article text.</p>") && shown.contains("appendPage();"));
        assertTrue(shown, shown.contains("setTitle(titleHTML)") && shown.contains("A story"));

        View decor = reader.getWindow().getDecorView();
        ((SeekBar) decor.findViewById(R.id.fontsize_seekbar)).setProgress(90);
        // Progress 90 on the seek bar gives the largest text size.
        assertEquals("javascript:setTextSize('largest')", shadowOf(readerView).getLastEvaluatedJavascript());

        // Clicks the theme view tagged 1 under themeTagKey; the background must match theme 1 of a
        // new ReadModeMenu and the position is saved in KvPrefs.
        find(decor, View.class, 1, MenusThemeSettingLayout.themeTagKey).performClick();
        assertEquals(new ReadModeMenu(reader).getTheme(1).getBackgroundColor(), shadowOf(readerView).getBackgroundColor());
        assertEquals(1, KvPrefs.getPrefReadmodeThemePosition());
    }

    @Test
    public void addToHomeScreenPinsAShortcutThatReopensReadModeOnThePage() throws InterruptedException {
        openReader();
        // Pins one shortcut through ShortcutManager.
        reader.findViewById(R.id.action_menu_addtodesk).performClick();
        List<ShortcutInfo> pinned = reader.getSystemService(ShortcutManager.class).getPinnedShortcuts();
        assertEquals(1, pinned.size());
        // The first reader is paused so the shortcut's relaunch is taken.
        readerController.pause();

        // Only create() runs; the dispatcher's started intent carries the page as ORIGIN_URL.
        ReadModeDispatchActivity shortcut = Robolectric.buildActivity(ReadModeDispatchActivity.class,
                pinned.get(0).getIntent()).create().get();
        Intent reopened = shadowOf(shortcut).getNextStartedActivity();
        assertEquals(PAGE, reopened.getStringExtra("ORIGIN_URL"));
        // Replaces readerController so tearDown pauses the reopened reader.
        readerController = Robolectric.buildActivity(ReadModeActivity.class, reopened).setup();
        ReadModeActivity again = readerController.get();
        WebView againView = find(again.findViewById(R.id.readmode_content), ReaderBrowserWebView.class, null, 0);
        shadowOf(againView).getWebViewClient().onPageFinished(againView, ASSET_PAGE);
        // No article text came with the shortcut: the page is loaded and read in the background,
        // nothing is shown before that.
        assertNull(shadowOf(againView).getLastEvaluatedJavascript());
    }
}
