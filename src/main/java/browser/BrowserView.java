package browser;

import android.view.View;

import gh.WebCallback;

/**
 * A web page inside another screen (the home page's web tabs): a WebView with pull-to-refresh and
 * a load progress bar. BrowserViewFactory makes one.
 */
public interface BrowserView {

    /** The root to add to the screen. */
    View getView();

    Config getConfig();

    /** The load progress bar. */
    Controller getController();

    void setWebCallback(WebCallback callback);

    void loadUrl(String url);

    boolean canGoBack();

    void goBack();

    void onPause();

    void onResume();

    void destroy();

    /** How the view behaves; pull-to-refresh is on until switched off. */
    interface Config {
        /** Whether the page is paused while its screen is hidden. */
        boolean isPauseWhenHidden();

        void setSwipeRefreshEnabled(boolean enabled);
    }

    /** Switches the load progress bar on or off; it is on by default. */
    interface Controller {
        void setEnabled(boolean enabled);
    }
}
