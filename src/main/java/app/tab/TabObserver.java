package app.tab;

import android.graphics.Bitmap;
import android.view.ContextMenu;

import com.mb.org.chromium.chrome.browser.tab.Tab;
import app.download2.DownloadItem;

/**
 * Callbacks for tab events. onPopulateContextMenu runs after the built-in menu groups are set, so
 * implementations can extend the finished menu.
 */
public interface TabObserver {
    void onPopulateContextMenu(Tab tab, ContextMenu contextMenu);

    void didChangeTabFocus(Tab tab, boolean isLostFocus);

    void didChangeTabLoading(Tab tab, boolean isLoading);

    void onDestroyed(Tab tab);

    void onDidChangeTabIncognito(Tab tab, boolean isIncognito);

    void onDidSwitchToNavigation(Tab tab);

    void onDocumentLoadedInMainFrame(Tab tab);

    void onDownloadFile(Tab tab, DownloadItem downloadItem, int i);

    void onFaviconAvailable(Tab tab, Bitmap bitmap);

    void onFirstVisuallyNonEmptyPaint(Tab tab);

    void onLoadUrl(String str, boolean userStart);

    void onLoadingProgress(Tab tab, int i);

    void onRestored(Tab tab);

    void onTabClosed(Tab tab);

    void onTabCrash(Tab tab);

    void onTitleAvailable(Tab tab, String str);

    void onUrlAvailable(Tab tab, String str);
}
