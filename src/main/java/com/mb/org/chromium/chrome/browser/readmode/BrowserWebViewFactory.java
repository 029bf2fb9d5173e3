/*
 * Builds BrowserWebView instances for read mode. createWebView first has newWebView construct the
 * view and turn on storage and JavaScript, then has configureWebView set scrollbars, trackball and
 * zoom behaviour and register the view with the BrowserPreferences singleton. Both steps are
 * protected, so a subclass can change either one without touching the other.
 */
package com.mb.org.chromium.chrome.browser.readmode;

import com.mb.org.chromium.chrome.browser.BrowserPreferences;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;

public class BrowserWebViewFactory
{
	protected final Context context;
	
	
	
	
	public BrowserWebViewFactory(Context context)
	{
		this.context = context;
	
	}
	
	@SuppressWarnings("deprecation")
	@SuppressLint({ "NewApi", "InlinedApi" })
	public BrowserWebView createWebView(boolean isNight)
	{
			// No XML attributes are passed, so the view takes its defaults from the platform
			// webViewStyle theme attribute.
			BrowserWebView webView = newWebView(null, android.R.attr.webViewStyle, isNight);
            configureWebView(webView);
            return webView;
	}
	
	protected void configureWebView(WebView webView)
	{
		// scrollbar
        webView.setScrollbarFadingEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        // keyboard
        webView.setMapTrackballToArrowKeys(false);

        // zoom
        webView.getSettings().setBuiltInZoomControls(true);

        {
            final PackageManager pm = context.getPackageManager();
            // On-screen zoom buttons are shown only when the device reports neither kind of
            // multitouch, so devices that can pinch get zoom without the buttons.
            final boolean multiTouch = pm.hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH)
                    || pm.hasSystemFeature(PackageManager.FEATURE_FAKETOUCH_MULTITOUCH_DISTINCT);
            webView.getSettings().setDisplayZoomControls(!multiTouch);
        }
        
        BrowserPreferences.getInstance().addWebView(webView);
	}
	
	@SuppressLint({ "SetJavaScriptEnabled", "InlinedApi" })
	@SuppressWarnings("deprecation")
	protected BrowserWebView newWebView(AttributeSet attrs, int defStyleSet, boolean isNight)
	{
		BrowserWebView webView = new BrowserWebView(context, attrs, defStyleSet,isNight);
		webView.getSettings().setDatabaseEnabled(true);
        // getDir creates the private directory if it does not exist, so the path exists before it
        // is handed to the settings.
        final String path = context.getDir("database", Context.MODE_PRIVATE).getPath();
        webView.getSettings().setDatabasePath(path);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        return webView;
	}

}
