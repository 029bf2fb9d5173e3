/*
 * Per-tab helper type; its constructor takes a tab and keeps no state.
 */
package app.tab;

import com.mb.org.chromium.chrome.browser.tab.Tab;

public class TabHelper {

    public TabHelper(Tab tab) {

    }
}
