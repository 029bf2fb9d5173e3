package app.tabs.nav;

import app.base.ObserverList;

import com.mb.org.chromium.chrome.browser.tab.Tab;

import java.util.ArrayList;
import java.util.List;

/**
 * The tabs of one model (regular or incognito), in order, with the selected index. Selecting a
 * tab asks the selector to show it; closing picks the tab to show next; a closure that may be
 * undone is kept pending until it is committed or cancelled.
 */
public class TabModelImpl implements TabModel {

    private final boolean incognito;
    private final TabCreatorManager.TabCreator regularTabCreator;
    private final TabCreatorManager.TabCreator incognitoTabCreator;
    private final TabClickTracker stats;
    private final TabLaunchPolicy launchPolicy;
    private final TabRegistry registry;
    private final TabModelSelector selector;
    private final boolean supportUndo;

    private final List<Tab> tabs = new ArrayList<>();
    /** Tabs closed with undo, kept until committed or restored, with the index each had. */
    private final List<Tab> pendingClosures = new ArrayList<>();
    private final List<Integer> pendingIndexes = new ArrayList<>();
    private final ObserverList<TabModelObserver> observers = new ObserverList<>();
    private int index = -1;

    public TabModelImpl(boolean incognito, TabCreatorManager.TabCreator regularTabCreator,
            TabCreatorManager.TabCreator incognitoTabCreator, TabClickTracker stats,
            TabLaunchPolicy launchPolicy, TabRegistry registry, TabModelSelector selector,
            boolean supportUndo) {
        this.incognito = incognito;
        this.regularTabCreator = regularTabCreator;
        this.incognitoTabCreator = incognitoTabCreator;
        this.stats = stats;
        this.launchPolicy = launchPolicy;
        this.registry = registry;
        this.selector = selector;
        this.supportUndo = supportUndo;
    }

    @Override
    public boolean isIncognito() {
        return incognito;
    }

    @Override
    public int indexOf(Tab tab) {
        return tab == null ? -1 : tabs.indexOf(tab);
    }

    @Override
    public Tab getTabAt(int position) {
        return position >= 0 && position < tabs.size() ? tabs.get(position) : null;
    }

    @Override
    public int getIndex() {
        return index;
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public boolean isClosurePending(int tabId) {
        return pendingById(tabId) != null;
    }

    @Override
    public void addObserver(TabModelObserver observer) {
        observers.addObserver(observer);
    }

    @Override
    public void removeObserver(TabModelObserver observer) {
        observers.removeObserver(observer);
    }

    @Override
    public TabList getTabList() {
        return this;
    }

    /** True when the selector's current model is of this model's kind. */
    private boolean isCurrentModel() {
        TabModel current = selector.getCurrentModel();
        return current != null && current.isIncognito() == incognito;
    }

    private Tab pendingById(int tabId) {
        for (Tab tab : pendingClosures) {
            if (tab.getTabId() == tabId) {
                return tab;
            }
        }
        return null;
    }

    /**
     * Selects the tab at position (clamped to the tabs there are) and asks the selector to show
     * it. With no tabs the selection becomes -1 and the selector is asked to show nothing.
     */
    @Override
    public void setIndex(int position, TabCloseType type) {
        Tab last = TabLookup.currentTab(this);
        int lastId = last == null ? -1 : last.getTabId();
        if (!isCurrentModel()) {
            selector.setIncognitoSelected(incognito);
        }
        if (tabs.isEmpty()) {
            index = -1;
        } else {
            index = Math.max(0, Math.min(position, tabs.size() - 1));
        }
        Tab tab = TabLookup.currentTab(this);
        selector.requestToShowTab(tab, type);
        if (tab != null) {
            for (TabModelObserver observer : observers) {
                observer.didSelectTab(tab, type, lastId);
                observer.onTabSelected(tab);
            }
        }
    }

    /**
     * Inserts the tab where the launch policy puts it and selects it when it opens in the
     * foreground.
     */
    @Override
    public void addTab(Tab tab, int position, TabLaunchType type) {
        boolean select = launchPolicy.willOpenInForeground(type, incognito);
        position = launchPolicy.determineInsertionIndex(type, position, tab, this);
        if (position < 0 || position > tabs.size()) {
            position = tabs.size();
        }
        tabs.add(position, tab);
        if (index >= position) {
            index++;
        }
        for (TabModelObserver observer : observers) {
            observer.onTabAdded(tab);
            observer.onTabLaunched(tab, type);
            observer.onTabLaunchTypeChanged(tab, type);
        }
        if (select) {
            setIndex(position, TabCloseType.FROM_NEW);
        }
    }

    @Override
    public boolean closeTab(Tab tab) {
        return closeTab(tab, true, false, false);
    }

    /**
     * Removes the tab. The next tab shown is the current one when a background tab closes; else
     * the closed tab's parent, then a neighbour, then (for the last incognito tab) the regular
     * model's current tab.
     */
    @Override
    public boolean closeTab(Tab tab, boolean animate, boolean uponExit, boolean canUndo) {
        int closingIndex = indexOf(tab);
        if (closingIndex == -1) {
            return false;
        }
        canUndo = canUndo && supportUndo;
        Tab current = TabLookup.currentTab(this);
        Tab next = nextTabIfClosed(tab, current, closingIndex);

        for (TabModelObserver observer : observers) {
            observer.onTabClosing(tab);
        }
        tab.setClosing(true);
        tabs.remove(closingIndex);
        if (canUndo) {
            pendingClosures.add(tab);
            pendingIndexes.add(closingIndex);
            for (TabModelObserver observer : observers) {
                observer.onTabClosePending(tab);
            }
        }

        if (tab != current && current != null) {
            index = tabs.indexOf(current);
        } else if (next != null && tabs.contains(next)) {
            setIndex(tabs.indexOf(next), TabCloseType.FROM_CLOSE);
        } else {
            index = -1;
            if (next != null) {
                TabModel other = selector.getModel(next.isIncognito());
                TabLookup.selectTabIndex(other, other.indexOf(next));
            } else if (!uponExit) {
                selector.requestToShowTab(null, TabCloseType.FROM_CLOSE);
            }
        }

        if (!canUndo) {
            finishClose(tab);
        }
        return true;
    }

    private Tab nextTabIfClosed(Tab closing, Tab current, int closingIndex) {
        if (closing != current && current != null && !current.isClosing()) {
            return current;
        }
        Tab parent = null;
        if (closing.getParentId() != -1 && !selector.isIncognitoSelected()) {
            parent = TabLookup.tabById(this, closing.getParentId());
        }
        if (parent != null && parent != closing && !parent.isClosing()) {
            return parent;
        }
        Tab adjacent = getTabAt(closingIndex == 0 ? 1 : closingIndex - 1);
        if (adjacent != null && !adjacent.isClosing()) {
            return adjacent;
        }
        if (incognito) {
            Tab regular = TabLookup.currentTab(selector.getModel(false));
            if (regular != null && !regular.isClosing()) {
                return regular;
            }
        }
        return null;
    }

    private void finishClose(Tab tab) {
        for (TabModelObserver observer : observers) {
            observer.onTabClosed(tab);
        }
        if (stats != null) {
            stats.onTabClosed(tab.getTabId());
        }
        registry.removeTab(tab);
        tab.onDestroy();
    }

    /** Closes every tab; without uponExit the observers hear first which tabs are going. */
    @Override
    public void closeAllTabs(boolean allowDelegation, boolean uponExit) {
        if (allowDelegation && selector.isIncognitoAllowed(incognito)) {
            return;
        }
        commitAllTabClosures();
        if (!uponExit) {
            List<Integer> ids = new ArrayList<>();
            for (Tab tab : tabs) {
                ids.add(tab.getTabId());
            }
            for (TabModelObserver observer : observers) {
                observer.onTabIdsChanged(ids);
            }
        }
        while (!tabs.isEmpty()) {
            closeTab(tabs.get(tabs.size() - 1), false, uponExit, false);
        }
    }

    /**
     * Closes every tab. The window's close-all handler (isIncognitoAllowed) is not asked, since a
     * window may have none.
     */
    @Override
    public void closeAllTabs() {
        closeAllTabs(false, false);
    }

    /** Makes the pending closure of this tab final. */
    @Override
    public void commitTabClosure(int tabId) {
        Tab tab = pendingById(tabId);
        if (tab == null) {
            return;
        }
        int i = pendingClosures.indexOf(tab);
        pendingClosures.remove(i);
        pendingIndexes.remove(i);
        finishClose(tab);
    }

    /** Makes every pending closure final. */
    @Override
    public void commitAllTabClosures() {
        while (!pendingClosures.isEmpty()) {
            commitTabClosure(pendingClosures.get(0).getTabId());
        }
        for (TabModelObserver observer : observers) {
            observer.onModelChanged();
        }
    }

    /** Undoes the pending closure of this tab, putting it back where it was. */
    @Override
    public void cancelTabClosure(int tabId) {
        Tab tab = pendingById(tabId);
        if (tab == null) {
            return;
        }
        int i = pendingClosures.indexOf(tab);
        int position = Math.min(pendingIndexes.get(i), tabs.size());
        pendingClosures.remove(i);
        pendingIndexes.remove(i);
        tab.setClosing(false);
        Tab current = TabLookup.currentTab(this);
        tabs.add(position, tab);
        if (current != null) {
            index = tabs.indexOf(current);
        }
        for (TabModelObserver observer : observers) {
            observer.onTabRestored(tab, true);
        }
        if (current == null) {
            setIndex(position, TabCloseType.FROM_USER);
        }
    }

    @Override
    public void moveTab(int tabId, int newIndex) {
        int curIndex = TabLookup.indexOfTabId(this, tabId);
        if (curIndex == -1 || tabs.size() < 2) {
            return;
        }
        newIndex = Math.max(0, Math.min(newIndex, tabs.size() - 1));
        if (newIndex == curIndex) {
            return;
        }
        Tab current = TabLookup.currentTab(this);
        Tab tab = tabs.remove(curIndex);
        tabs.add(newIndex, tab);
        index = tabs.indexOf(current);
        for (TabModelObserver observer : observers) {
            observer.onTabMoved(tab, newIndex, curIndex);
        }
    }

    @Override
    public boolean isActiveModel() {
        return isCurrentModel();
    }

    @Override
    public void destroy() {
        for (Tab tab : tabs) {
            if (tab.isInitialized()) {
                tab.onDestroy();
            }
        }
        for (Tab tab : pendingClosures) {
            tab.onDestroy();
        }
        tabs.clear();
        pendingClosures.clear();
        pendingIndexes.clear();
        index = -1;
    }
}
