/*
 * Robolectric tests that drive ChromeTabbedActivity through its bottom bar, URL bar, keyboard
 * shortcuts and the WebView clients the browser installs. Each test starts from a browser opened
 * on a VIEW intent with the main looper drained, and the @After tears the activity down and resets
 * BrowserPreferences. Page loads are simulated by calling the installed WebViewClient's
 * onPageStarted and onPageFinished by hand, since Robolectric's WebView loads nothing. Tab state
 * is read through the tab model selector, its regular and incognito models, and TabLookup.
 */
package com.mb.org.chromium.chrome.browser.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.m.jalteria.mini.R;
import com.mb.org.chromium.chrome.browser.BrowserPreferences;
import com.mb.org.chromium.chrome.browser.ChromeTabbedActivity;
import com.mb.org.chromium.chrome.browser.tab.Tab;
import com.mb.org.chromium.chrome.browser.toolbar.BottomBarLayout;
import com.mb.org.chromium.chrome.browser.webview.MiWebViewGroup;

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
import mb.jalteria.common_business.provider.BrowserHistoryProvider;

/**
 * Tabs open, switch and close, survive a pause, and incognito hands back the regular tab;
 * the bars' tabs, back, forward, reload and stop buttons; window.open; the browser opened again.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowserTabsTest {
    /**
     * Kept so that tests can pause and resume the same activity and the teardown can destroy it.
     */
    private ActivityController<ChromeTabbedActivity> controller;
    private ChromeTabbedActivity browser;

    @Before
    public void setUp() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.example.com/start"));
        intent.setClass(ApplicationProvider.getApplicationContext(), ChromeTabbedActivity.class);
        // The VIEW intent carries a URL, and the tests expect the browser to start with exactly
        // one tab for it.
        controller = Robolectric.buildActivity(ChromeTabbedActivity.class, intent).setup();
        browser = controller.get();
        ShadowLooper.idleMainLooper();
    }

    @After
    public void tearDown() {
        // The activity is taken through pause, stop and destroy in order, the way the platform
        // would, before preferences are reset.
        controller.pause().stop().destroy();
        BrowserPreferences.getInstance().resetPreferences();
    }

    private View barItem(int id) {
        // Looks the id up only inside the web bottom bar of the BottomBarLayout.
        return ((BottomBarLayout) browser.getBottomBarLayout()).getWebBottomBar().findViewById(id);
    }

    private void pressCtrl(int keyCode) {
        // Down time and event time are both now; only ACTION_DOWN is sent, with META_CTRL_ON so
        // that the key acts as a Ctrl shortcut.
        long now = SystemClock.uptimeMillis();
        browser.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, keyCode, 0, KeyEvent.META_CTRL_ON));
        ShadowLooper.idleMainLooper();
    }

    /** Types the URL into the URL bar; the new page starts (shown), then finishes if asked. */
    private WebView load(String url, boolean finish) {
        EditText field = browser.findViewById(R.id.url_bar);
        // The field is focused, filled and sent IME_ACTION_GO, the same path as pressing Go on the
        // keyboard.
        field.requestFocus();
        field.setText(url);
        field.onEditorAction(EditorInfo.IME_ACTION_GO);
        ShadowLooper.idleMainLooper();
        MiWebViewGroup group = (MiWebViewGroup) browser.getCurrentTab().getView();
        // From the home page the new page is the current one at once.
        WebView page = (WebView) (group.getPendingWebView() != null ? group.getPendingWebView() : group.getCurrentMiView());
        // Robolectric's WebView fetches nothing, so the browser's own WebViewClient is called
        // directly to report the page start and, when asked, the finish.
        Shadows.shadowOf(page).getWebViewClient().onPageStarted(page, url, null);
        if (finish) {
            Shadows.shadowOf(page).getWebViewClient().onPageFinished(page, url);
        }
        // Idled again so that work the client posted on start or finish has run before the caller
        // checks the bars.
        ShadowLooper.idleMainLooper();
        return page;
    }

    private String shownUrl(Tab tab) {
        // Reads the URL of the WebView the tab currently shows.
        return ((WebView) tab.getCurrentView()).getUrl();
    }

    @Test
    public void theTabsButtonTogglesTheOverviewAndTheBarCountsAndFollowsTheTabs() {
        TextView count = (TextView) barItem(R.id.action_tabs_tv);
        // The VIEW intent's tab is the only one, so the bar count starts at 1.
        assertEquals("1", count.getText().toString());
        barItem(R.id.action_tabs).performClick();
        assertTrue(browser.isCustomLayout());
        barItem(R.id.action_tabs).performClick();
        assertFalse(browser.isCustomLayout());
        barItem(R.id.action_tabs).performClick();
        // With the overview open, back closes the overview.
        browser.handleBackPressed();
        assertFalse(browser.isCustomLayout());

        Tab first = browser.getCurrentTab();
        // The first tab moves to a second page so it has history; load() types the address without
        // a scheme.
        load("www.example.com/two", true);
        pressCtrl(KeyEvent.KEYCODE_T);
        assertEquals(2, browser.getCurrentTabModel().getCount());
        assertEquals("2", count.getText().toString());
        // Back on the bar acts on the new tab (nothing to go back to), not on the first one.
        barItem(R.id.action_back).performClick();
        assertEquals("http://www.example.com/two", shownUrl(first));

        // Ctrl+W closes the current tab, so one tab remains and the count follows.
        pressCtrl(KeyEvent.KEYCODE_W);
        assertEquals(1, browser.getCurrentTabModel().getCount());
        assertEquals("1", count.getText().toString());
    }

    @Test
    public void theOverviewShowsATabCardEachAndItsCardsSwitchAndCloseTabs() {
        TabModel regular = browser.getTabModelSelector().getModel(false);
        // Two more tabs opened from links make three, with one card each in nav_screen.
        browser.getTabCreator(false).createTabWithUrl("https://www.example.com/two", TabModel.TabLaunchType.FROM_LINK);
        browser.getTabCreator(false).createTabWithUrl("https://www.example.com/three", TabModel.TabLaunchType.FROM_LINK);
        ShadowLooper.idleMainLooper();
        barItem(R.id.action_tabs).performClick();
        ShadowLooper.idleMainLooper();
        ViewGroup cards = browser.findViewById(R.id.nav_screen);
        assertTrue(cards.isShown());
        assertEquals(3, cards.getChildCount());
        assertEquals("https://www.example.com/two",
                ((TextView) cards.getChildAt(1).findViewById(R.id.nav_tab_title)).getText().toString());

        // Tapping card 0 closes the overview and selects the tab at index 0 of the regular model.
        cards.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(browser.isCustomLayout());
        assertEquals(regular.getTabAt(0), browser.getCurrentTab());

        barItem(R.id.action_tabs).performClick();
        ShadowLooper.idleMainLooper();
        // Closing card 1 removes the second tab, so the third shifts from index 2 to 1, and both
        // the card list and the bar count drop to 2.
        cards.getChildAt(1).findViewById(R.id.nav_tab_close).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(2, regular.getCount());
        assertEquals(2, cards.getChildCount());
        assertEquals("https://www.example.com/three", regular.getTabAt(1).getUrl());
        assertEquals("2", ((TextView) barItem(R.id.action_tabs_tv)).getText().toString());

        // A long press gathers the cards under "Close all"; a tap on them closes every tab for a new one.
        Tab kept = regular.getTabAt(1);
        // The long click must report consumed; after it, the next tap on a card, index 0 here,
        // acts as close-all.
        assertTrue(cards.getChildAt(1).performLongClick());
        assertTrue(browser.findViewById(R.id.close_all_text).isShown());
        cards.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(browser.isCustomLayout());
        assertEquals(1, regular.getCount());
        // indexOf gives -1 because the kept tab was closed too; the one tab left is a new one.
        assertEquals(-1, regular.indexOf(kept));
    }

    @Test
    public void backForwardReloadAndStopThroughTheBars() {
        Tab tab = browser.getCurrentTab();
        View back = barItem(R.id.action_back);
        View forward = barItem(R.id.action_forward);
        // search_voice_btn in the top bar serves as the reload and stop control in this test.
        View reloadOrStop = browser.findViewById(R.id.search_voice_btn);
        WebView two = load("www.example.com/two", true);
        assertTrue(back.isEnabled());
        assertFalse(forward.isEnabled());
        reloadOrStop.performClick();
        // The shadow counts reload() calls on the WebView; one click on a finished page gives 1.
        assertEquals(1, Shadows.shadowOf(two).getReloadInvocations());

        // While a page loads, the bottom bar's forward slot is its stop button; either stop ends the load.
        WebView three = load("www.example.com/three", false);
        // The forward view stays the same object, but its id switches to action_stop_loading while
        // a page loads.
        assertEquals(R.id.action_stop_loading, forward.getId());
        reloadOrStop.performClick();
        assertFalse(tab.hasPendingLoad());
        assertEquals(R.id.action_forward, forward.getId());
        // The load is restarted by hand so the stop in the forward slot can be tried as well;
        // afterwards nothing is pending and no reload has happened.
        Shadows.shadowOf(three).getWebViewClient().onPageStarted(three, "http://www.example.com/three", null);
        ShadowLooper.idleMainLooper();
        forward.performClick();
        assertFalse(tab.hasPendingLoad());
        assertEquals(0, Shadows.shadowOf(three).getReloadInvocations());

        // Back returns to the finished second page, and the slot becomes forward again.
        back.performClick();
        assertEquals("http://www.example.com/two", shownUrl(tab));
        assertEquals(R.id.action_forward, forward.getId());
        // The page gone back to has finished loading: the URL bar shows it and reloads it.
        assertEquals("http://www.example.com/two", ((EditText) browser.findViewById(R.id.url_bar)).getText().toString());
        reloadOrStop.performClick();
        // The counter adds up over the same WebView, so this second reload makes 2.
        assertEquals(2, Shadows.shadowOf(two).getReloadInvocations());
        forward.performClick();
        assertEquals("http://www.example.com/three", shownUrl(tab));
    }

    @Test
    public void homeAndALoadSwitchBetweenTheHomeAndWebBottomBars() {
        View webBar = ((BottomBarLayout) browser.getBottomBarLayout()).getWebBottomBar();
        View homeBar = browser.getHomeView().getMiuiHome().getBottomBar();
        // Home makes the tab show its native home UI, whose own bar replaces the web bar.
        barItem(R.id.action_home).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(browser.getCurrentTab().isNativeUi());
        assertTrue(homeBar.isShown());
        assertFalse(webBar.isShown());

        // Loading a page brings the web bar back and hides the home bar.
        load("www.example.com/two", true);
        assertTrue(webBar.isShown());
        assertFalse(homeBar.isShown());
    }

    @Test
    public void windowOpenOnAPageOpensItInANewTab() {
        WebView page = (WebView) browser.getCurrentTab().getCurrentView();
        // WebView only calls onCreateWindow for window.open when multiple-window support is on, so
        // that setting is checked first.
        assertTrue(page.getSettings().supportMultipleWindows());
        WebView.WebViewTransport transport = page.new WebViewTransport();
        // As WebView itself does, the new window is requested with a Message whose obj is a
        // WebViewTransport; the browser puts its new WebView into that transport.
        Message message = Message.obtain(new Handler(Looper.getMainLooper()), 0, transport);
        // Arguments are isDialog false and isUserGesture true; a true return says the browser is
        // creating the window.
        assertTrue(Shadows.shadowOf(page).getWebChromeClient().onCreateWindow(page, false, true, message));
        ShadowLooper.idleMainLooper();
        WebView window = transport.getWebView();
        // The popup's first navigation is fed through its own WebViewClient, and the tests expect
        // it to end up as a second tab showing that URL.
        Shadows.shadowOf(window).getWebViewClient().shouldOverrideUrlLoading(window, "https://www.example.com/popup");
        ShadowLooper.idleMainLooper();
        assertEquals(2, browser.getCurrentTabModel().getCount());
        assertEquals("https://www.example.com/popup", browser.getCurrentTab().getUrl());
    }

    @Test
    public void theBrowserOpensAgainAfterItWasLeftAndClosesWhenNoWindowIsFree() {
        // The close button finishes the activity.
        browser.findViewById(R.id.close_browser_btn).performClick();
        assertTrue(browser.isFinishing());
        Intent intent = new Intent(browser, ChromeTabbedActivity.class);
        ActivityController<ChromeTabbedActivity> again = Robolectric.buildActivity(ChromeTabbedActivity.class, intent).setup();
        // Two more windows are built from a plain intent with no URL; the first of them must stay
        // open and get a tab.
        ActivityController<ChromeTabbedActivity> third = Robolectric.buildActivity(ChromeTabbedActivity.class, intent).setup();
        ShadowLooper.idleMainLooper();
        assertFalse(again.get().isFinishing());
        assertTrue(again.get().getCurrentTab() != null);

        // Three windows are open: a fourth closes again.
        ActivityController<ChromeTabbedActivity> fourth = Robolectric.buildActivity(ChromeTabbedActivity.class, intent).setup();
        // The fourth window finishes itself right after setup.
        ShadowLooper.idleMainLooper();
        assertTrue(fourth.get().isFinishing());
        // These extra controllers are torn down here because the @After only handles the first
        // one.
        fourth.pause().stop().destroy();
        third.pause().stop().destroy();
        again.pause().stop().destroy();
    }

    @Test
    public void tabsOpenSwitchCloseAndSurviveAPause() {
        SwipeController tabs = browser.getTabModelSelector();
        TabModel regular = tabs.getModel(false);
        browser.getTabCreator(false).createTabWithUrl("https://www.example.com/two",
                TabModel.TabLaunchType.FROM_LINK);
        ShadowLooper.idleMainLooper();
        assertEquals(2, regular.getCount());
        // A tab created from a link becomes the current tab.
        assertEquals("https://www.example.com/two", browser.getCurrentTab().getUrl());

        // A pause and resume of the same activity must keep both tabs.
        controller.pause().resume();
        ShadowLooper.idleMainLooper();
        assertEquals(2, regular.getCount());

        int first = regular.getTabAt(0).getTabId();
        // The first tab is found by its id and then selected by the index TabLookup returns for
        // that id.
        TabLookup.selectTabIndex(regular, TabLookup.indexOfTabId(regular, first));
        assertEquals(first, browser.getCurrentTab().getTabId());

        TabLookup.selectTabIndex(regular, 1);
        // Back on the second tab closes it, leaving one tab and the first one selected.
        browser.handleBackPressed();
        ShadowLooper.idleMainLooper();
        assertEquals(1, regular.getCount());
        assertEquals(first, browser.getCurrentTab().getTabId());
    }

    @Test
    public void ctrlTabAndAPageAskingForFocusSwitchTabs() {
        Tab first = browser.getCurrentTab();
        browser.getTabCreator(false).createTabWithUrl("https://www.example.com/two",
                TabModel.TabLaunchType.FROM_LINK);
        ShadowLooper.idleMainLooper();
        Tab second = browser.getCurrentTab();
        // Ctrl+Tab moves from the second tab to the first.
        pressCtrl(KeyEvent.KEYCODE_TAB);
        assertEquals(first, browser.getCurrentTab());

        WebView page = (WebView) second.getCurrentView();
        // A page in the background tab calling onRequestFocus brings its tab to the front.
        Shadows.shadowOf(page).getWebChromeClient().onRequestFocus(page);
        ShadowLooper.idleMainLooper();
        assertEquals(second, browser.getCurrentTab());
    }

    @Test
    public void leavingIncognitoShowsTheRegularTabAgain() {
        SwipeController tabs = browser.getTabModelSelector();
        String url = browser.getCurrentTab().getUrl();
        // Incognito is selected before the incognito creator is used, and the private tab lands in
        // the incognito model.
        tabs.setIncognitoSelected(true);
        browser.getTabCreator(true).createTabWithUrl("https://www.example.com/private",
                TabModel.TabLaunchType.FROM_MENU_OR_OVERVIEW);
        ShadowLooper.idleMainLooper();
        assertEquals(1, tabs.getModel(true).getCount());

        // Switching back must leave the regular model at one tab and show its original URL again.
        tabs.setIncognitoSelected(false);
        ShadowLooper.idleMainLooper();
        assertEquals(1, tabs.getModel(false).getCount());
        assertEquals(url, browser.getCurrentTab().getUrl());
    }

    @Test
    public void aPageVisitInARegularTabGoesToHistory() {
        WebView view = (WebView) browser.getCurrentTab().getCurrentView();
        String url = "https://www.example.com/visited";
        // The browser's client is told of a visit that is not a reload, and the visit must reach
        // the history provider.
        Shadows.shadowOf(view).getWebViewClient().doUpdateVisitedHistory(view, url, false);
        // try-with-resources closes the cursor even when an assertion fails.
        try (Cursor c = browser.getContentResolver().query(BrowserHistoryProvider.HistoryUris.contentUri,
                new String[] {"visits"}, "url = ?", new String[] {url}, null)) {
            assertEquals(true, c.moveToFirst());
            // One reported visit gives a visits count of 1.
            assertEquals(1, c.getInt(0));
        }
    }
}
