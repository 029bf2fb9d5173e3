package screen;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

import com.mb.org.chromium.chrome.browser.tab.Tab;

import app.webview.MiWebViewApi;

/**
 * The browser's screen mode: 1 bars shown, 2 bars slid away while scrolling a page, 3 full
 * screen (FullscreenUrlChecker's pages: no bars, no status bar).
 */
public class ScreenModeManager {
    public static final int MODE_NORMAL = 1;
    public static final int MODE_BARS_HIDDEN = 2;
    public static final int MODE_FULLSCREEN = 3;

    private Activity activity;
    private View topView;
    private View bottomView;
    private View statusBarView;
    private int mode = MODE_NORMAL;

    public ScreenModeManager(Activity activity) {
        this.activity = activity;
    }

    public void setViews(View topView, View bottomView, View statusBarView) {
        this.topView = topView;
        this.bottomView = bottomView;
        this.statusBarView = statusBarView;
    }

    public int getMode() {
        return mode;
    }

    /** The bars are up (and there are bars to show). */
    public boolean isReady() {
        return topView != null && mode == MODE_NORMAL;
    }

    /** No bars to slide yet (views not set). */
    public boolean isTransitionLocked() {
        return topView == null;
    }

    /** Full screen took the bars away; scrolling does not bring them back. */
    public boolean isBarsHidden() {
        return mode == MODE_FULLSCREEN;
    }

    /** Records the slide animator's result (1 bars back, 2 bars away). */
    public void setMode(int mode, MiWebViewApi view, Tab tab) {
        this.mode = mode;
    }

    /** A tab was shown or refreshed: its mode decides bars and window. */
    public void updateScreenMode(int mode, MiWebViewApi view, Tab tab) {
        applyMode(mode, view, tab);
    }

    public void applyMode(int mode, MiWebViewApi view, Tab tab) {
        this.mode = mode;
        boolean fullscreen = mode == MODE_FULLSCREEN;
        int barVisibility = fullscreen ? View.GONE : View.VISIBLE;
        if (mode == MODE_NORMAL || fullscreen) {
            if (topView != null) {
                topView.setVisibility(barVisibility);
            }
            if (bottomView != null) {
                bottomView.setVisibility(barVisibility);
            }
        }
        if (statusBarView != null) {
            statusBarView.setVisibility(barVisibility);
        }
        if (activity != null) {
            if (fullscreen) {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
    }

    public void release() {
        activity = null;
        topView = null;
        bottomView = null;
        statusBarView = null;
    }
}
