package app.tabs.nav;

import com.mb.org.chromium.chrome.browser.tab.Tab;

import java.util.List;

/**
 * Hears what a TabModel does to its tabs. Every callback defaults to nothing, so implementers
 * (NavScreenContainer, EmptyTabModelObserver) take only the ones they need.
 */
public interface TabModelObserver {
    default void onTabSelected(Tab tab) {
    }

    default void onTabAdded(Tab tab) {
    }

    default void onTabMoved(Tab tab, int newIndex, int curIndex) {
    }

    default void onTabClosed(Tab tab) {
    }

    default void onTabClosing(Tab tab) {
    }

    default void didSelectTab(Tab tab, TabModel.TabCloseType type, int lastId) {
        onTabClosing(tab);
    }

    default void onTabClosePending(Tab tab) {
    }

    default void onTabLaunched(Tab tab, TabModel.TabLaunchType type) {
    }

    /** Fired with onTabLaunched when a tab has been added, with how it was launched. */
    default void onTabLaunchTypeChanged(Tab tab, TabModel.TabLaunchType type) {
    }

    default void onTabRestored(Tab tab, boolean restored) {
    }

    default void onModelChanged() {
    }

    default void onTabIdsChanged(List<Integer> tabIds) {
    }
}
