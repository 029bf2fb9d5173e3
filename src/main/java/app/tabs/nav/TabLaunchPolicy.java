package app.tabs.nav;

import com.mb.org.chromium.chrome.browser.tab.Tab;

/**
 * Decides whether a newly launched tab is brought to the front and where it goes in its model.
 */
public class TabLaunchPolicy {

    private final TabModelSelector selector;

    public TabLaunchPolicy(TabModelSelector selector) {
        this.selector = selector;
    }

    /**
     * Restored tabs never take the front themselves (the restore picks the active one), and a
     * background long-press stays behind unless it opens an incognito tab while the regular model
     * is current.
     */
    public boolean willOpenInForeground(TabModel.TabLaunchType type, boolean isNewTabIncognito) {
        if (type == TabModel.TabLaunchType.FROM_RESTORE) {
            return false;
        }
        if (type != TabModel.TabLaunchType.FROM_LONGPRESS_BACKGROUND) {
            return true;
        }
        TabModel current = selector.getCurrentModel();
        return current != null && !current.isIncognito() && isNewTabIncognito;
    }

    /**
     * A tab opened from a link or a long-press goes right after the tab that opened it, or after
     * the tabs that tab already opened in the background. Any other launch keeps position (-1
     * appends).
     */
    public int determineInsertionIndex(TabModel.TabLaunchType type, int position, Tab newTab, TabList model) {
        if (type != TabModel.TabLaunchType.FROM_LINK
                && type != TabModel.TabLaunchType.FROM_LONGPRESS_FOREGROUND
                && type != TabModel.TabLaunchType.FROM_LONGPRESS_BACKGROUND) {
            return position;
        }
        Tab current = TabLookup.currentTab(model);
        if (current == null) {
            return position;
        }
        int currentIndex = model.indexOf(current);
        if (willOpenInForeground(type, newTab.isIncognito())) {
            return currentIndex + 1;
        }
        // Background tabs line up after the last tab the current one opened.
        int last = currentIndex;
        for (int i = currentIndex + 1; i < model.getCount(); i++) {
            Tab tab = model.getTabAt(i);
            if (tab != null && tab.getParentId() == current.getTabId()) {
                last = i;
            }
        }
        return last + 1;
    }
}
