/*
 * Covers what a loaded page can raise in the tabbed browser by calling the WebView's client
 * callbacks and JavaScript bridges directly. open() starts a fresh ChromeTabbedActivity for a URL
 * and keeps the current tab's view. pageFinished() fires the client's onPageFinished and drains
 * the looper so posted dialogs appear. tearDown dismisses any dialog still showing and reports the
 * activity destroyed to TabWindowRegistry.
 */
package com.mb.org.chromium.chrome.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.m.jalteria.mini.R;
import com.mb.org.chromium.chrome.browser.errorpage.ErrorPageController;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.time.Duration;

import adblock.AdblockPromptDialog;
import app.compat.AppAlertDialog;
import app.tabs.nav.TabWindowRegistry;

/**
 * What a page in a browser tab can bring up: the ad-block offer (after the page's ad
 * check reports ads), the incognito offer on listed sites, the location prompt, and the error
 * page of a failed load.
 */
@RunWith(RobolectricTestRunner.class)
public class PagePromptsTest {
    private static final String PAGE = "https://www.example.com/news";
    private ChromeTabbedActivity browser;
    private WebView page;

    private void open(String url) {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        view.setClass(ApplicationProvider.getApplicationContext(), ChromeTabbedActivity.class);
        browser = Robolectric.buildActivity(ChromeTabbedActivity.class, view).setup().get();
        ShadowLooper.idleMainLooper();
        // Every shadow call in the tests targets this view, so open() must run before
        // pageFinished().
        page = (WebView) browser.getCurrentTab().getCurrentView();
    }

    private void pageFinished(String url) {
        shadowOf(page).getWebViewClient().onPageFinished(page, url);
        ShadowLooper.idleMainLooper();
    }

    @After
    public void tearDown() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // The registry is a process-wide instance and the activity is never taken through destroy
        // here, so it is told explicitly.
        TabWindowRegistry.getInstance().onActivityDestroyed(browser);
    }

    @Test
    public void adsReportedByThePageCheckOfferAdBlocking() throws Exception {
        open(PAGE);
        pageFinished(PAGE);
        // What adblock/checkHide.js calls when the hiding selectors match elements of the page.
        Object checker = shadowOf(page).getJavascriptInterface("adChecker");
        // The method is found by its (String, int) signature and made accessible; the argument
        // values are a single report.
        Method onAdDetected = checker.getClass().getMethod("onAdDetected", String.class, int.class);
        onAdDetected.setAccessible(true);
        onAdDetected.invoke(checker, "1", 3);
        ShadowLooper.idleMainLooper();

        Dialog prompt = ShadowDialog.getLatestDialog();
        // The prompt's button closes it and shows the enable toast.
        assertTrue(prompt instanceof AdblockPromptDialog && prompt.isShowing());
        prompt.findViewById(R.id.ad_block_dialog_btn).performClick();
        assertFalse(prompt.isShowing());
        assertEquals(browser.getString(R.string.ad_block_enable), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void listedSiteOffersIncognitoAndOkSwitchesToIt() {
        String site = "https://www.xvideos.com/video1";
        open(site);
        pageFinished(site);

        AppAlertDialog offer = (AppAlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(browser.getTabModelSelector().isIncognito());
    }

    @Test
    public void incognitoOfferOnlyOnListedSitesAndAtMostTwice() {
        open(PAGE);
        pageFinished(PAGE);
        // A null latest dialog means the unlisted page raised no dialog of any kind.
        assertNull(ShadowDialog.getLatestDialog());
        // Two listed pages in a row each show the offer; cancelling rather than confirming keeps
        // the tab out of incognito.
        for (int i = 0; i < 2; i++) {
            pageFinished("https://m.pornhub.com/view" + i);
            Dialog offer = ShadowDialog.getLatestDialog();
            assertTrue(offer.isShowing());
            offer.cancel();
            ShadowLooper.idleMainLooper();
        }
        // Clearing the dialog record makes the null check below mean no third offer appeared, not
        // that the earlier offer was replaced.
        ShadowDialog.reset();
        pageFinished("https://m.pornhub.com/view3");
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void locationRequestAsksAndPassesTheChoiceOn() {
        open(PAGE);
        // The array lets the lambda write origin, allow and retain for the checks after the click.
        final Object[] answer = new Object[3];
        shadowOf(page).getWebChromeClient().onGeolocationPermissionsShowPrompt("https://maps.example.com",
                (origin, allow, retain) -> {
                    answer[0] = origin;
                    answer[1] = allow;
                    answer[2] = retain;
                });

        GeolocationPermissionsPrompt prompt = browser.getGeolocationPrompt();
        // The prompt is a view attached to the browser rather than a Dialog, so it must both be
        // showing and have a parent.
        assertTrue(prompt.isShowing() && prompt.getParent() != null);
        String message = ((TextView) prompt.findViewById(R.id.message)).getText().toString();
        assertTrue(message, message.contains("https://maps.example.com"));
        // Share must pass the origin with allow and retain both true, then hide the prompt.
        prompt.findViewById(R.id.share_button).performClick();
        assertEquals("https://maps.example.com", answer[0]);
        assertEquals(true, answer[1]);
        assertEquals(true, answer[2]);
        assertFalse(prompt.isShowing());
    }

    @Test
    public void failedLoadShowsTheErrorPage() {
        open(PAGE);
        // What WebView's default onReceivedError(view, request, error) passes on for a main frame.
        shadowOf(page).getWebViewClient().onReceivedError(page, -12, "net::ERR_INVALID_URL", PAGE);
        // One second of clock time lets delayed work run before the evaluated script is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        String script = shadowOf(page).getLastEvaluatedJavascript();
        // The error page is filled by a javascript: URL calling window.errorPageController, whose
        // bridge object supplies the title and the description.
        assertTrue(script, script.startsWith("javascript:") && script.contains("window.errorPageController"));
        ErrorPageController controller = (ErrorPageController) shadowOf(page).getJavascriptInterface("errorPageController");
        assertEquals(browser.getString(R.string.error_page_title), controller.getTitle());
        // The description is the invalid-URL reason with the error code appended in parentheses:
        // -12 gives "(-12)".
        assertEquals(browser.getString(R.string.error_page_problem_cannot_open_page_reason_invalid_url) + "(-12)",
                controller.getErrorDescription());
    }
}
