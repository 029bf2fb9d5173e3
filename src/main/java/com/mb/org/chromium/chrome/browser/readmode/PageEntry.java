/*
 * Holds the title and URL of one read-mode page; neither can change after construction.
 */
package com.mb.org.chromium.chrome.browser.readmode;

class PageEntry
{
	private String title;
	private String url;
	
	PageEntry(final String title, final String url)
	{
		this.title = title;
		this.url = url;
	}
	
	String getTitle()
	{
		return title;
	}
	
	String getUrl()
	{
		return url;
	}
}
