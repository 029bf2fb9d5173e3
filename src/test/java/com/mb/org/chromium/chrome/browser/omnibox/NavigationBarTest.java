/*
 * Drives the browser's URL bar end to end under Robolectric. Each test starts a
 * ChromeTabbedActivity on a VIEW intent for a fixed start page. It then types, taps or sends
 * editor actions into the bar's EditText and idles the main looper so queued work runs. Only then
 * does it check the current tab's URL, the bar's state, its suggestion adapter or the pixels of
 * its right button. Suggestion tests poll with Wait.until, because history and engine answers
 * arrive off the main thread.
 */
package com.mb.org.chromium.chrome.browser.omnibox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.test.core.app.ApplicationProvider;

import com.m.jalteria.mini.R;
import com.mb.org.chromium.chrome.browser.BrowserPreferences;
import com.mb.org.chromium.chrome.browser.ChromeTabbedActivity;
import com.mb.org.chromium.chrome.browser.QuickInputView;
import com.mb.org.chromium.chrome.browser.omnibox.suggestions.HistoryStore;
import com.mb.org.chromium.chrome.browser.omnibox.suggestions.SuggestionAdapter;
import com.mb.org.chromium.chrome.browser.omnibox.suggestions.SuggestionImageCache;
import com.mb.org.chromium.chrome.browser.search.SearchEngineDataProvider;
import com.mb.org.chromium.chrome.browser.toolbar.BottomBarLayout;
import com.mb.org.chromium.chrome.browser.webview.MiWebViewGroup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import app.tabs.nav.TabWindowRegistry;
import testsupport.Backend;
import testsupport.Views;
import testsupport.Wait;

/**
 * The URL bar in the browser's toolbar. A typed URL loads in the tab; other text is
 * searched with the engine picked in the bar's engine popup; back on an untouched URL leaves
 * editing; typed text lists an earlier search and the engine's suggestions, and a tapped row loads; the quick-input
 * row shows while the bar is edited and its keys type into it; after a stop from the bar, Back, Forward and Reload
 * each end with the bar showing Reload.
 */
@RunWith(RobolectricTestRunner.class)
public class NavigationBarTest {
    /**
     * The activity under test; the engine-suggestions test replaces it with a second one built
     * once the network is online, and tearDown unregisters whichever is current.
     */
    private ChromeTabbedActivity browser;
    /**
     * Looked up in setUp and again whenever the activity is rebuilt, since a bar from the old
     * activity belongs to a window that is gone.
     */
    private NavigationBar bar;
    private EditText field;

    @Before
    public void setUp() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.example.com/start"));
        intent.setClass(ApplicationProvider.getApplicationContext(), ChromeTabbedActivity.class);
        // setup() takes the activity through create, start, resume and visible, so the bar exists
        // before findViewById; the intent's URL becomes the first tab's page, which the copy-URL
        // test reads back.
        browser = Robolectric.buildActivity(ChromeTabbedActivity.class, intent).setup().get();
        // Lets posted layout and load work finish before the bar is looked up.
        ShadowLooper.idleMainLooper();
        bar = browser.findViewById(R.id.navigation_bar);
        assertNotNull(bar);
        field = bar.findViewById(R.id.url_bar);
    }

    @After
    public void tearDown() {
        // The browser window is left open: the window registry is told here that it is gone.
        TabWindowRegistry.getInstance().onActivityDestroyed(browser);
        // The engine picked here outlives this test's application.
        BrowserPreferences.getInstance().resetPreferences();
    }

    /**
     * Focuses the field, replaces all its text in one call and fires GO, the path the keyboard's
     * enter key takes; the idle lets the load start and editing end before the caller asserts.
     */
    private void type(String text) {
        field.requestFocus();
        field.setText(text);
        field.onEditorAction(EditorInfo.IME_ACTION_GO);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aTypedUrlLoadsInTheTab() {
        type("www.example.com/news");
        assertEquals("http://www.example.com/news", browser.getCurrentTab().getUrl());
        assertFalse(field.hasFocus());
    }

    @Test
    public void otherTextSearchesWithTheEnginePickedInTheBar() {
        Views.tap(field);
        // The one-second idle lets the bar's editing animation run to its end, which the rotation
        // check relies on.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        View engineIcon = bar.findViewById(R.id.iv_search_engine_icon);
        // While editing, the engine icon has turned in to face the user (edge-on at 90 degrees it can't be seen).
        assertEquals(0f, engineIcon.getRotationY(), 0f);
        Views.tap(engineIcon);
        // The engine list opens in a popup window outside the activity's view tree, so it is
        // reached through the application shadow's latest popup.
        ListView engines = Views.find(Shadows.shadowOf((Application) ApplicationProvider.getApplicationContext())
                .getLatestPopupWindow().getContentView(), ListView.class);
        // Clicks the row whose adapter item equals the engine name; that click is what stores the
        // choice in BrowserPreferences.
        for (int i = 0; i < engines.getAdapter().getCount(); i++) {
            if ("bing".equals(engines.getAdapter().getItem(i))) {
                engines.performItemClick(null, i, i);
            }
        }
        ShadowLooper.idleMainLooper();
        assertEquals("bing", BrowserPreferences.getInstance().getSearchEngineName());

        type("weather today");
        // The space in the query becomes + in the chosen engine's search URL.
        assertEquals("https://www.bing.com/search?q=weather+today", browser.getCurrentTab().getUrl());
    }

    @Test
    public void aSearchComesBackAsAHistorySuggestion() throws InterruptedException {
        type("weather today");
        field.requestFocus();
        SuggestionAdapter suggestions = bar.suggestionController.getAdapter();
        // Recording the search happens off the main thread, so once a history record exists each
        // poll reruns the filter with an empty query, then looks for any row of type history.
        Wait.until("the search is suggested from history", () -> {
            if (!HistoryStore.loadRecords(browser).isEmpty()) {
                suggestions.getFilter().filter("");
            }
            boolean shown = false;
            for (int row = 0; row < suggestions.getCount(); row++) {
                shown |= "history".equals(suggestions.getItem(row).type);
            }
            return shown;
        });
        // With one search made, record 0 holds it, titled with the typed words rather than the
        // search URL.
        assertEquals("weather today", HistoryStore.loadRecords(browser).get(0).title);
    }

    @Test
    public void theCopyUrlRowCopiesThePageUrl() throws InterruptedException {
        // Focusing with the start page loaded lists a urloperation row first, before anything is
        // typed.
        field.requestFocus();
        SuggestionAdapter suggestions = bar.suggestionController.getAdapter();
        Wait.until("the copy-URL row shows", () -> suggestions.getCount() > 0);
        assertEquals("urloperation", suggestions.getItem(0).type);
        // getView builds the row against a throwaway FrameLayout parent, so its copy button can be
        // clicked without the popup being laid out.
        View row = suggestions.getView(0, null, new FrameLayout(browser));
        row.findViewById(R.id.copy_url).performClick();
        ShadowLooper.idleMainLooper();
        ClipboardManager clipboard = browser.getSystemService(ClipboardManager.class);
        // The clip holds the start intent's URL unchanged.
        assertEquals("https://www.example.com/start", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void keysTypedOnAWebPageLoadExactlyWhatWasTyped() {
        // A tap on the bar, then the keyboard's keys one by one: the first replaces the page's URL.
        Views.tap(field);
        // Input goes through an InputConnection so each character is its own commit, as a soft
        // keyboard sends them.
        InputConnection keyboard = field.onCreateInputConnection(new EditorInfo());
        for (char key : "github.com/robolectric".toCharArray()) {
            keyboard.commitText(String.valueOf(key), 1);
            // Idling after each key lets the bar's text handling and suggestion work run between
            // keys.
            ShadowLooper.idleMainLooper();
        }
        keyboard.performEditorAction(EditorInfo.IME_ACTION_GO);
        ShadowLooper.idleMainLooper();
        assertEquals("http://github.com/robolectric", browser.getCurrentTab().getUrl());
    }

    @Test
    public void typedTextListsAnEarlierSearchAndTappingItLoadsIt() throws InterruptedException {
        // Kept to compare with the page the tapped history row loads.
        type("weather today");
        String searched = browser.getCurrentTab().getUrl();
        type("www.example.com/news");
        // Both entries are written off the main thread, so the test waits for at least two
        // records.
        Wait.until("both are in the history", () -> HistoryStore.loadRecords(browser).size() >= 2);
        field.requestFocus();
        ShadowLooper.idleMainLooper();
        // Replacing within the field's Editable, as typing does, starts the suggestions query for
        // the prefix.
        field.getText().replace(0, field.length(), "weath");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(bar.suggestionController.getSuggestionsPopup().isShowing());
        SuggestionAdapter suggestions = bar.suggestionController.getAdapter();
        int row = 0;
        // Walks rows until the earlier search's title; the test counts on that row being listed.
        while (!"weather today".equals(suggestions.getItem(row).title)) {
            row++;
        }
        // Views.clickableWith picks the clickable view in the row that shows the title, the target
        // a user would tap.
        Views.clickableWith(suggestions.getView(row, null, new FrameLayout(browser)), "weather today").performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The row reloads the stored search URL rather than searching its title anew.
        assertEquals(searched, browser.getCurrentTab().getUrl());
    }

    @Test
    public void theRowsOfAClosedSuggestionListNoLongerWaitForIcons() {
        type("weather today");
        field.requestFocus();
        ShadowLooper.idleMainLooper();
        field.getText().replace(0, field.length(), "weath");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(bar.suggestionController.getSuggestionsPopup().isShowing());
        // While the list is open, its rows are registered as observers of the shared
        // SuggestionImageCache.
        assertTrue(SuggestionImageCache.getInstance().countObservers() > 0);
        // Submitting closes the popup; the count below must then fall to zero.
        field.onEditorAction(EditorInfo.IME_ACTION_GO);
        ShadowLooper.idleMainLooper();
        assertFalse(bar.suggestionController.getSuggestionsPopup().isShowing());
        assertEquals(0, SuggestionImageCache.getInstance().countObservers());
    }

    @Test
    public void typedTextListsTheEnginesSuggestionsAndATappedOneIsSearched() {
        // The browser started online takes the engine list of the backend stand-in, which answers their suggestions.
        Backend.start();
        // Robolectric's network lacks INTERNET and the browser reads that as offline, so the
        // capability is added before the new activity is built.
        ConnectivityManager cm = browser.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        Shadows.shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        Shadows.shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        // The setUp activity leaves the window registry before the second is built; tearDown later
        // unregisters the second.
        TabWindowRegistry.getInstance().onActivityDestroyed(browser);
        browser = Robolectric.buildActivity(ChromeTabbedActivity.class, new Intent(browser, ChromeTabbedActivity.class)).setup().get();
        SearchEngineDataProvider engines = SearchEngineDataProvider.getInstance(browser);
        // Polls until the current engine's entry, at index 5, points at the loopback server
        // Backend started.
        Wait.until("the stand-in's engine list", () -> engines.getItemContent(engines.getCurrentSearchEngine())[5].startsWith("http://127.0.0.1"));
        ((BottomBarLayout) browser.getBottomBarLayout()).getWebBottomBar().findViewById(R.id.action_home).performClick();
        ShadowLooper.idleMainLooper();
        // Looked up again in the rebuilt activity after Home has been shown.
        bar = browser.findViewById(R.id.navigation_bar);
        bar.findViewById(R.id.url_bar).requestFocus();
        // Each key goes through dispatchKeyEvent as a down/up pair, reaching the focused field as
        // a hardware keyboard would.
        for (int key : new int[] {KeyEvent.KEYCODE_W, KeyEvent.KEYCODE_E, KeyEvent.KEYCODE_A}) {
            browser.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
            browser.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
        }
        SuggestionAdapter suggestions = bar.suggestionController.getAdapter();
        int[] row = {-1};
        // Polls every 100 ms; row[0] keeps the last row of type suggest titled with the full
        // phrase, and is an array so the lambda can write it.
        Wait.until("the engine's suggestions list", Duration.ofMillis(100), () -> {
            for (int r = 0; r < suggestions.getCount(); r++) {
                row[0] = "suggest".equals(suggestions.getItem(r).type) && "weather today".equals(suggestions.getItem(r).title) ? r : row[0];
            }
            return row[0] >= 0;
        });
        Views.clickableWith(suggestions.getView(row[0], null, new FrameLayout(browser)), "weather today").performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The tapped engine suggestion is searched as its title, the space encoded as +.
        assertEquals("https://www.google.com/search?q=weather+today", browser.getCurrentTab().getUrl());
    }

    @Test
    public void theQuickInputRowShowsWhileTheBarIsEditedWithTheKeyboardUp() {
        QuickInputView quickInput = browser.getQuickInputView();
        // What the keyboard helper reports when the window shrinks for the keyboard.
        browser.onKeyboardShown();
        // The keyboard being up is not enough: the bar must also be edited.
        assertEquals(View.GONE, quickInput.getVisibility());
        field.requestFocus();
        ShadowLooper.idleMainLooper();
        // Focus plus keyboard shows the row; the keyboard hiding hides it again while the field
        // keeps focus.
        assertEquals(View.VISIBLE, quickInput.getVisibility());
        browser.onKeyboardHidden();
        assertEquals(View.GONE, quickInput.getVisibility());
    }

    @Test
    public void theQuickInputRowsKeysTypeIntoTheBarBeingEdited() {
        // What the keyboard helper reports when the window shrinks for the keyboard.
        browser.onKeyboardShown();
        Views.tap(field);
        QuickInputView quickInput = browser.getQuickInputView();
        // The idle lets the bar enter highlighted editing, with the URL selected, before the row's
        // keys are pressed.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // www. replaces the highlighted page URL; keys and .org follow it.
        Views.tap(quickInput.findViewById(R.id.btn_www));
        InputConnection keyboard = field.onCreateInputConnection(new EditorInfo());
        keyboard.commitText("example", 1);
        Views.tap(quickInput.findViewById(R.id.btn_org));
        assertEquals("www.example.org", field.getText().toString());
        keyboard.performEditorAction(EditorInfo.IME_ACTION_GO);
        ShadowLooper.idleMainLooper();
        assertEquals("http://www.example.org", browser.getCurrentTab().getUrl());
    }

    /** Whether the button draws the art alone, centred at its own size as the bar's right button draws an icon. */
    private boolean shows(View button, int art) {
        // Idles first so an icon change from the last tap or engine callback is applied before
        // drawing.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // One bitmap gets the button as drawn, the other only the drawable at its intrinsic size,
        // centred by integer division; sameAs compares every pixel, so any background, tint or
        // padding makes it false. For a 48x48 button and a 24x24 icon, left and top are both 12.
        Bitmap shown = Bitmap.createBitmap(button.getWidth(), button.getHeight(), Bitmap.Config.ARGB_8888);
        button.draw(new Canvas(shown));
        Bitmap expected = Bitmap.createBitmap(button.getWidth(), button.getHeight(), Bitmap.Config.ARGB_8888);
        Drawable icon = browser.getDrawable(art);
        int left = (button.getWidth() - icon.getIntrinsicWidth()) / 2;
        int top = (button.getHeight() - icon.getIntrinsicHeight()) / 2;
        icon.setBounds(left, top, left + icon.getIntrinsicWidth(), top + icon.getIntrinsicHeight());
        icon.draw(new Canvas(expected));
        return shown.sameAs(expected);
    }

    /**
     * NATIVE graphics mode makes Robolectric draw real pixels, which shows compares.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void afterAStopFromTheBarBackForwardAndReloadEachEndShowingReload() {
        View rightButton = bar.findViewById(R.id.search_voice_btn);
        View webBar = ((BottomBarLayout) browser.getBottomBarLayout()).getWebBottomBar();
        WebView page = null;
        // Two loads build a back/forward history; each time the page is the group's pending
        // WebView if there is one, else the current one, and its client is told the page started
        // and finished.
        for (String url : new String[] {"http://www.example.com/one", "http://www.example.com/two"}) {
            type(url);
            MiWebViewGroup group = (MiWebViewGroup) browser.getCurrentTab().getView();
            page = (WebView) (group.getPendingWebView() != null ? group.getPendingWebView() : group.getCurrentMiView());
            Shadows.shadowOf(page).getWebViewClient().onPageStarted(page, url, null);
            Shadows.shadowOf(page).getWebViewClient().onPageFinished(page, url);
        }
        // The second page's client replays engine callbacks after the bar's taps.
        WebViewClient engine = Shadows.shadowOf(page).getWebViewClient();
        // The bar's Reload, then its Stop while the engine reloads: the engine ends the load.
        Views.tap(rightButton);
        engine.onPageStarted(page, page.getUrl(), null);
        // A page start during the reload turns the button into Stop, so the next tap is Stop.
        assertTrue(shows(rightButton, R.drawable.ic_stop));
        Views.tap(rightButton);
        assertTrue(shows(rightButton, R.drawable.ic_refresh));
        Views.tap(webBar.findViewById(R.id.action_back));
        assertEquals("http://www.example.com/one", browser.getCurrentTab().getUrl());
        assertTrue("after Back", shows(rightButton, R.drawable.ic_refresh));
        Views.tap(webBar.findViewById(R.id.action_forward));
        assertEquals("http://www.example.com/two", browser.getCurrentTab().getUrl());
        assertTrue("after Forward", shows(rightButton, R.drawable.ic_refresh));
        Views.tap(rightButton);
        // A full reload, start then finish, must also leave Reload showing.
        engine.onPageStarted(page, page.getUrl(), null);
        engine.onPageFinished(page, page.getUrl());
        assertTrue("after Reload", shows(rightButton, R.drawable.ic_refresh));
    }

    @Test
    public void backOnTheUntouchedUrlLeavesEditing() {
        type("www.example.com");
        field.requestFocus();
        ShadowLooper.idleMainLooper();
        // Focusing a loaded page highlights its URL rather than clearing it.
        assertEquals(NavigationBar.UrlBarState.STATE_HIGHLIGHTED, bar.getState());
        // Back is consumed and ends editing while the text is untouched.
        assertTrue(bar.handleBackPressed());
        assertEquals(NavigationBar.UrlBarState.STATE_NORMAL, bar.getState());

        field.requestFocus();
        field.setText("www.example.org");
        // Once the text is changed, the bar no longer consumes back.
        assertFalse(bar.handleBackPressed());
    }
}
