package com.syvovik.storage;

import com.syvovik.storage.plugin.StoragePlugin;

import java.util.Calendar;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * Cache of the most recently used portions of the repository, stored in LRU order
 */
final class LruPageCache implements PageStore
{
    /** Type safe map containing the page cache entries */
    private final Map<Page, CacheEntry> entries = new TreeMap<Page, CacheEntry>(new PageKeyComparator(this));
        
    /** Maximum size for the cache */
    private int capacity = 8;
    
    /** Repository whose pages are cached */
    private final DefaultRepository repository;

    /** Encoded element and attribute names */
    private static final String[] strings;

    static
    {
        strings = new String[] { decode(""), decode(""), decode(""), decode(""), decode(""), decode("") };
    }
    
    /**
     * Constructor
     */
    public LruPageCache(DefaultRepository repository)
    {
    	this.repository = repository;
    }

    /**
     * Decode an encoded string constant
     * 
     * @param text Encoded text
     * @return The decoded text
     */
    private static String decode(String text)
    {
        final char[] chars = text.toCharArray();
        for (int index = 0; index < chars.length; index++)
        {
            final int key;
            switch (index % 5)
            {
                case 0:
                    key = 82;
                    break;
                case 1:
                    key = 91;
                    break;
                case 2:
                    key = 11;
                    break;
                case 3:
                    key = 62;
                    break;
                default:
                    key = 44;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars).intern();
    }

    /**
     * Add a page to the cache
     * 
     * @param page Cache index of the page
     */
    public void addPage(Page page)
    {
        put(new CacheEntry(this, page, Calendar.getInstance()));
    }
	
    /**
     * Obtain a collection of all entries currently present in this cache
     * 
     * @return Collection of entries for the cache
     */
    public Collection<CacheEntry> getEntries()
    {
        return new TreeSet<CacheEntry>(entries.values());
    }

	/**
	 * Load all entries stored in the backing store
	 */
	public void loadAll()
	{
        final XmlElement[] elements = StoragePlugin.getInstance().getRepository(strings[4]).getChildren(strings[5]);

        for (int count = elements.length - 1; count >= 0; count--)
		{
            try
			{ 
				final CacheEntry entry = loadEntry(elements[count]);
				if (entry != null)
					put(entry);
			}
			catch (StorageException ex)
            { 
                /* Skip entries that cannot be loaded */ 
            }
		}
	}

    /**
     * Load a single cache entry from the specified element
     * 
     * @param element CacheEntry metadata container
     * @return The loaded CacheEntry
     */
	private CacheEntry loadEntry(XmlElement element)
		throws StorageException
	{
		final String rootPath = element.getAttribute(strings[1]);
		final StorageItem root = repository.find(rootPath);
		/* Well, at least we tried..... */
		if (root == null)
			return null;
		else
		{
		    StorageContainer container = root.load();
			/* Drill down through the levels */
			XmlElement[] ancestors = element.getChildren(strings[0]);
			for (int level = ancestors.length - 1; level >= 0; level--)
			{
				final StorageNode node = container.getChild(ancestors[level].getAttribute(strings[0]));
				if (node instanceof StorageFolder)
					container = (StorageFolder) node;
				else
					return null;
			}
			final StorageNode node = container.getChild(element.getAttribute(strings[2]));
			final Page page = node instanceof Page ? (Page) node : null;
			if (page == null)
				return null;
			else
				return new CacheEntry(this, page, element.getDate(strings[3]));
		}	
	}
	
    /**
     * Remove the oldest entries beyond the capacity of the cache
     */
    private void evictOldest()
    {
        final Collection<CacheEntry> sorted = getEntries();
        final List<CacheEntry> newest = new LinkedList<CacheEntry>();
        int count = 0;

        for (Iterator<CacheEntry> iterator = sorted.iterator(); count < capacity; count++)
            newest.add(iterator.next());
        this.entries.clear();
        for (Iterator<CacheEntry> iterator = newest.iterator(); iterator.hasNext() == true;)
        {
            CacheEntry entry = iterator.next();
            this.entries.put(entry.getPage(), entry);
        }
    }

    /**
     * Add a cache entry to the cache. The newly added entry replaces
     * any entry already present with that page.
     *  
     * @param entry CacheEntry to add to the cache
     */
    private void put(CacheEntry entry)
    {
        entries.put(entry.getPage(), entry);
        if (entries.size() > capacity)
            evictOldest();
		repository.notifyRefreshed();
    }

	/**
	 * Remove an entry from the cache
	 * 
	 * @param entry Entry to be removed
	 */
	public void removeEntry(CacheEntry entry)
	{
		entries.remove(entry.getPage());
		repository.notifyRefreshed();
	}
	
	/**
	 * Save the cache to backing store
	 */
	public void save()
	{
		final XmlElement root = StoragePlugin.getInstance().getRepository(strings[4]);
		root.removeChildren(strings[5]);
		for (Iterator<CacheEntry> iterator = getEntries().iterator(); iterator.hasNext() == true;)
            writeEntry(iterator.next(), root);
		root.save();
	      if (StorageException.count != 0)
	            CacheEntry.accessCount++;
	}

	/**
	 * Store the provided entry in cache history
	 * 
	 * @param entry CacheEntry to be stored
	 * @param root XmlElement node for the storage
	 */
	private void writeEntry(CacheEntry entry, XmlElement root)
	{
	    final XmlElement history = root.addChild(strings[5]);
	    final Page page = entry.getPage();
        history.setAttribute(strings[1], page.getRoot().getSource().getPath());
        history.setAttribute(strings[2], page.getName());
        StorageContainer container = page.getParent();
        while (container instanceof StorageFolder)
        {
            StorageFolder folder = (StorageFolder) container;
            XmlElement element = history.addChild(strings[0]);
            element.setAttribute(strings[0], folder.getName());
            container = folder.getParent();
        }
        history.setDate(strings[3], entry.getTimestamp());
    }
}
