/*
 * Drives the tabbed browser's menu under Robolectric. Each test starts ChromeTabbedActivity on a
 * VIEW intent for one URL and taps entries through tap(). It then checks BrowserPreferences, the
 * current tab's MiWebView settings, dialogs, toasts and started intents. The rule parser's static
 * initializer is shadowed by an empty one, and setUp reports a roomy device before the activity is
 * built. tearDown destroys the activity and resets the singleton preferences and the default night
 * mode, which outlive each test.
 */
package com.mb.org.chromium.chrome.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.test.core.app.ApplicationProvider;

import com.m.jalteria.mini.R;
import com.mb.org.chromium.chrome.browser.adblock.AdblockRulesParser;
import com.mb.org.chromium.chrome.browser.webview.MiWebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppTask;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import app.compat.AppAlertDialog;
import app.score.ScoreDialog;
import testsupport.Views;

/** Entries of the browser menu change BrowserPreferences and the tab. */
@RunWith(RobolectricTestRunner.class)
// Its own sandbox (instrumentedPackages sets it apart), as before the engine's stand-in was registered for every
// test: the process-wide ad-block engine is built for the device of the first browser, here one with room for it.
@Config(shadows = MenuToolboxTest.ShadowRulesParser.class, instrumentedPackages = "adblock")
public class MenuToolboxTest {
    /**
     * Every test opens this page; the night mode, share and translate tests compare against it.
     */
    private static final String URL = "https://www.example.com/start";

    /** The ad-block rule parser's native library (not in the tree): loads, parses nothing. */
    @Implements(value = AdblockRulesParser.class, isInAndroidSdk = false)
    public static class ShadowRulesParser {
        /**
         * Robolectric calls this in place of AdblockRulesParser's static initializer; with an
         * empty body nothing in that block runs, including any static field assignments it makes.
         */
        @Implementation
        protected static void __staticInitializer__() {
        }
    }

    /**
     * The controller survives a recreate, so after night mode the test reads controller.get() for
     * the live activity.
     */
    private ActivityController<ChromeTabbedActivity> controller;
    private ChromeTabbedActivity browser;

    @Before
    public void setUp() {
        // A device with room for the ad-block rules (AdblockPlusHelper turns blocking off below).
        ActivityManager am = (ActivityManager) ApplicationProvider.getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        // The memory class is 256 MB and availMem is 1L << 31, which is 2,147,483,648 bytes; both
        // must be in place before setup() below builds the activity.
        shadowOf(am).setMemoryClass(256);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.availMem = 1L << 31;
        shadowOf(am).setMemoryInfo(memory);


        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(URL));
        intent.setClass(ApplicationProvider.getApplicationContext(), ChromeTabbedActivity.class);
        // setup() takes the activity through create, start, resume and visible, so the first tab
        // exists on return; the idle then runs tasks posted during start-up.
        controller = Robolectric.buildActivity(ChromeTabbedActivity.class, intent).setup();
        browser = controller.get();
        ShadowLooper.idleMainLooper();
    }

    @After
    public void tearDown() {
        // The activity is torn down through the controller before the shared preferences are
        // reset, so it cannot write them back afterwards.
        controller.pause().stop().destroy();
        // The browser's preferences and the night mode default outlive this test's application.
        BrowserPreferences.getInstance().resetPreferences();
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_UNSPECIFIED);
    }

    /** Opens the menu (a switch leaves it open) and taps the entry, letting the animations end. */
    private void tap(int id) {
        // A visible entry, as after a switch left the menu open, is clicked directly; otherwise
        // the more button opens the menu first. One second of looper time lets the open animation
        // finish so isShown turns true.
        View item = browser.findViewById(id);
        if (item == null || !item.isShown()) {
            browser.findViewById(R.id.action_more).performClick();
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            item = browser.findViewById(id);
        }
        assertNotNull(item);
        assertTrue(item.isShown());
        item.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private MiWebView webView() {
        // A ClassCastException here means the current tab is not showing a MiWebView.
        return (MiWebView) browser.getCurrentTab().getCurrentView();
    }

    @Test
    public void incognitoEntrySwitchesTheTabsToIncognitoAndItsGuideMakesItTheDefault() {
        tap(R.id.action_menu_incognito);
        assertTrue(browser.getTabModelSelector().isIncognito());
        assertTrue(browser.getCurrentTab().isIncognito());
        // The first time, a guide offers incognito for every start.
        Views.tap(Views.clickableWith(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                browser.getString(R.string.incognito_guide_default)));
        assertTrue(BrowserPreferences.getInstance().isDefaultShowIncognito());
    }

    @Test
    public void incognitoEntryTurnedOffSaysIncognitoModeOff() {
        tap(R.id.action_menu_incognito);
        // The second tap turns incognito back off, which shows the off toast.
        tap(R.id.action_menu_incognito);
        assertFalse(browser.getTabModelSelector().isIncognito());
        assertEquals(browser.getString(R.string.incognito_off), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void webModeEntrySetsTheDesktopUserAgent() {
        String before = webView().getSettings().getUserAgentString();
        tap(R.id.action_menu_web_mode);
        // After the tap the preference must read 1, and the WebView's user agent string must
        // differ from the one captured before; its content is not checked.
        assertEquals(1, BrowserPreferences.getInstance().getUserAgentType());
        String after = webView().getSettings().getUserAgentString();
        assertTrue(before + " -> " + after, !before.equals(after));
    }

    @Test
    public void nightModeEntryRecreatesTheBrowserWithADarkPage() {
        // Turning night mode on recreates the activity: the old instance is destroyed and the
        // controller now holds a new one.
        tap(R.id.action_menu_night_mode);
        assertTrue(BrowserPreferences.getInstance().isNightReadMode());
        assertNotSame(browser, controller.get());
        assertTrue(browser.isDestroyed());

        // The field is reassigned so tap() and webView() reach the recreated activity, which must
        // reload the same URL with the night color behind its WebView.
        browser = controller.get();
        assertEquals(URL, browser.getCurrentTab().getUrl());
        int night = browser.getResources().getColor(R.color.webview_color_night);
        assertEquals(night, shadowOf(webView()).getBackgroundColor());
    }

    @Test
    public void noPictureEntryBlocksImagesOnMeteredNetworksOnly() {
        // The settings are captured once and read again after the network change, so this relies
        // on the tab keeping the same WebView.
        WebSettings settings = webView().getSettings();
        tap(R.id.action_menu_no_picture);
        assertTrue(BrowserPreferences.getInstance().isSaveBandwidthMode());
        assertTrue(settings.getBlockNetworkImage());
        assertFalse(settings.getLoadsImagesAutomatically());

        // Off again on Wi-Fi: the mode stays on, images load.
        ConnectivityManager cm = (ConnectivityManager) browser.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Two taps turn the mode off and on again, so the browser applies its image settings anew
        // on unmetered Wi-Fi: the mode stays on and images load.
        tap(R.id.action_menu_no_picture);
        tap(R.id.action_menu_no_picture);
        assertTrue(BrowserPreferences.getInstance().isSaveBandwidthMode());
        assertFalse(settings.getBlockNetworkImage());
        assertTrue(settings.getLoadsImagesAutomatically());
    }

    @Test
    public void adBlockEntryAsksThenTurnsBlockingOnForThePageAndOffAgain() {
        tap(R.id.action_menu_ad_block);
        // Only turning blocking on shows this prompt; its button is what enables it.
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        Views.tap(prompt.findViewById(R.id.ad_block_dialog_btn));
        assertTrue(BrowserPreferences.getInstance().isAdblockEnabled());
        assertTrue(webView().isAdblockEnabled());
        assertTrue(browser.findViewById(R.id.action_menu_ad_block).isSelected());

        // Off: no prompt this time.
        tap(R.id.action_menu_ad_block);
        assertFalse(BrowserPreferences.getInstance().isAdblockEnabled());
        // The latest dialog is still the first prompt, which shows that turning blocking off
        // opened none.
        assertEquals(prompt, ShadowDialog.getLatestDialog());
        // The preference changes at once, but the WebView reports blocking off only after a
        // reload.
        browser.reload();
        assertFalse(webView().isAdblockEnabled());
    }

    /** The view's place in the window. */
    private Rect bounds(int id) {
        // Window coordinates let views under different parents be compared. Example: a view at
        // (10, 20) of size 100x48 gives Rect(10, 20, 110, 68).
        View view = browser.findViewById(id);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theMenuRowsStandOneUnderAnotherAboveTheGridAndTheFindBarIsOneRow() {
        // The qualifiers fix a 360x640 dp screen, so the layout checks below run on one known
        // size.
        browser.findViewById(R.id.action_more).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        View decor = browser.getWindow().getDecorView();
        Rect window = new Rect(0, 0, decor.getWidth(), decor.getHeight());
        int[] rows = {R.id.account_layout, R.id.action_menu_history, R.id.action_menu_incognito,
                R.id.action_menu_night_mode, R.id.action_menu_no_picture, R.id.action_menu_web_mode,
                R.id.action_menu_find_in_page, R.id.action_menu_setting};
        // Each row's top must be at or below the previous row's bottom, so the rows keep this
        // order and never overlap.
        for (int i = 1; i < rows.length; i++) {
            assertTrue(bounds(rows[i]).top >= bounds(rows[i - 1]).bottom);
        }
        assertTrue(bounds(R.id.account_layout).contains(bounds(R.id.account_name)));
        int gridHeight = browser.getResources().getDimensionPixelSize(R.dimen.custom_menu_bottom_height);
        // Each grid entry must be exactly the dimension's height and lie wholly inside the window.
        for (int id : new int[] {R.id.action_menu_setting, R.id.action_menu_collection, R.id.action_menu_share,
                R.id.action_menu_exit}) {
            assertEquals(gridHeight, bounds(id).height());
            assertTrue(window.contains(bounds(id)));
        }

        tap(R.id.action_menu_find_in_page);
        // The previous, next and cancel buttons sharing the input's top is what makes the find bar
        // one row.
        int top = bounds(R.id.input).top;
        for (int id : new int[] {R.id.find_on_page_prev, R.id.find_on_page_next, R.id.find_on_page_cancel}) {
            assertEquals(top, bounds(id).top);
        }
    }

    @Test
    public void findInPageEntryShowsTheBarThatSearchesThePage() {
        tap(R.id.action_menu_find_in_page);
        EditText input = browser.findViewById(R.id.input);
        assertTrue(input.isShown());
        // Typing starts a search; cancel must end it and hide the bar.
        input.setText("example");
        assertTrue(webView().isFindActive());

        browser.findViewById(R.id.find_on_page_cancel).performClick();
        assertFalse(webView().isFindActive());
        assertFalse(input.isShown());
    }

    @Test
    public void shareEntryOffersThePageToOtherApps() {
        tap(R.id.action_menu_share);
        Intent chooser = shadowOf(browser).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps a SEND intent whose text must contain the page URL.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(URL));
    }

    @Test
    public void exitEntryClosesTheTabsAndLeavesTheBrowsersTask() {
        // The exit entry finishes the app task. A task whose base and top activity are the browser
        // is registered so the test can see it finished and removed.
        ActivityManager.AppTask task = ShadowAppTask.newInstance();
        ActivityManager.RecentTaskInfo info = new ActivityManager.RecentTaskInfo();
        info.topActivity = new ComponentName(browser, ChromeTabbedActivity.class);
        info.baseActivity = info.topActivity;
        shadowOf(task).setTaskInfo(info);
        shadowOf((ActivityManager) browser.getSystemService(Context.ACTIVITY_SERVICE))
                .setAppTasks(Collections.singletonList(task));

        tap(R.id.action_menu_exit);
        assertEquals(0, browser.getTabModelSelector().getCount());
        assertTrue(shadowOf(task).isFinishedAndRemoved());
        // Exit also stores no_crash_recovery as true in the browser's preferences.
        assertTrue(BrowserPreferences.getInstance().getPreferences().getBoolean("no_crash_recovery", false));
    }

    @Test
    public void exitEntryAsksFirstWhenSetToAndClearsHistoryWhenTicked() {
        BrowserPreferences.getInstance().setConfirmForExit(true);
        tap(R.id.action_menu_exit);
        // With confirmation on, the tab stays open until the dialog is answered.
        assertEquals(1, browser.getTabModelSelector().getCount());
        AppAlertDialog ask = (AppAlertDialog) ShadowDialog.getLatestDialog();
        // Tapping the row ticks the box; the positive button then saves clear-history while
        // keeping confirmation on, and closes the tabs.
        ask.findViewById(R.id.clear_history).performClick();
        assertTrue(((CheckBox) ask.findViewById(R.id.checkbox)).isChecked());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(BrowserPreferences.getInstance().isClearHistoryForExit());
        assertTrue(BrowserPreferences.getInstance().isConfirmForExit());
        assertEquals(0, browser.getTabModelSelector().getCount());
    }

    @Test
    public void exitEntryOnTheDayAfterInstallAsksForARatingFirst() {
        // The static is set only around the tap and put back at once, since it outlives this test.
        BrowserPreferences.daysSinceBoot = 1;
        tap(R.id.action_menu_exit);
        BrowserPreferences.daysSinceBoot = 0;
        Dialog rating = ShadowDialog.getLatestDialog();
        assertTrue(rating instanceof ScoreDialog);
        assertEquals(1, browser.getTabModelSelector().getCount());

        // Cancelling the rating dialog carries the exit on, closing the tab.
        rating.findViewById(R.id.cancel).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, browser.getTabModelSelector().getCount());
    }

    /** The tool box holding translate has no entry in the menu: a page in another language offers it in the URL bar. */
    @Test
    public void translateIconOnAForeignPageTranslatesItIntoTheChosenLanguage() throws Exception {
        MiWebView page = webView();
        // The page-finished callback is called directly, since Robolectric's WebView loads
        // nothing.
        shadowOf((WebView) page).getWebViewClient().onPageFinished(page, URL);
        // The page's detection script answers through the bridge the tab's WebView carries.
        Object bridge = shadowOf((WebView) page).getJavascriptInterface("langDetector");
        // The bridge method is looked up by name and made accessible whatever the bridge class's
        // visibility; reporting "fr" marks the page as foreign.
        Method detected = bridge.getClass().getMethod("onLanguageDetected", String.class);
        detected.setAccessible(true);
        detected.invoke(bridge, "fr");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        View icon = browser.findViewById(R.id.action_reader);
        assertTrue(icon.isShown());
        icon.performClick();
        // The icon opens a popup tip; its yes button opens the language dialog, whose translate
        // button loads the translated page.
        PopupWindow tip = shadowOf((Application) ApplicationProvider.getApplicationContext()).getLatestPopupWindow();
        Views.tap(tip.getContentView().findViewById(R.id.btn_yes));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Views.tap(ShadowDialog.getLatestDialog().findViewById(R.id.translate_btn));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        String lang = BrowserPreferences.getInstance().getDefaultTranslateLanguage();
        String url = browser.getCurrentTab().getUrl();
        // The expected URL is the translate prefix, the encoded start URL, then langpair=auto|
        // plus the default language and more parameters. Example: with "en" the URL contains
        // langpair=auto|en&.
        assertTrue(url, url.startsWith("https://translate.googleusercontent.com/translate_c?u="
                + Uri.encode(URL) + "&langpair=auto|" + lang + "&"));
    }
}
