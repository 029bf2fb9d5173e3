/*
 * Tab list that can change, with observers, selection and a two-step close: a closed tab can stay
 * pending until it is committed or cancelled by tab id. TabLaunchType records how a tab was
 * opened, and TabCloseType travels with setIndex.
 */
package app.tabs.nav;

import com.mb.org.chromium.chrome.browser.tab.Tab;

public interface TabModel extends TabList {

    void addObserver(TabModelObserver observer);

    void removeObserver(TabModelObserver observer);

    TabList getTabList();

    void closeAllTabs();

    void commitAllTabClosures();



    void setIndex(int index, TabCloseType type);

    boolean closeTab(Tab tab, boolean animate, boolean uponExit, boolean canUndo);

    void destroy();

    void closeAllTabs(boolean allowDelegation, boolean uponExit);

    void commitTabClosure(int tabId);


    void cancelTabClosure(int tabId);

    /**
     * Creators pass -1 when they have no slot to give; EmptyTabModel ignores the call.
     */
    void addTab(Tab tab, int index, TabLaunchType type);

    void moveTab(int tabId, int newIndex);

    boolean closeTab(Tab tab);
    boolean isActiveModel();

    /**
     * ChromeTabCreator derives transition flags from these and never takes its foreground path for
     * FROM_RESTORE.
     */
    enum TabLaunchType {
        FROM_LINK,
        FROM_EXTERNAL_APP,
        FROM_MENU_OR_OVERVIEW,
        FROM_RESTORE,
        FROM_LONGPRESS_FOREGROUND,
        FROM_LONGPRESS_BACKGROUND,
        FROM_INSTANT,
        FROM_KEYBOARD
    }

    enum TabCloseType {
        FROM_CLOSE, FROM_EXIT, FROM_NEW, FROM_USER;
        TabCloseType() {
        }
    }

}
