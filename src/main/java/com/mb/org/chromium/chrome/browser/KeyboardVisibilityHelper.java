/*
 * Watches global layouts of the activity's content root and calls the listener's shown or hidden
 * callback when the visible window height changes. After a show, it also waits 250 ms and runs
 * script in the focused WebView to centre a focused input that lies off screen. register builds an
 * instance that places itself in ServiceRegistry as the KeyboardService, and unregister finds it
 * there to detach the layout listener. Layout passes during a rotation are skipped.
 */
package com.mb.org.chromium.chrome.browser;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.FrameLayout;

import app.util.WebViewUtils;

import core.registry.ServiceRegistry;

import service.KeyboardService;

/**
 * Treats the keyboard as shown when the visible frame is more than a quarter shorter than the root
 * view. unregister removes the registry entry and detaches the layout listener from the root view.
 */
public class KeyboardVisibilityHelper implements KeyboardService {
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    private Handler handler;
    private WebViewSupplier webViewSupplier;
    private View rootView;
    /**
     * Starts at 0, so the first evaluated layout always compares unequal and fires a callback.
     */
    private int lastVisibleHeight;
    private int lastOrientation;

    private KeyboardVisibilityHelper(Activity activity, KeyboardListener listener, WebViewSupplier supplier) {
        handler = new Handler();
        webViewSupplier = supplier;
        // The root is the first child of the content frame, so setContentView must already have
        // run.
        rootView = ((FrameLayout) activity.findViewById(android.R.id.content)).getChildAt(0);
        lastOrientation = currentOrientation();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // on orientation change, just wait until the next layout update
                int currentOrientation = currentOrientation();
                boolean orientationUnchanged = lastOrientation == currentOrientation;
                // On a rotation pass the height check is skipped. The orientation is still
                // recorded, so the following pass is evaluated normally.
                if (orientationUnchanged) {
                    onLayoutChanged(listener);
                }
                lastOrientation = currentOrientation;
            }
        });
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) rootView.getLayoutParams();
        ServiceRegistry.register(KeyboardService.class, this);
    }

    public static void register(Activity activity, KeyboardListener listener, WebViewSupplier supplier) {
        // The instance is not returned. It stays reachable through the registry and the root
        // view's layout listener.
        new KeyboardVisibilityHelper(activity, listener, supplier);
    }

    public static void unregister() {
        KeyboardService service = ServiceRegistry.getService(KeyboardService.class);
        if (service instanceof KeyboardVisibilityHelper) {
            KeyboardVisibilityHelper helper = (KeyboardVisibilityHelper) service;
            helper.rootView.getViewTreeObserver().removeOnGlobalLayoutListener(helper.layoutListener);
        }
        // The registry entry is removed even when the registered service is not this helper.
        ServiceRegistry.unregister(KeyboardService.class);
    }

    private int visibleFrameHeight() {
        Rect windowRect = new Rect();
        rootView.getWindowVisibleDisplayFrame(windowRect);
        return windowRect.bottom - windowRect.top;
    }

    private int currentOrientation() {
        return rootView.getResources().getConfiguration().orientation;
    }

    private void onLayoutChanged(KeyboardListener listener) {
        // Checked only when the height actually changes, so repeated layouts at the same height
        // fire no repeated callbacks.
        int currentVisibleHeight = visibleFrameHeight();
        if (currentVisibleHeight != lastVisibleHeight) {
            int actualHeight = rootView.getRootView().getHeight();
            int heightDiff = actualHeight - currentVisibleHeight;
            // Example: a root of 2000 px and a visible frame of 1200 px give a difference of 800,
            // above 500, so the keyboard counts as shown. A visible frame of 1900 px gives 100, so
            // it counts as hidden.
            if (heightDiff > actualHeight / 4) {
                // keyboard is visible
                listener.onKeyboardShown();
                scheduleScroll();
            } else {
                // keyboard is hidden
                listener.onKeyboardHidden();
            }

            lastVisibleHeight = currentVisibleHeight;
        }
    }

    private void scheduleScroll() {
        // No scroll is scheduled unless a supplier exists and its WebView is present and focused.
        if (webViewSupplier == null
                || webViewSupplier.getWebView() == null
                || !webViewSupplier.getWebView().isFocused()) {
            return;
        }
        // Scroll the focused input element into view after a short delay.
        handler.postDelayed(this::scrollFocusedIntoView, 250);
    }

    private void scrollFocusedIntoView() {
        final WebView webView = webViewSupplier.getWebView();
        // Checked again because the WebView or its focus can change during the 250 ms delay.
        if (webView != null && webView.isFocused()) {
            // The script finds the focused input or textarea and scrolls it to the centre only
            // when it is not already fully inside the viewport.
            String js = "(function(){"
                    + "var t=document.querySelector(\"input:focus,textarea:focus\");"
                    + "t&&!function(t){var e=t.getBoundingClientRect(),"
                    + "n=window.innerWidth||document.documentElement.clientWidth,"
                    + "o=window.innerHeight||document.documentElement.clientHeight;"
                    + "return 0<=e.top&&0<=e.left&&e.right<=n&&e.bottom<=o}(t)&&t.scrollIntoView({"
                    + "behavior:\"auto\",block:\"center\",inline:\"center\"})"
                    + "})();";
            WebViewUtils.executeJavascript(webView, js);
        }
    }

    interface WebViewSupplier {
        WebView getWebView();
    }

    interface KeyboardListener {
        void onKeyboardHidden();
        void onKeyboardShown();
    }
}
