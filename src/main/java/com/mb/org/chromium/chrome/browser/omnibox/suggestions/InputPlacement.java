/*
 * Marks where the query input sits: a search box or the address bar.
 */
package com.mb.org.chromium.chrome.browser.omnibox.suggestions;

public enum InputPlacement {
    SEARCH_BOX,
    ADDRESS_BAR
}
