/*
 * A web view for browser tabs that adds tab-aware behavior to the ad-blocking base view: it knows
 * its MiWebViewGroup and MiViewHolder, reports vertical swipes to the hosting ChromeActivity for
 * toolbar updates, and tracks find-in-page, dark-mode and destroyed flags. The ad-block flag is
 * re-read at construction, on resume and on each reload, and is on only when both blocking and
 * updates are enabled in settings. When the renderer process is lost, onRenderProcessGone either
 * reloads or destroys the view, and in the destroy path it reopens the new-tab page if this was
 * the view on screen.
 */
package com.mb.org.chromium.chrome.browser.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.webkit.RenderProcessGoneDetail;
import android.widget.Toast;

import com.m.jalteria.mini.R;
import com.mb.org.chromium.chrome.browser.BrowserPreferences;
import com.mb.org.chromium.chrome.browser.ChromeActivity;
import com.mb.org.chromium.chrome.browser.adblock.AdBlockUpdater;
import com.mb.org.chromium.chrome.browser.adblock.AdblockWebView;
import com.mb.org.chromium.chrome.browser.errorpage.ErrorPageHelper;
import com.mb.org.chromium.chrome.browser.tab.Tab;

import app.util.AppContext;

import app.webview.MiWebViewApi;
import app.webview.MiWebViewFactory;

import app.browser.NightModeUtil;

import mb.jalteria.common.util.ToastUtils;

public class MiWebView extends AdblockWebView implements MiWebViewApi {
    /**
     * Platform touch slop in pixels, read once in the static block; vertical moves up to this size
     * send no toolbar update.
     */
    private static final int touchSlop;
    private MiWebViewGroup webViewGroup;
    /**
     * Set by findAllAsync and cleared by clearMatches, so a clear reaches the base view only after
     * a search.
     */
    private boolean findActive;
    /**
     * setDarkModeEnabled stores the inverse of its argument here.
     */
    private boolean darkModeDisabled;
    private MiViewHolder miViewHolder;
    private boolean destroyed;
    /**
     * Y of the last down event, compared with the up or cancel Y in onTouchEvent.
     */
    private float touchDownY;
    private ErrorPageHelper errorPageHelper;
    private String httpAuthRequestUrl = null;

    public MiWebView(Context context, AttributeSet attrs, int defStyleRes, boolean privateBrowsing) {
        super(context, attrs, defStyleRes, privateBrowsing);
        updateAdblockState();
        setDebugMode(false);
    }

    private void updateAdblockState() {
        boolean adblockEnabled = BrowserPreferences.getInstance().isAdblockEnabled();
        boolean updateEnabled = AdBlockUpdater.getInstance(getContext()).isUpdateEnabled();
        setAdblockEnabled(adblockEnabled && updateEnabled);
    }

    /**
     * Reads the group and on-screen state before destroyWebView runs, so the choice below uses the
     * state from before destruction.
     */
    private void handleRenderProcessGone(boolean showDialog) {
        MiWebViewGroup miWebViewGroup = webViewGroup;
        boolean isCurrent = isCurrentView();
        MiWebViewFactory.destroyWebView(this);
        // Resets the renderer-loss count checked in onRenderProcessGone.
        setRPGoneCount(0);

        // The tab loads its new-tab URL only when this view was the one shown in an attached tab.
        if (miWebViewGroup != null && miWebViewGroup.getTab() != null && isCurrent) {
            Tab tab = miWebViewGroup.getTab();
            tab.loadUrlInDefaultWindow(tab.getNewTabUrl());
        }
        if (showDialog) {
            ToastUtils.makeText(getContext(), "Renderer was killed by the system or crashed because of an internal error!", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Does nothing here, so a restore request from MiViewHolder leaves this view unchanged.
     */
    @Override
    public void restoreUrl(String url) {
    }

    @Override
    public boolean isLoading() {
        // Reports true unless the view's tab is in the tab switcher; with no group or no tab it
        // reports true.
        boolean icognitoMiWebview = true;
        if (webViewGroup == null) {
            icognitoMiWebview = true;
        } else {
            Tab tab = webViewGroup.getTab();
            if (tab == null) {
                icognitoMiWebview = true;
            } else {
                icognitoMiWebview = !tab.isInTabSwitcher();
            }
        }
        return icognitoMiWebview;
    }

    @Override
    public boolean isCurrentView() {
        if (webViewGroup == null) {
            return false;
        } else {
            // True only with an attached tab and this view as the group's current view.
            return webViewGroup.isTabAttached() && this == webViewGroup.getCurrentMiView();
        }
    }

    @Override
    public boolean isWebView() {
        return true;
    }

    @Override
    public void clearMatches() {
        if (findActive) {
            super.clearMatches();
            findActive = false;
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        destroyed = true;
    }

    @Override
    public void findAllAsync(String query) {
        super.findAllAsync(query);
        findActive = true;
    }

    public ErrorPageHelper getErrorPageHelper() {
        return errorPageHelper;
    }

    public String getHttpAuthRequestUrl() {
        return httpAuthRequestUrl;
    }

    @Override
    public MiViewHolder getMiViewHolder() {
        return miViewHolder;
    }

    public MiWebViewGroup getMiWebViewGroup() {
        return webViewGroup;
    }

    @Override
    public int getTopPadding() {
        return AppContext.getContext().getResources().getDimensionPixelSize(R.dimen.control_container_height);
    }

    /**
     * Calls getWebViewProvider by reflection; returns null if the method is absent or the call
     * throws.
     */
    public Object getWebViewProviderObject() {
        try {
            return getClass().getMethod("getWebViewProvider").invoke(this);
        } catch (Exception e) {
            return null;
        }
    }

    public boolean isDarkModeDisabled() {
        return darkModeDisabled;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public boolean isFindActive() {
        return findActive;
    }

    public boolean isPendingWebView() {
        if (webViewGroup == null) {
            return false;
        } else {
            return this == webViewGroup.getPendingWebView();
        }
    }

    public void onBackground() {
    }

    /**
     * Night mode is applied when asked or when dark mode is flagged disabled; with both false
     * nothing changes.
     */
    public void applyDarkMode(boolean applyDark) {
        if (applyDark) {
            NightModeUtil.applyNightMode(this);
        } else if (isDarkModeDisabled()) {
            NightModeUtil.applyNightMode(this);
        }
    }

    /**
     * Day mode is applied when asked or when dark mode is not disabled; only a false argument with
     * the disabled flag set leaves the page unchanged.
     */
    public void removeDarkMode(boolean removeDark) {
        if (removeDark) {
            NightModeUtil.applyDayMode(this);
        } else if (!isDarkModeDisabled()) {
            NightModeUtil.applyDayMode(this);
        }
    }

    public void onForeground() {
    }

    @Override
    public void onResume() {
        // The ad-block flag is refreshed before the base view resumes.
        updateAdblockState();
        super.onResume();
    }

    public void onDisplayChanged() {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Toolbar updates happen only when the context is a ChromeActivity.
        if (getContext() instanceof ChromeActivity) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    touchDownY = event.getY();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL: {
                    ChromeActivity activity = (ChromeActivity) getContext();
                    // Example: with touchSlop 24 and a down at y 500, an up at 450 gives dy 50 and
                    // passes true; an up at 530 moves 30 down and passes false; an up at 510 sends
                    // nothing.
                    float dy = touchDownY - event.getY();
                    if (dy > touchSlop) { //上滑
                        activity.onWebViewToolbarUpdate(this, true);
                    } else if ((event.getY() - touchDownY) > touchSlop) {
                        activity.onWebViewToolbarUpdate(this, false);
                    }
                    break;
                }
            }
        }

        // Every event still reaches the base view, so scrolling is unaffected.
        return super.onTouchEvent(event);
    }

    public void setDarkModeEnabled(boolean enable) {
        darkModeDisabled = !enable;
    }

    @Override
    public void reload() {
        // The ad-block flag is refreshed before the page reloads.
        updateAdblockState();
        super.reload();
    }

    public void setDarkModeDisabled(boolean disabled) {
        darkModeDisabled = disabled;
    }

    public void setErrorPageHelper(ErrorPageHelper errorPageHelper) {
        this.errorPageHelper = errorPageHelper;
    }

    public void setHttpAuthRequestUrl(String url) {
        httpAuthRequestUrl = url;
    }

    public void setIsShowingErrorPage(boolean z) {
    }

    @Override
    public void setMiViewHolder(MiViewHolder miViewHolder) {
        this.miViewHolder = miViewHolder;
    }

    @Override
    public void setMiWebViewGroup(MiWebViewGroup miWebViewGroup) {
        webViewGroup = miWebViewGroup;
    }

    /**
     * The renderer is marked gone and released first. A view not on screen is destroyed without a
     * toast; a renderer lost without a crash is destroyed with a toast; a crash with
     * getRPGoneCount() at 1 or less reloads in place; otherwise the view is destroyed with a
     * toast.
     */
    public void onRenderProcessGone(RenderProcessGoneDetail detail) {
        setRenderProcessGone(true);
        releaseRenderProcess();
        if (!isCurrentView()) {
            handleRenderProcessGone(false);
        } else if (!detail.didCrash()) {
            handleRenderProcessGone(true);
        } else if (getRPGoneCount() <= 1) {
            reload();
        } else {
            handleRenderProcessGone(true);
        }
    }

    static {
        // Uses the application context, which must exist when this class is first loaded.
        touchSlop = ViewConfiguration.get(AppContext.getContext()).getScaledTouchSlop();
    }
}
