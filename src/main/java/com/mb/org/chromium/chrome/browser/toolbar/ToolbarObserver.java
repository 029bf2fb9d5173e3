/*
 * Declares an empty interface with no methods to implement.
 */
package com.mb.org.chromium.chrome.browser.toolbar;

public interface ToolbarObserver {
}
