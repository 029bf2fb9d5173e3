/*
 * Tab model observer whose callbacks all do nothing. A subclass overrides only the events it
 * needs, and a bare instance ignores every event, including model changes and tab id lists.
 */
package app.tabs.nav;

import com.mb.org.chromium.chrome.browser.tab.Tab;

import java.util.List;

public class EmptyTabModelObserver implements TabModelObserver {
    public EmptyTabModelObserver() {
    }

    @Override
    public void onTabSelected(Tab tab) {
    }

    @Override
    public void onTabAdded(Tab tab) {
    }

    @Override
    public void onTabMoved(Tab tab, int newIndex, int curIndex) {
    }

    @Override
    public void onTabClosed(Tab tab) {
    }

    @Override
    public void didSelectTab(Tab tab, TabModel.TabCloseType type, int lastId) {
    }


    @Override
    public void onTabClosePending(Tab tabClosing) {
    }

    @Override
    public void onTabLaunched(Tab tab, TabModel.TabLaunchType type) {

    }

    @Override
    public void onTabRestored(Tab tab, boolean restored) {

    }

    @Override
    public void onModelChanged() {

    }

    @Override
    public void onTabIdsChanged(List<Integer> tabIds) {

    }
}
