package com.syvovik.storage;

import java.util.Collection;

/**
 * Interface representing the cache of most-recently-used content
 */
public interface PageStore
{
    /**
     * Add a page to the cache
     * 
     * @param page Cache index of the page
     */
    public void addPage(Page page);
	
    /**
     * Obtain a collection of all entries currently present in this cache
     * 
     * @return Collection of entries for the cache
     */
    public Collection<CacheEntry> getEntries();

	/**
	 * Remove an entry from the cache
	 * 
	 * @param entry Entry to be removed
	 */
	public void removeEntry(CacheEntry entry);
	
	/**
	 * Save the cache to backing store
	 */
	public void save();   
}
