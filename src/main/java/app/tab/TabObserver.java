/*
 * Callbacks that a tab's listeners implement for loading, navigation, page content, restore,
 * incognito and lifecycle events. ContextMenuPopulator calls onPopulateContextMenu on each
 * observer after building a context menu so it can change that menu. All seventeen methods are
 * abstract, so an implementer must provide every one.
 */
package app.tab;

import android.graphics.Bitmap;
import android.view.ContextMenu;

import com.mb.org.chromium.chrome.browser.tab.Tab;
import app.download2.DownloadItem;

public interface TabObserver {
    void onPopulateContextMenu(Tab tab, ContextMenu contextMenu);

    void onRestoredChanged(Tab tab, boolean restored);

    void onLoadStarted(Tab tab, boolean isLoading);

    void onTabDestroyed(Tab tab);

    void onIncognitoChanged(Tab tab, boolean isIncognito);

    void onNavigationChanged(Tab tab);

    void onPageFinished(Tab tab);

    void onLoadUrl(Tab tab, DownloadItem params, int loadType);

    void onFaviconChanged(Tab tab, Bitmap bitmap);

    void onPageStarted(Tab tab);

    void onUrlRedirected(String url, boolean userStart);

    void onProgressChanged(Tab tab, int progress);

    void onTabRestored(Tab tab);

    void onTabClosed(Tab tab);

    void onTabCrashed(Tab tab);

    void onTitleChanged(Tab tab, String str);

    void onUrlChanged(Tab tab, String url);
}
