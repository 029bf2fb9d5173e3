/*
 * Creates a new TabHelper for the given tab on every call.
 */
package app.tab;

import com.mb.org.chromium.chrome.browser.tab.Tab;

public class TabHelperFactory {
    public TabHelper createHelper(Tab tab) {
        return new TabHelper(tab);
    }
}
