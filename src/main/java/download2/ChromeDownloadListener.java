/*
 * Adapts the frequency-guarded download listener to a Chromium-based browser activity. It reports
 * the current tab's URL as the page URL, and it hands approved downloads to DownloadHelper2 with
 * the tab's incognito state. Both overrides read the activity through the inherited weak reference
 * and do nothing once it has been collected.
 */
package download2;

import app.util.Logger;

import android.text.TextUtils;

import com.mb.org.chromium.chrome.browser.BrowserPreferences;
import com.mb.org.chromium.chrome.browser.ChromeActivity;
import com.mb.org.chromium.chrome.browser.download.DownloadHelper2;
import com.mb.org.chromium.chrome.browser.tab.Tab;

public class ChromeDownloadListener extends SafeDownloadListener {

    public ChromeDownloadListener(ChromeActivity activity) {
        super(activity);
    }

    @Override
    protected String getPageUrl() {
        ChromeActivity activity = (ChromeActivity) activityRef.get();
        if (activity == null) {
            Logger.debug("WebViewDownloadListener", "activity is destroyed.");
            return null;
        }
        Tab tab = activity.getCurrentTab();
        // A tab showing native UI gives null here, not the tab's own URL.
        if (tab != null && !tab.isNativeUi()) {
            return tab.getUrl();
        }
        return null;
    }

    @Override
    protected void startDownload(String url, String userAgent,
                                 String contentDisposition, String mimetype, long contentLength) {
        Logger.debug("WebViewDownloadListener", "url=" + url);
        Logger.debug("WebViewDownloadListener", "userAgent=" + userAgent);
        Logger.debug("WebViewDownloadListener", "contentDisposition="
                + contentDisposition);
        Logger.debug("WebViewDownloadListener", "mimetype=" + mimetype);
        Logger.debug("WebViewDownloadListener", "contentLength=" + contentLength);

        // Fills in the browser's configured user agent when the page supplied none, so the
        // download request still carries one.
        if (TextUtils.isEmpty(userAgent)) {
            userAgent = BrowserPreferences.getInstance().getUserAgent();
        }

        ChromeActivity activity = (ChromeActivity) activityRef.get();
        if (activity == null) {
            Logger.debug("WebViewDownloadListener", "activity is destroyed.");
            return;
        }
        Tab tab = activity.getCurrentTab();
        if (tab == null) {
            return;
        }
        DownloadHelper2.startDownload(activity, null, url, userAgent, contentDisposition, mimetype,
                tab.isIncognito(), contentLength);
        // Runs after the hand-off. When discardBlankWebView() reports true and the tab has no
        // current view left, the tab loads the fixed internal URL below instead of staying empty.
        if (tab.discardBlankWebView() && tab.getCurrentView() == null) {
            tab.loadUrlInDefaultWindow("m-native://newtab/?tabIdx=2");
        }
    }

}
