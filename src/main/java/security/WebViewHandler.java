package security;

import android.app.Activity;
import android.os.Message;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mb.org.chromium.chrome.browser.ChromeActivity;
import com.mb.org.chromium.chrome.browser.tab.Tab;

import app.download2.DownloadItem;
import app.tabs.nav.TabModel;
import app.util.PermissionUtils;

/**
 * Window requests of a page's WebView (window.open, window.close, focus): a new window becomes a
 * new tab linked to the tab that opened it; closing or focusing acts on the tab showing that
 * WebView.
 */
public final class WebViewHandler {
    private WebViewHandler() {
    }

    /**
     * Opens the new window's first URL in a new tab. Windows opened without a user gesture are
     * refused (pop-up blocking).
     */
    public static boolean handleCreateWindow(final ChromeActivity activity, final Tab parent, WebView view,
                                             boolean userGesture, Message resultMsg) {
        if (!userGesture || resultMsg == null || !(resultMsg.obj instanceof WebView.WebViewTransport)) {
            return false;
        }
        // The new window only catches its first navigation, which is then loaded in a tab.
        final WebView catcher = new WebView(view.getContext());
        catcher.setWebViewClient(new WebViewClient() {
            private boolean opened;

            @Override
            public boolean shouldOverrideUrlLoading(WebView v, String url) {
                openInNewTab(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView v, String url, android.graphics.Bitmap favicon) {
                openInNewTab(url);
            }

            private void openInNewTab(String url) {
                if (opened || url == null || url.isEmpty()) {
                    return;
                }
                opened = true;
                catcher.stopLoading();
                activity.getTabCreator(activity.isIncognito())
                        .createTab(new DownloadItem(url), TabModel.TabLaunchType.FROM_LINK, parent);
                catcher.post(catcher::destroy);
            }
        });
        ((WebView.WebViewTransport) resultMsg.obj).setWebView(catcher);
        resultMsg.sendToTarget();
        return true;
    }

    /** Closes the tab that shows the window. */
    public static void handleCloseWindow(WebView window) {
        ChromeActivity activity = activityOf(window);
        if (activity == null) {
            return;
        }
        TabModel model = activity.getCurrentTabModel();
        int index = indexOfView(model, window);
        if (index >= 0) {
            model.closeTab(model.getTabAt(index), false, false, false);
        }
    }

    /** Brings the tab that shows the view to the front. */
    public static void handleRequestFocus(WebView view) {
        ChromeActivity activity = activityOf(view);
        if (activity == null) {
            return;
        }
        TabModel model = activity.getCurrentTabModel();
        int index = indexOfView(model, view);
        if (index >= 0 && index != model.getIndex()) {
            model.setIndex(index, TabModel.TabCloseType.FROM_USER);
        }
    }

    private static ChromeActivity activityOf(WebView view) {
        Activity activity = view == null ? null : PermissionUtils.findActivity(view.getContext());
        return activity instanceof ChromeActivity ? (ChromeActivity) activity : null;
    }

    private static int indexOfView(TabModel model, WebView view) {
        for (int i = 0; i < model.getCount(); i++) {
            Tab tab = model.getTabAt(i);
            if (tab != null && tab.getCurrentView() == (Object) view) {
                return i;
            }
        }
        return -1;
    }
}
