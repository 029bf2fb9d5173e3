/*
 * Tab model that holds no tabs. Queries answer empty (count 0, index -1, null tab, false), and
 * every change, including addTab, is dropped. SwappableTabModel and ChromeTabModelSelector hand it
 * out when no real model is active. The holder class creates one shared instance on the first
 * getInstance call.
 */
package app.tabs.nav;

import com.mb.org.chromium.chrome.browser.tab.Tab;

public class EmptyTabModel implements TabModel {

    protected EmptyTabModel() {
    }

    public static EmptyTabModel getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public boolean isIncognito() {
        return false;
    }

    @Override
    public int indexOf(Tab tabAt) {
        return -1;
    }

    @Override
    public Tab getTabAt(int index) {
        // Callers must handle null, since every index is out of range.
        return null;
    }

    @Override
    public int getIndex() {
        return -1;
    }

    @Override
    public void cancelTabClosure(int tabId) {
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public TabList getTabList() {
        // Returns itself, so SwappableTabModel's emptiness check reads a count of 0.
        return this;
    }

    @Override
    public void addObserver(TabModelObserver testObserver) {
    }

    @Override
    public void removeObserver(TabModelObserver observer) {
    }

    @Override
    public boolean closeTab(Tab tabToClose, boolean animate, boolean uponExit, boolean canUndo) {
        return false;
    }

    @Override
    public void commitAllTabClosures() {
    }

    @Override
    public void closeAllTabs() {
    }

    @Override
    public boolean isClosurePending(int i) {
        return false;
    }

    @Override
    public void commitTabClosure(int tabId) {
    }

    @Override
    public void moveTab(int tabId, int newIndex) {
    }

    /**
     * The tab is discarded; SwappableTabModel swaps in a real model before it adds.
     */
    @Override
    public void addTab(Tab tab, int index, TabLaunchType type) {
    }

    @Override
    public void destroy() {

    }

    @Override
    public void closeAllTabs(boolean allowDelegation, boolean uponExit) {

    }

    @Override
    public boolean closeTab(Tab tab) {
        return false;
    }

    @Override
    public void setIndex(int index, TabCloseType closeType) {

    }

    @Override
    public boolean isActiveModel() {
        return false;
    }

    private static class InstanceHolder {
        private static final EmptyTabModel INSTANCE = new EmptyTabModel();
    }
}
