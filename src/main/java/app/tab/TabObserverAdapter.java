/*
 * Gives every TabObserver callback an empty body. A subclass can then override only the events it
 * handles and inherit no-ops for the rest. None of these methods returns a value or changes any
 * state.
 */
package app.tab;

import android.graphics.Bitmap;
import android.view.ContextMenu;

import com.mb.org.chromium.chrome.browser.tab.Tab;
import app.download2.DownloadItem;

/** A TabObserver whose members do nothing; observers override the events they need. */
public class TabObserverAdapter implements TabObserver {
    /**
     * Leaves the menu as it is; an observer that adds entries must override this.
     */
    @Override
    public void onPopulateContextMenu(Tab tab, ContextMenu contextMenu) {
    }

    @Override
    public void onRestoredChanged(Tab tab, boolean restored) {
    }

    @Override
    public void onLoadStarted(Tab tab, boolean isLoading) {
    }

    @Override
    public void onTabDestroyed(Tab tab) {
    }

    @Override
    public void onIncognitoChanged(Tab tab, boolean isIncognito) {
    }

    @Override
    public void onNavigationChanged(Tab tab) {
    }

    @Override
    public void onPageFinished(Tab tab) {
    }

    @Override
    public void onLoadUrl(Tab tab, DownloadItem params, int loadType) {
    }

    @Override
    public void onFaviconChanged(Tab tab, Bitmap bitmap) {
    }

    @Override
    public void onPageStarted(Tab tab) {
    }

    /**
     * The only callback here with no Tab argument; it gets just the url and the userStart flag.
     */
    @Override
    public void onUrlRedirected(String url, boolean userStart) {
    }

    @Override
    public void onProgressChanged(Tab tab, int progress) {
    }

    @Override
    public void onTabRestored(Tab tab) {
    }

    @Override
    public void onTabClosed(Tab tab) {
    }

    @Override
    public void onTabCrashed(Tab tab) {
    }

    @Override
    public void onTitleChanged(Tab tab, String str) {
    }

    @Override
    public void onUrlChanged(Tab tab, String url) {
    }
}
