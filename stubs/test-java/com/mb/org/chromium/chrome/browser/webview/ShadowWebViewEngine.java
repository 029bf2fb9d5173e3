// Stand-in for one thing the device's WebView engine does and this host's (Robolectric's) WebView does not: a stopped
// page load ends, and the page's client hears onPageFinished for it (the engine reports an aborted load so). A
// Robolectric shadow of WebView, registered for the whole program (the tests and the start harness start.AppStart)
// through its subclass testsupport.ShadowPageScripts in src/test/resources/robolectric.properties; the program stops a
// page only while it loads.
package com.mb.org.chromium.chrome.browser.webview;

import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;

@Implements(WebView.class)
public class ShadowWebViewEngine extends ShadowWebView {
    @RealObject
    private WebView view;

    @Implementation
    protected void stopLoading() {
        if (getWebViewClient() != null) {
            getWebViewClient().onPageFinished(view, view.getUrl());
        }
    }
}
