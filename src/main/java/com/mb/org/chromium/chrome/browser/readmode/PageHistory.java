/*
 * Keeps the ordered list of read-mode pages, addressed by 1-based page number.
 */
package com.mb.org.chromium.chrome.browser.readmode;

import java.util.ArrayList;

class PageHistory 
{
	private ArrayList<PageEntry> pages;
	
	PageHistory()
	{
		pages = new ArrayList<PageEntry>();
	}

	void add(final String title, final String url)
	{
		pages.add(new PageEntry(title, url));
	}

	public void clear()
	{
		pages.clear();
		pages = null;
	}

	/**
	 * Out-of-range numbers are clamped. With three entries, 0 reads entry 1 and 7 reads entry 3.
	 */
	public PageEntry get(int index)
	{
		if(index < 1)
			index = 1;
		else if(index > pages.size())
			index = pages.size();
		
		return pages.get(index-1);
	}
}
