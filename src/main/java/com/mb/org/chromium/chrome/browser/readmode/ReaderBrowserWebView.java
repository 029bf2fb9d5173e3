/*
 * Shows the read-mode page in a WebView. It applies the same storage, JavaScript, scrolling and
 * zoom setup as BrowserWebViewFactory and registers itself with BrowserPreferences. It also
 * reports vertical finger drags to an optional TouchScrollListener without consuming any touch
 * events.
 */
package com.mb.org.chromium.chrome.browser.readmode;

import com.mb.org.chromium.chrome.browser.BrowserPreferences;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.MotionEvent;
import android.view.View;

public class ReaderBrowserWebView extends BrowserWebView
{
	/**
	 * Drag distance in pixels along y that must be exceeded before a scroll callback fires.
	 */
	final private static int SCROLL = 10;
	private Context context;
	private float downY = 0;
	private float lastY = 0;
	private TouchScrollListener listener;

	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	public ReaderBrowserWebView(Context context)
	{
		// Always built with the non-night flag and the platform webViewStyle, and with no XML
		// attributes.
		super(context, null, android.R.attr.webViewStyle, false);
		this.context = context;
		getSettings().setDatabaseEnabled(true);
        final String path = context.getDir("database", Context.MODE_PRIVATE).getPath();
        getSettings().setDatabasePath(path);
        getSettings().setDomStorageEnabled(true);
        getSettings().setJavaScriptEnabled(true);
        setOverScrollMode(View.OVER_SCROLL_NEVER);
    
        initSettings();
    }
    

	private void initSettings()
	{
		// scrollbar
        setScrollbarFadingEnabled(true);
        setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        // keyboard
        setMapTrackballToArrowKeys(false);

        // zoom
        getSettings().setBuiltInZoomControls(true);

        {
            final PackageManager pm = context.getPackageManager();
            final boolean multiTouch = pm.hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH)
                    || pm.hasSystemFeature(PackageManager.FEATURE_FAKETOUCH_MULTITOUCH_DISTINCT);
            // Zoom buttons appear only on devices that report no multitouch.
            getSettings().setDisplayZoomControls(!multiTouch);
        }
        
        BrowserPreferences.getInstance().addWebView(this);
	}
	
	@SuppressLint({ "NewApi", "InlinedApi" })
	@SuppressWarnings("deprecation")
	@Override
	public void destroy() 
	{
		super.destroy();
		// Dropping the listener and context after destroy keeps the destroyed view from holding
		// references to them.
		listener = null;
		context = null;
	}
	
	/**
	 * Each move is compared with the touch-down point, not with the previous move, so once the
	 * finger is more than SCROLL pixels away every further move fires again. Example: down at
	 * y=200, then a move to 215 gives 15 > 10 and calls onScrollDown, while a move to 205 fires
	 * nothing. The event always continues to super, so the WebView still scrolls.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event)
	{
		if(listener != null)
		{
			switch(event.getAction())
			{
				case MotionEvent.ACTION_DOWN:
					downY = event.getY();
					lastY = event.getY();
					break;
				
				case MotionEvent.ACTION_MOVE:
					lastY = event.getY();
					if(Math.abs(lastY - downY) > SCROLL)
					{
						if(lastY > downY)
							listener.onScrollDown();
						else
							listener.onScrollUp();
					}
					break;
			}
		}

		return super.dispatchTouchEvent(event);
	}
	
	public void setOnTouchFilterListener(ReaderBrowserWebView.TouchScrollListener l)
	{
		listener = l;
	}
	
	public interface TouchScrollListener
	{
		public void onScrollDown();
		public void onScrollUp();
	}
}
