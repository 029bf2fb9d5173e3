/*
 * Empty interface with no members, which ToolbarManager implements.
 */
package com.mb.org.chromium.chrome.browser.toolbar;

public interface ToolbarDelegate {

}
