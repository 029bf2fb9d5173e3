/*
 * Feeds WebViewMissChecker.handleWebViewMiss hand-built throwables whose stack has WebView's
 * constructor on top, then reads on the application's shadow what it started. The return value
 * says whether the crash came from that constructor, either as the throwable itself or as its
 * cause. The install screen, BrowserUncaughtActivity with the package to install, is started only
 * for messages that point at a missing provider. AppContext is set up before each test with the
 * app and fixed values.
 */
package com.mb.org.chromium.chrome.browser.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.mb.org.chromium.chrome.browser.BrowserUncaughtActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import app.context2.AppContext;

/** A crash in WebView's constructor opens the install screen for the missing provider. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebViewMissCheckerTest {

    private Application app;

    @Before
    public void setUp() {
        app = ApplicationProvider.getApplicationContext();
        AppContext.init(app, "browser", 1, "");
    }

    private static Throwable webViewInitFailure(String message) {
        RuntimeException e = new RuntimeException(message);
        // The top frame is WebView.<init>, the form a constructor takes in a stack trace; the
        // second frame is an ordinary caller.
        e.setStackTrace(new StackTraceElement[]{
                new StackTraceElement("android.webkit.WebView", "<init>", "WebView.java", 10),
                new StackTraceElement("com.example.Host", "onCreate", "Host.java", 20)});
        return e;
    }

    @Test
    public void missingWebViewOpensInstallScreenForWebViewPackage() {
        assertTrue(WebViewMissChecker.handleWebViewMiss(webViewInitFailure("No WebView installed")));

        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(BrowserUncaughtActivity.class.getName(), started.getComponent().getClassName());
        // The install screen is told which package to offer through targetPackageName.
        assertEquals("com.google.android.webview", started.getStringExtra("targetPackageName"));
    }

    @Test
    public void missingChromeWithoutWebViewAsksForWebView() {
        // Neither package is installed, so the WebView package is offered.
        Throwable cause = webViewInitFailure("Failed to load com.android.chrome");
        // The WebView failure is the cause, not the top throwable, so the cause chain has to be
        // followed.
        assertTrue(WebViewMissChecker.handleWebViewMiss(new RuntimeException("wrapper", cause)));

        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals("com.google.android.webview", started.getStringExtra("targetPackageName"));
    }

    @Test
    public void otherCrashesAreLeftToTheDefaultHandler() {
        // The message matches, but the stack holds no WebView.<init>, so it returns false and
        // starts nothing.
        assertFalse(WebViewMissChecker.handleWebViewMiss(new IllegalStateException("No WebView installed")));
        assertNull(Shadows.shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void webViewInitFailureWithoutKnownCauseOpensNothing() {
        // The crash is still claimed (true), yet no install screen opens, since the message names
        // no missing provider.
        assertTrue(WebViewMissChecker.handleWebViewMiss(webViewInitFailure("renderer gone")));
        assertNull(Shadows.shadowOf(app).getNextStartedActivity());
    }
}
