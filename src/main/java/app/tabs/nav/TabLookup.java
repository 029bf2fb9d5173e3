/*
 * Static helpers that find a tab in a tab list by selection, id or index and close or select it
 * through the model; lookups return null or -1 when nothing matches, and the close helpers return
 * false without closing.
 */
package app.tabs.nav;

import com.mb.org.chromium.chrome.browser.tab.Tab;

public class TabLookup {

    /**
     * Closes the current tab. It is false when nothing is selected.
     */
    public static boolean closeCurrentTab(TabModel model) {
        final Tab tab = currentTab(model);
        if (tab == null) {
            return false;
        }
        return model.closeTab(tab);
    }


    public static boolean closeTabById(TabModel model, int id) {
        // Closes without undo.
        return closeTabById(model, id, false);
    }

    public static boolean closeTabById(TabModel model, int id, boolean canUndo) {
        final Tab tab = TabLookup.tabById(model, id);
        if (tab == null) {
            return false;
        }
        // Only canUndo comes from the caller; the other two flags are fixed as true and false.
        return model.closeTab(tab, true, false, canUndo);
    }

    public static boolean closeTabByIndex(TabModel model, int index) {
        // A null from getTabAt for index gives false with no close.
        final Tab tab = model.getTabAt(index);
        if (tab == null) {
            return false;
        }
        return model.closeTab(tab);
    }

    public static Tab currentTab(TabList tabList) {
        final int index = tabList.getIndex();
        // -1 marks a list with no selected tab.
        if (index == -1) {
            return null;
        }
        return tabList.getTabAt(index);
    }

    public static Tab tabById(TabList tabList, int id) {
        final int i = indexOfTabId(tabList, id);
        if (i == -1) {
            return null;
        }
        return tabList.getTabAt(i);
    }


    /**
     * Linear scan returning the first position whose tab id matches, or -1; for ids 4, 9, 4 and id
     * 4 it returns 0.
     */
    public static int indexOfTabId(TabList tabList, int id) {
        final int end = tabList.getCount();
        for (int i = 0; i < end; i++) {
            if (tabList.getTabAt(i).getTabId() == id) {
                return i;
            }
        }
        return -1;
    }

    public static int indexOfUrl(TabList tabList, String url) {
        tabList.getCount();
        return -1;
    }

    /**
     * Selects the tab at index (TabModel.setIndex) with type FROM_USER.
     */
    public static void selectTabIndex(TabModel model, int index) {
        model.setIndex(index, TabModel.TabCloseType.FROM_USER);
    }

}
