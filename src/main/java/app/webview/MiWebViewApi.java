package app.webview;

import android.graphics.Bitmap;
import android.net.http.SslCertificate;

import com.mb.org.chromium.chrome.browser.webview.MiViewHolder;
import com.mb.org.chromium.chrome.browser.webview.MiWebViewGroup;

/**
 * What a tab needs from its web view. The holder and group setters are what MiWebViewFactory
 * clears when a view is destroyed.
 */
public interface MiWebViewApi {
    public MiViewHolder getMiViewHolder();
    public void setMiViewHolder(MiViewHolder holder);
    public void setMiWebViewGroup(MiWebViewGroup webViewGroup);

    public void loadUrl(String url);
    public void reload();
    public String getUrl();
    public boolean canGoBack();
    public boolean canGoForward();
    public Bitmap getFavicon();
    public String getTitle();
    public int getTopPadding();
    public int getProgress();
    public SslCertificate getCertificate();
    public boolean isLoading();
    /** True for a view that shows web pages; the native home view is not one. */
    default boolean isWebView() {
        return false;
    }
    /** True while this view is the one its group shows. */
    default boolean isCurrentView() {
        return false;
    }
    /** Puts the saved url back without loading it; the native home view has none to restore. */
    default void restoreUrl(String url) {
    }
}
