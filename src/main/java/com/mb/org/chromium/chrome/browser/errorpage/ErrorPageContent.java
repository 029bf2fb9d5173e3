package com.mb.org.chromium.chrome.browser.errorpage;

/** What the error page shows for the last error (ErrorPageHelper.updatePageContent fills it). */
class ErrorPageContent {
    boolean initialized;
    int error;
    String description;
    String suggestionTitle;
    String suggestions;
    boolean hasSuggestions;
    boolean hasReloadButton;
    boolean hasReportButton;
}
