package com.mb.org.chromium.chrome.browser.adblock;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.WebView;

import java.util.List;

import adblock.AdblockPlusHelper;
import mb.jalteria.common_business.enhancewebview.SafeWebView;

/**
 * A web view that tells its client (security.TabWebViewClient) which requests match the ad-block rules (AdblockPlusHelper) while ad
 * blocking is on, counts them, and hides matching page elements when a page finishes.
 */
public class AdblockWebView extends SafeWebView {
    private static final String TAG = "AdblockWebView";

    private boolean adblockEnabled;
    private boolean debugMode;
    private int totalBlockCount;

    public AdblockWebView(Context context, AttributeSet attrs, int defStyleRes, boolean privateBrowsing) {
        super(context, attrs, defStyleRes, privateBrowsing);
    }

    public void setAdblockEnabled(boolean enabled) {
        this.adblockEnabled = enabled;
    }

    public boolean isAdblockEnabled() {
        return adblockEnabled;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public int getTotalBlockCount() {
        return totalBlockCount;
    }

    public void resetBlockCount() {
        totalBlockCount = 0;
    }

    /** Drops what the gone renderer left: the page's block count. */
    public void releaseRenderProcess() {
        resetBlockCount();
    }

    /**
     * True when url is to be blocked: ad blocking on and a block rule matching it, the main frame
     * never.
     */
    public boolean shouldBlock(String url, boolean isMainFrame, String documentUrl) {
        if (!adblockEnabled || isMainFrame || url == null) {
            return false;
        }
        boolean block = AdblockPlusHelper.getInstance().shouldBlockUrl(url, "other", documentUrl, getContext());
        if (block) {
            totalBlockCount++;
            if (debugMode) {
                Log.d(TAG, "blocked " + url);
            }
        }
        return block;
    }

    public void hideElements(WebView view, String url) {
        if (!adblockEnabled || url == null) {
            return;
        }
        List<String> selectors = AdblockPlusHelper.getInstance().getElementHidingSelectors(url, getContext());
        if (selectors == null || selectors.isEmpty()) {
            return;
        }
        StringBuilder css = new StringBuilder();
        for (String selector : selectors) {
            if (css.length() > 0) {
                css.append(',');
            }
            css.append(selector);
        }
        css.append("{display:none!important}");
        String js = "(function(){var s=document.createElement('style');s.type='text/css';"
                + "s.appendChild(document.createTextNode(" + org.json.JSONObject.quote(css.toString()) + "));"
                + "(document.head||document.documentElement).appendChild(s);})();";
        view.evaluateJavascript(js, null);
    }
}
