package com.syvovik.storage;

import java.util.Comparator;

/**
 * Comparator ordering pages by the path associated with each page.
 */
class PageKeyComparator implements Comparator<Page>
{
	/** Cache using this comparator */
	final LruPageCache cache;

	PageKeyComparator(LruPageCache cache)
	{
		this.cache = cache;
	}

	public int compare(Page page1, Page page2)
	{
		return page1.getPath().compareTo(page2.getPath());
	}
}
