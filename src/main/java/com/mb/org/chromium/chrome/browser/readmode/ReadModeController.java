/*
 * Runs read mode with two WebViews. readerView shows the bundled ReadingMode.html page, and a
 * hidden secondary webView loads the article so that Readability.js can be injected into it.
 * Extracted title and content come back through the readmode bridge to showPage, which appends
 * them to the reader page by running JavaScript. The reader page calls back through the controller
 * bridge to turn pages, report the page being read and ask for the next page. PageHistory maps
 * each shown page number to a title and URL. Bridge calls arrive off the UI thread and are posted
 * to it, and the stopped flag makes late callbacks do nothing.
 */
package com.mb.org.chromium.chrome.browser.readmode;

import app.util.MainThread;
import app.util.WebViewUtils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.m.jalteria.mini.R;
import com.mb.org.chromium.chrome.browser.BrowserPreferences;
import com.mb.org.chromium.chrome.browser.bookmark.BrowserBookmarks;

import web.SafeWebViewClient;

import java.util.ArrayList;

public class ReadModeController
{
	static private String TAG = "com.mb.org.chromium.chrome.browser.readmode.f";
	private BrowserWebViewFactory viewFactory;
	private ReaderBrowserWebView readerView;
	private WebView webView;
	private Context context;
	private String title;
	private String url;
	private String nextPageUrl;
	private String currentTitle;
	private String loadingText;
	private int pageLoadCount;
	private boolean nightMode;
	/**
	 * Set by stopLoading and cleared by open. While it is true, next-page requests and
	 * secondary-page callbacks are ignored.
	 */
	private boolean stopped;
	private WebSettings.TextSize textSize;
	private ArrayList<ReadPageListener> listeners;
	private String nextTitle;
	/**
	 * Holds the 1-based number of the page the reader last reported. It stays 0 until the first
	 * report, and PageHistory.get clamps 0 to page 1.
	 */
	private int currentPage = 0;
	private PageHistory pageHistory;
	private PageTurnListener pageTurnListener;
	
	public ReadModeController(BrowserWebViewFactory viewFactory, Context context, boolean isNight, WebSettings.TextSize towSize)
	{
		this.viewFactory = viewFactory;
		this.context = context;
		this.nightMode = isNight;
		this.textSize = towSize;
		
		this.pageHistory = new PageHistory();
		
		loadingText = context.getResources().getString(R.string.readmode_page_loading);
		
		initViews();
	}
	
	/**
	 * Runs on the UI thread from queryNextPage. When a next URL is known, it loads that page into
	 * the secondary view and creates the view on first use. Otherwise it tells the reader page
	 * that the last page was reached.
	 */
	private void loadNextPage()
	{		
		if(stopped)
			return;
	
		if(!TextUtils.isEmpty(nextPageUrl) || readerView == null)
		{
			if(webView == null)
			{
				createSecondaryWebView();
				
				if(webView == null)
					return;
			}

			webView.loadUrl(nextPageUrl);
		}
		else
		{
			
			// Declares contentHTML in the reader page and passes it to appendLastPage, following
			// the same script pattern that showPage uses.
			String resultScript = "var " + "contentHTML" + "='" + context.getResources().getString(R.string.readmode_reach_last_page) + "';" + "appendLastPage(" + "contentHTML" +")";
			
			WebViewUtils.executeJavascript(readerView ,resultScript);
		}
	}
	
	@SuppressLint("AddJavascriptInterface")
	private void initViews() 
	{		
        readerView = new ReaderBrowserWebView(context);
        readerView.setWebViewClient(new ReadingWebViewClient());
        readerView.setWebChromeClient(new ReadingChromeClient());
        
        ReadModeJsInterface jsInterface = new ReadModeJsInterface();
        // Exposed to page scripts as the global object controller.
        readerView.addJavascriptInterface(jsInterface, "controller");

        readerView.resumeTimers();
	}

	/**
	 * Resets per-article state and records the first page, then loads the reader page; showing
	 * content starts from ReadingWebViewClient.onPageFinished. When nextTitle is non-empty, it is
	 * shown directly as the page content and no extraction takes place.
	 */
	public void open(String url, String title, String nextTitle, String nextUrl) 
	{
		stopped = false;
		currentTitle = null;
		pageLoadCount = 0;
		this.url = url;
		this.title = title;
		this.nextTitle = nextTitle;
		this.nextPageUrl = nextUrl;

		pageHistory.add(title, url);
		
		if(readerView != null)
			readerView.loadUrl("file:///android_asset/readmode/ReadingMode.html");
	}

	/**
	 * Appends one page to the reader with a script that calls appendPage and setContent, plus
	 * setTitle when the title changed. nextUrl replaces nextPageUrl first, so the next
	 * queryNextPage follows the link this page reported. Example: pages titled Chapter and then
	 * chapter show the title only once, because the comparison ignores case.
	 */
	private void showPage(String title, String content, String articleUrl, String nextUrl)
	{
		++pageLoadCount;
		
		nextPageUrl = nextUrl;
		
		// pageLoadCount and nextPageUrl are updated even when the reader view is already gone.
		if(readerView == null || readerView.isDestroyed())
			return;
		
		// The title is only shown again when it differs from the previous page's.
		String escapedTitle = escapeTitle(title);
		// A null or empty title escapes to an empty string rather than null, so setTitle still
		// runs with an empty string. Only a case-insensitive match with the previous title
		// suppresses it.
		if(escapedTitle != null)
			if(title != null && title.equalsIgnoreCase(currentTitle))
				escapedTitle = null;

		currentTitle = title;
		
		String current = escapeOrEmpty(content);
		// The content goes through escapeJs so that quotes and line breaks survive inside the
		// single-quoted literal.
		String resultScript = "var " + "contentHTML" + "='" + current + "';" + "appendPage();" + "setContent(" + "contentHTML" +");";
		
		if(escapedTitle != null)
			resultScript += "var titleHTML" + "='" + escapedTitle + "';" + "setTitle(" + "titleHTML" +");";
		
		// Page 1 was already recorded by open with the caller's title and URL, so only the second
		// and later pages are added here.
		if(pageLoadCount > 1)
		{
			pageHistory.add(title, articleUrl);
		}
		WebViewUtils.executeJavascript(readerView, resultScript);
		
		// No next URL means this is the final page, so the reader's loading indicator is hidden.
		if(nextUrl == null || nextUrl.isEmpty())
		{
			WebViewUtils.executeJavascript(readerView, "hideLoading();");
		}
	}

	public PageEntry getCurrentPageEntry()
	{
		return pageHistory.get(currentPage);
	}

	public String getCurrentPageUrl() 
	{
		return pageHistory.get(currentPage).getUrl();
	}

	public ReaderBrowserWebView getReaderView() 
	{
		return readerView;
	}

	public void pause() 
	{
		resumeReaderTimers();
		
		if(webView != null)
			webView.onPause();
		
		if(readerView != null)
			readerView.onPause();
		
		
	}
	
	public void resume() 
	{
		resumeWebViewTimers();

		if(readerView != null)
			readerView.onResume();
		
		if(webView != null)
			webView.onResume();
		
		
	}
	
	private void resumeWebViewTimers()
	{
		if(readerView != null)
			readerView.resumeTimers();
	}
	
	private void resumeReaderTimers()
	{
		if(readerView != null)
			readerView.resumeTimers();
	}
	
	public void pageDown2()
	{
		if(readerView != null)
			readerView.pageDown(false);
	}
	
	public void pageUp2()
	{
		if(readerView != null)
			readerView.pageUp(false);
	}
	
	public void setPageTurnListener(PageTurnListener listener)
	{
		this.pageTurnListener = listener;
	}
	
	/**
	 * Does nothing when the size is unchanged. The field is updated only when a reader view
	 * exists, so a change requested without one is attempted again on the next call. The local
	 * textSize shadows the field and holds the name used in the script.
	 */
	public void setTextSize(WebSettings.TextSize size) 
	{
		if(textSize == size)
			return;
		
		if(readerView != null)
		{
			textSize = size;
			
			String textSize = textSizeName(size);
			
			String script = "setTextSize('" + textSize + "')";
			
			WebViewUtils.executeJavascript(readerView, script);
		}
	}
	
	public void setReaderBackground(int color, int textColor)
	{
		if(readerView != null)
			readerView.setBackgroundColor(color);
	}
		
	public void addListener(ReadPageListener listener)
	{
		if(listeners == null)
			listeners = new ArrayList<ReadPageListener>();
		
		listeners.add(listener);
	}

	public boolean isFirstPage() 
	{
		// Page numbers are 1-based and 0 means no report has arrived yet, so both count as the
		// first page.
		return currentPage <= 1;
	}
	
	
	/**
	 * Order matters. stopLoading sets stopped first, so bridge callbacks already posted to the UI
	 * thread skip showPage. Then both WebViews are destroyed, the reader only after being detached
	 * from its parent, and the references are dropped. open must not be called afterwards, since
	 * pageHistory is null.
	 */
	public void release() 
	{	
		stopLoading();
		
		clearListeners();
		
		pageTurnListener = null;

		if(webView != null)
		{
			webView.destroy();
			webView = null;
		}

		if(readerView != null)
		{
			ViewGroup parent = (ViewGroup)readerView.getParent();
			if(parent != null)
				parent.removeView(readerView);
			readerView.destroy();
			readerView = null;
		}
		
		if(pageHistory != null)
		{
			pageHistory.clear();
			pageHistory = null;
		}
		viewFactory = null;
		context = null;
	}
	
	private void notifyListeners(String title)
	{
		if(listeners == null)
			return;
		
		for(ReadPageListener listener : listeners)
			listener.onPageChanged(title);
	}
	
	final private class ReadingChromeClient extends WebChromeClient
	{
		@Override
		public void onProgressChanged(WebView view, int newProgress) 
		{
			
		}
	}
	
	final private class ReadingWebViewClient extends WebViewClient
	{
		/**
		 * Returning true keeps the reader page from navigating away when a link inside it is
		 * followed.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url)
		{
			return true;
		}
		
		@Override
		public void onPageFinished(WebView view, String url) 
		{
			super.onPageFinished(view, url);

			if(TextUtils.isEmpty(nextTitle))
			{
				// No content given: load the article in the hidden view to extract it.
				if(webView == null)
				{
					createSecondaryWebView();
					
					if(webView == null)
						return;
				}
				
				webView.loadUrl(ReadModeController.this.url);
			}
			else
				showPage(title, nextTitle, ReadModeController.this.url,nextPageUrl);
		}
	}
	
	private void stopLoading()
	{
		stopped = true;
		
		if(webView != null)
			webView.stopLoading();
	}
	
	private void clearListeners()
	{
		if(listeners != null)
		{
			listeners.clear();
			listeners = null;
		}
	}
	
	private static String escapeOrEmpty(String text)
	{
		if(TextUtils.isEmpty(text))
			return "";
		else
			return escapeJs(text);
	}
	
	private static String escapeTitle(String text)
	{
		if(TextUtils.isEmpty(text))
			return "";
		return escapeJs(text);
	}
    
    /**
     * Backslashes are escaped first so that the backslashes added for quotes and control
     * characters are not doubled. Example: a'b followed by a newline becomes the literal
     * characters a\'b\n.
     */
    private static String escapeJs(String content)
    {
    	return content.replace("\\", "\\\\").replace("'","\\'").replace("\n","\\n").replace("\r","\\r").replace("\t", "\\t");
    }
	    
    /**
     * Maps a WebSettings.TextSize to the name passed to the reader page's setTextSize. NORMAL and
     * any unlisted value give normal.
     */
    private static String textSizeName(WebSettings.TextSize size) 
    {
    	final String textSize;
    	switch(size)
    	{
    	case SMALLEST:
    		textSize = "smallest";
    	break;
    		case SMALLER:
        		textSize = "smaller";
        	break;
    		  
    		case LARGER:
        		textSize = "larger";
        	break;
    		  
    		case LARGEST:
        		textSize = "largest";
        	break;
    		
    		case NORMAL:
    		default:
        		textSize = "normal";
    	}
    	
    	return textSize;
    }
    
    /**
     * Exposed to the reader page as controller. The getters run directly on the bridge thread,
     * while the methods that touch views or controller state post their work to the UI thread.
     */
    final private class ReadModeJsInterface 
    {
    	@JavascriptInterface
    	public String getTextSize() 
    	{
    		return textSizeName(textSize);
    	}
    	

    	@JavascriptInterface
        public String getIsNightMode() 
    	{
            // Reads the global preference, not the nightMode value given to the constructor.
            return BrowserPreferences.getInstance().isNightReadMode()? "true" : "false";
        }
    	
    	@JavascriptInterface
    	public String getLoadingText()
    	{
    		return loadingText;
    	}

        /**
         * The context given to the constructor must be an Activity, or this cast throws
         * ClassCastException.
         */
        @JavascriptInterface
        public void pageDown() 
        {
            ((Activity) context).runOnUiThread(new Runnable() 
            {
                @Override
                public void run() 
                {
                    pageDown2();
                    // The listener is read on the UI thread, so if release ran first it is null
                    // and no callback fires.
                    if(pageTurnListener != null)
                    	pageTurnListener.onPageTurned();
                }
            });
        }

        @JavascriptInterface
        public void pageUp() 
        {
            ((Activity) context).runOnUiThread(new Runnable() 
            {
                @Override
                public void run() 
                {
                    pageUp2();
                    if(pageTurnListener != null)
                    	pageTurnListener.onPageTurned();
                }
            });
        }

        @JavascriptInterface
        public void queryNextPage() 
        {
            ((Activity) context).runOnUiThread(new LoadNextPageTask());
        }
        
        @JavascriptInterface
        public void updateCurrentReadPage(String pageNumber)
        {
            // A null page number counts as page 1. A non-numeric string makes parseInt throw on
            // the bridge thread before anything is posted.
            final int newCurrentPage = pageNumber != null ? Integer.parseInt(pageNumber) : 1;
            
            MainThread.runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    // The null check skips reports that arrive after release. Listeners hear only
                    // real changes: reports of 2, 2 and 3 notify twice.
                    if (pageHistory != null && newCurrentPage != currentPage) 
                    {
                    	currentPage = newCurrentPage;
                    	notifyListeners(getCurrentPageEntry().getTitle());
                    }
                }
            });
        }

    	@JavascriptInterface
        public void log(String text)
    	{
    		Log.d(TAG, "ReadingJsInterface: " + text);
    	}
    }
    
    public interface ReadPageListener
    {
    	void onPageChanged(String title);
    }
    
    private class LoadNextPageTask implements Runnable
    {

        @Override
        public void run() 
        {
            loadNextPage();
        }
    }
    
    /**
     * Drives extraction in the secondary view. Readability.js is injected once per page load, and
     * onPageStarted resets the injected flag so that each new navigation gets the script again.
     */
    final private class ReadabilityWebViewClient extends SafeWebViewClient
	{
		private boolean injected = false;
		
		@Override
		public void onPageFinished(WebView view, String url)
		{
			super.onPageFinished(view, url);
			
			if(stopped)
				return;
			
			if(!injected)
			{
				injected = true;
				// webView is the view this client is attached to, since only
				// createSecondaryWebView installs it.
				ReadabilityLoader.inject(webView);
			}
		}
		
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon)
		{
			super.onPageStarted(view, url, favicon);
			injected = false;
		}
	
		/**
		 * Nothing is recorded in night mode. Otherwise the original URL is added unless it is
		 * empty or starts with about:, compared case-insensitively.
		 */
		@Override
		public void doUpdateVisitedHistory(WebView view, String url,boolean isReload)
		{
	        if(nightMode)
	            return;

	        final String originalUrl = view.getOriginalUrl();
	        if(!TextUtils.isEmpty(originalUrl) && !originalUrl.regionMatches(true, 0, "about:",0,6))
	        	BrowserBookmarks.getInstance(context).updateVisitedHistory(originalUrl);
		}
	}
    
    final private class NoopChromeClient extends WebChromeClient
    {
    	@Override
    	public void onProgressChanged(WebView view, int newProgress)
    	{
    		
    	}
    }
    
    /**
     * Exposed to the secondary page as readmode. onReadModeDataReady hands the extracted title,
     * content and next-page URL to showPage on the UI thread, using the secondary view's current
     * URL as the article URL.
     */
    final private class ReadModeJsBridge
    {
    	@JavascriptInterface
        public void onReadModeDataReady(final String pageTitle, final String pageContent, final String nextUrl)
        {
    		MainThread.runOnUiThread(new Runnable()
    		{
    			@Override
    			public void run()
    			{
    	    		if(!stopped && webView != null)
    	    		{
    	        		showPage(pageTitle, pageContent, webView.getUrl(), nextUrl);
    	    		}
    			}
    		});
        }
    }
    
    /**
     * If the factory returns no view, webView stays null, and callers check for that. Otherwise
     * the view gets its own client, a no-op chrome client and the readmode bridge.
     */
    private void createSecondaryWebView()
    {
    	webView = viewFactory.createWebView(nightMode);
		if(webView == null)
			return;
		webView.setWebViewClient(new ReadabilityWebViewClient());
		webView.setWebChromeClient(new NoopChromeClient());
		webView.addJavascriptInterface(new ReadModeJsBridge(), "readmode");
    }


	public interface PageTurnListener 
	{
		public void onPageTurned();
	}
}
