package tab;

import android.graphics.Bitmap;

import app.download2.DownloadItem;
import app.tab.TabObserverAdapter;

import com.mb.org.chromium.chrome.browser.tab.Tab;

/**
 * A tab observer that hears a tab by the event it stands for. Tab fires its observers under the
 * TabObserver names (show() fires onTabDestroyed, loadNavigation fires onLoadError, ...); this
 * base turns each of those into the event it means, so subclasses override onTabSwitched,
 * onPageLoaded and the rest. Every event does nothing by default.
 */
public class TabObserverBase extends TabObserverAdapter {

    /** Fired by Tab.show(): the tab became the visible one. */
    @Override
    public void onTabDestroyed(Tab tab) {
        onTabSwitched(tab);
    }

    /** Fired by Tab.onHidden(). */
    @Override
    public void onTabClosed(Tab tab) {
        onTabSelected(tab);
    }

    /** Fired by Tab.notifyLoadStarted(started). */
    @Override
    public void onLoadStarted(Tab tab, boolean isLoading) {
        onTabStateChanged(tab, isLoading);
    }

    /** Fired by Tab.notifyLoadFinished(): the load stopped; the flag says whether it was loading. */
    @Override
    public void onIncognitoChanged(Tab tab, boolean wasLoading) {
        onTabInitialized(tab, wasLoading);
    }

    /** Fired by Tab.loadNavigation(params) for every URL load it starts. */
    @Override
    public void onLoadUrl(Tab tab, DownloadItem item, int loadType) {
        onDownloadStarted(tab, item, loadType);
    }

    /** Fired by Tab.notifyFaviconChanged(). */
    @Override
    public void onFaviconChanged(Tab tab, Bitmap bitmap) {
        onPageLoaded(tab);
    }

    /** Fired by Tab.onForeground(): a page of the tab was shown or finished loading. */
    @Override
    public void onTabRestored(Tab tab) {
        onTabRefreshed(tab);
    }

    /** Fired by Tab.notifyContentLoaded(): the tab's content changed. */
    @Override
    public void onNavigationChanged(Tab tab) {
        onTabRefreshed(tab);
    }

    /** Fired by Tab.notifyDetached(). */
    @Override
    public void onPageStarted(Tab tab) {
        onClosing(tab);
    }

    /** Fired by Tab.notifyUrlChanged(url). */
    @Override
    public void onTitleChanged(Tab tab, String text) {
        onTabChanged(tab, text);
        onUrlUpdated(tab, text);
    }

    /** The tab was shown. */
    public void onTabSwitched(Tab tab) {
    }

    /** The tab was hidden. */
    public void onTabSelected(Tab tab) {
    }

    /** A load started in the tab. */
    public void onTabStateChanged(Tab tab, boolean isLoading) {
    }

    /** A load in the tab stopped. */
    public void onTabInitialized(Tab tab, boolean success) {
    }

    /** The tab began loading the given parameters. */
    public void onDownloadStarted(Tab tab, DownloadItem item, int loadType) {
    }

    /** The tab's page finished loading. */
    public void onPageLoaded(Tab tab) {
    }

    /** The tab's content was replaced. */
    public void onTabRefreshed(Tab tab) {
    }

    /** The tab's content was detached. */
    public void onClosing(Tab tab) {
    }

    /** The tab's text (title or URL) changed. */
    public void onTabChanged(Tab tab, String text) {
    }

    /** The tab's URL was updated. */
    public void onUrlUpdated(Tab tab, String url) {
    }
}
