/*
 * Checks the crash path for a WebView constructor failure. The default uncaught-exception handler
 * installed at application start must be a CrashHandler. Given a RuntimeException whose only stack
 * frame is android.webkit.WebView.<init>, it must start BrowserUncaughtActivity. That activity is
 * then built from the captured intent and its dialog's positive button clicked; the test expects a
 * market details intent for the WebView package and the activity to be finishing.
 */
package com.mb.org.chromium.chrome.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;
import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.browser.CrashHandler;

/**
 * WebView missing: a crash in WebView's constructor reaches the application's crash
 * handler, which opens BrowserUncaughtActivity; its install button opens the store page of the
 * missing WebView package.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowserUncaughtActivityTest {

    @Test
    public void webViewInitCrashOpensTheInstallScreenWhoseButtonOpensTheStore() {
        Application app = ApplicationProvider.getApplicationContext();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // The handler's string form is the failure message, so a handler of the wrong type names
        // itself in the report.
        assertTrue(String.valueOf(handler), handler instanceof CrashHandler);
        RuntimeException crash = new RuntimeException("No WebView installed");
        // The crash gets one frame inside WebView's constructor, so the handler sees it as thrown
        // from there rather than from this test method.
        crash.setStackTrace(new StackTraceElement[]{
                new StackTraceElement("android.webkit.WebView", "<init>", "WebView.java", 10)});
        handler.uncaughtException(Thread.currentThread(), crash);

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(BrowserUncaughtActivity.class.getName(), started.getComponent().getClassName());
        // setup() runs the whole launch sequence through resume, so the dialog read on the next
        // line must already be showing when it returns.
        BrowserUncaughtActivity screen = Robolectric.buildActivity(BrowserUncaughtActivity.class, started).setup().get();
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The click's effects can be posted to the main looper, so the queue is drained before the
        // started activity and finishing state are read.
        ShadowLooper.idleMainLooper();

        Intent store = shadowOf(screen).getNextStartedActivity();
        assertEquals("market://details?id=com.google.android.webview", store.getDataString());
        assertTrue(screen.isFinishing());
    }
}
