/*
 * A WebView used for reader content that stores the chrome and view clients it is given, so its
 * getters return them. dispatchTouchEvent records the raw screen position of each finger-down.
 * onScrollChanged forwards scroll offsets to an optional listener. destroy unregisters the view
 * from BrowserPreferences and then marks it destroyed for isDestroyed.
 */
package com.mb.org.chromium.chrome.browser.readmode;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import com.mb.org.chromium.chrome.browser.BrowserPreferences;
import com.mb.org.chromium.chrome.browser.webview.MiWebView;

public class BrowserWebView extends MiWebView {
    private WebChromeClient webChromeClient;
    private WebViewClient webViewClient;
    protected BrowserWebView.OnScrollChangedListener scrollListener;
    private int motionX;
    private int motionY;
    /**
     * This is set only after super.destroy() returns, so isDestroyed stays false while destruction
     * is in progress.
     */
    private boolean destroyed;

    public BrowserWebView(Context context, AttributeSet attributeSet, int sytle, boolean privateMode)
    {
        super(context, attributeSet, sytle, privateMode);
    }

    @Override
    public void destroy()
    {
        // The view is removed from BrowserPreferences before the WebView is torn down.
        BrowserPreferences.getInstance().removeWebView(this);
        super.destroy();
        destroyed = true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent)
    {
        // Only ACTION_DOWN updates the stored position, so getMotionX and getMotionY hold where
        // the current gesture started, in screen coordinates. The update happens before super
        // dispatches, so handlers reached by this event already see it.
        if(motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN) {
            motionX = (int) motionEvent.getRawX();
            motionY = (int) motionEvent.getRawY();
        }

        return super.dispatchTouchEvent(motionEvent);
    }

    public final int getMotionX()
    {
        return motionX;
    }

    public final int getMotionY()
    {
        return motionY;
    }

    /**
     * Returns the client stored by setWebChromeClient, or null if none has been set.
     */
    @Override
    public WebChromeClient getWebChromeClient()
    {
        return webChromeClient;
    }

    @Override
    public WebViewClient getWebViewClient()
    {
        return webViewClient;
    }

    @Override
    public int getVisibleTitleHeight() {
        // Always reports a title height of 0.
        return 0;
    }

    @Override
    public boolean isDestroyed()
    {
        return destroyed;
    }

    @Override
    protected void onScrollChanged(int newX, int newY, int oldX, int oldY)
    {
        // The listener runs after the WebView has handled the scroll, and is skipped when none is
        // set.
        super.onScrollChanged(newX, newY, oldX, oldY);
        if(scrollListener != null)
            scrollListener.onScrollChanged(newX, newY, oldX, oldY);
    }

    @Override
    public void pauseTimers()
    {
        super.pauseTimers();
    }

    @Override
    public void resumeTimers()
    {
        super.resumeTimers();
    }

    public void setBottomBarStateChanged(boolean state) {

    }

    public void setIsCreatedByOpenWindow(boolean isCreatedByOpenWindow) {

    }

    public void setOnScrollChangedListener(BrowserWebView.OnScrollChangedListener onScrollChangedListener) {
        scrollListener = onScrollChangedListener;
    }

    @Override
    public void setWebChromeClient(WebChromeClient webChromeClient)
    {
        this.webChromeClient = webChromeClient;
        // The client is kept in a field as well as handed to the WebView, so getWebChromeClient
        // can return it.
        super.setWebChromeClient(webChromeClient);
    }

    @Override
    public void setWebViewClient(WebViewClient webViewClient)
    {
        this.webViewClient = webViewClient;
        super.setWebViewClient(webViewClient);
    }

    @Override
    public boolean showContextMenuForChild(View view) {
        // Returning false means requests from child views to show a context menu are not taken up
        // here.
        return false;
    }

    public static interface OnScrollChangedListener
    {

        public abstract void onScrollChanged(int newX, int newY, int oldX, int oldY);
    }
}
