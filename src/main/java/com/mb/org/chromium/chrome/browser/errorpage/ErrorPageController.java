/*
 * Exposes the error page's texts and actions to page script through @JavascriptInterface methods.
 * The fixed texts are read from string resources through ErrorPageResource. The error description,
 * suggestions, button flags and every action are passed to the ErrorPageHelper given at
 * construction.
 */
package com.mb.org.chromium.chrome.browser.errorpage;

import android.webkit.JavascriptInterface;

/**
 * The "errorPageController" bridge the error page script (R.raw.error_page) and its links call.
 * Calls arrive on a WebView thread; reload is posted to the page's view, the settings screens
 * are plain activity starts.
 */
public class ErrorPageController {
    private final ErrorPageHelper helper;

    public ErrorPageController(ErrorPageHelper helper) {
        this.helper = helper;
    }

    /**
     * Returns an empty string until ErrorPageResource has its resources and this id set; the same
     * holds for the other fixed texts here.
     */
    @JavascriptInterface
    public String getTitle() {
        return ErrorPageResource.getString(ErrorPageResource.error_page_title);
    }

    @JavascriptInterface
    public String getErrorDescription() {
        return helper.getErrorDescription();
    }

    @JavascriptInterface
    public String getSuggestionBody() {
        return helper.getSuggestionBody();
    }

    @JavascriptInterface
    public String getReloadText() {
        return ErrorPageResource.getString(ErrorPageResource.error_page_reload);
    }

    @JavascriptInterface
    public String getReportIssueText() {
        return ErrorPageResource.getString(ErrorPageResource.error_page_btn_report_issue);
    }

    @JavascriptInterface
    public boolean shouldShowReloadButton() {
        return helper.shouldShowReloadButton();
    }

    @JavascriptInterface
    public boolean shouldShowReportIssueButton() {
        return helper.shouldShowReportIssueButton();
    }

    @JavascriptInterface
    public void reload() {
        helper.reload();
    }

    @JavascriptInterface
    public void openApnSetting() {
        helper.openApnSetting();
    }

    @JavascriptInterface
    public void openSettings() {
        helper.openSettings();
    }

    @JavascriptInterface
    public void openWifiSetting() {
        helper.openWifiSetting();
    }

    @JavascriptInterface
    public void startActivityFromUri(String uri) {
        helper.startActivityFromUri(uri);
    }
}
