/*
 * ErrorPageHelper renders a failed load into ErrorPageController, and the tests read the
 * controller's getters after each showErrorPage call. setUp loads the error page resources, then
 * binds a fresh controller to a fresh helper. The network state picks the text. Without the
 * INTERNET capability, a lookup failure gets the no-connection text with a settings link. With it,
 * each code gets its own text, with the host filled in and the code in brackets.
 */
package com.mb.org.chromium.chrome.browser.errorpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.webkit.WebView;

import androidx.test.core.app.ApplicationProvider;

import com.m.jalteria.mini.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/** Error pages: which text, suggestions and buttons a failed load gets. */
@RunWith(RobolectricTestRunner.class)
public class ErrorPageHelperTest {
    private static final String URL = "https://www.example.com/a";
    private Context context;
    private ErrorPageHelper helper;
    private ErrorPageController page;

    @Before
    public void setUp() {
        context = ApplicationProvider.getApplicationContext();
        ErrorPageHelper.initErrorPageResource(context);
        helper = new ErrorPageHelper();
        page = new ErrorPageController(helper);
    }

    private void show(int error) {
        // A new WebView for each call; every show overwrites what the controller reported for the
        // one before.
        helper.showErrorPage(new WebView(context), error, URL);
    }

    @Test
    public void offlineLookupFailureTellsOfTheMissingConnectionAndOffersReload() {
        show(-2);
        assertEquals(context.getString(R.string.error_page_description_no_connection)
                .replace("%s1", "<a href=\"javascript:window.errorPageController.openSettings()\">").replace("%s2", "</a>"),
                page.getErrorDescription());
        assertEquals("", page.getSuggestionBody());
        assertTrue(page.shouldShowReloadButton());
    }

    @Test
    public void onlineErrorsKeepTheirOwnTextCodeAndReloadRule() {
        ConnectivityManager cm = context.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        Shadows.shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        // Giving the active network the INTERNET capability switches the helper to its online
        // texts.
        Shadows.shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);

        show(-2);
        assertEquals(context.getString(R.string.error_page_problem_cannot_reach_site_reason_name_not_resolved)
                .replace("%s0", "www.example.com") + "(-2)",
                page.getErrorDescription());
        assertTrue(page.getSuggestionBody().contains("<ul><li>"));
        assertTrue(page.shouldShowReloadButton());

        show(-12);
        // Same online state, code -12: the reload button is hidden.
        assertFalse(page.shouldShowReloadButton());

        show(404);
        assertEquals(context.getString(R.string.error_page_problem_page_not_found).replace("%s0", "www.example.com") + "(404)", page.getErrorDescription());
        // A 404 brings no suggestion list, unlike -2, whose body holds a <ul><li> list.
        assertEquals("", page.getSuggestionBody());
    }
}
