/*
 * Read-only view of an ordered tab list: lookup by index, the current index, the count and whether
 * a tab's closure is pending.
 */
package app.tabs.nav;

import com.mb.org.chromium.chrome.browser.tab.Tab;

public interface TabList {
    boolean isIncognito();

    int indexOf(Tab tab);
    Tab getTabAt(int index);

    int getIndex();

    int getCount();

    boolean isClosurePending(int pendingId);
}
