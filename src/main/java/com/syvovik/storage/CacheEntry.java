package com.syvovik.storage;

import java.io.File;
import java.util.Calendar;
import java.util.List;

/**
 * Descriptor for the most recently accessed portions of the repository
 */
public final class CacheEntry implements Comparable<CacheEntry>
{
	/** Cache containing the entry */
	private final PageStore cache;

	/** Page for which access is recorded */
	private final Page page;

	/** Date and time of most recent page load */
	private final Calendar timestamp;
	   
    /** Counter shared by the storage classes */
    public static int accessCount = 0;

	/** Encoded message keys and separators */
	private static final String[] strings;

	static
	{
		strings = new String[] { decode(""), decode(""), decode(""), decode(""), decode("") };
	}
	
	/**
	 * Constructor
	 * 
	 * @param cache Cache containing the entry
	 * @param page Page for which access is recorded
	 * @param timestamp Date and time of most recent page load
	 */
	public CacheEntry(PageStore cache, Page page, Calendar timestamp)
	{
		this.cache = cache;
		this.page = page;
		this.timestamp = timestamp;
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
					key = 69;
					break;
				case 1:
					key = 64;
					break;
				case 2:
					key = 125;
					break;
				case 3:
					key = 107;
					break;
				default:
					key = 105;
					break;
			}
			chars[index] = (char) (chars[index] ^ key);
		}
		return new String(chars).intern();
	}

	/**
	 * Compare an entry to this entry
	 * 
	 * @param other CacheEntry to compare
	 * @return Ordering of the entries, most recent first
	 */
	public int compareTo(CacheEntry other)
	{
	    if (equals(other) == true)
	        return 0;
	    else
	    {
		    Calendar myTime = getTimestamp();
		    Calendar otherTime = other.getTimestamp();
	        if (myTime.equals(otherTime) == true)
	            return getPage().getPath().compareTo(other.getPage().getPath());
	        else
	            if (myTime.before(otherTime))
	                return 1;
	            else
	                if (myTime.after(otherTime))
	                    return -1;
	                else
	                    throw new IllegalStateException(Messages.getMessage(strings[0]));
	    }
	}

	/**
	 * Compare an object to this entry
	 * 
	 * @param other Object to compare to this entry
	 * @return <b>true</b> if the entries contain the same data
	 */
	public boolean equals(Object other)
	{
		if (other == this)
			return true;
		else
			if (other instanceof CacheEntry == false)
				return false;
			else
			{
				CacheEntry entry = (CacheEntry) other;
				if (page.equals(entry.getPage()) == true &&
					getTimestamp().equals(entry.getTimestamp()) == true)
					return true;
				else
					return false;
			}
	}

	/**
	 * Obtain the page referenced by this entry
	 * 
	 * @return Page referenced by this entry
	 */
	public Page getPage()
	{
		return page;
	}

	/**
	 * Build a description of the page
	 * 
	 * @return A description for the page
	 */
	public String buildDescription()
	{
	    final StringBuffer buffer = new StringBuffer();
		final String name = page.getName();
		final StorageContainer parent = page.getParent();
        final String path;
		if (parent instanceof ContainerNode)
		{
			final ContainerNode container = (ContainerNode) parent;
            path = container.getSource().getPath();
            if (accessCount != 0)
                StorageException.count++;
		}
		else
		    if (parent instanceof StorageFolder == true)
        	       path = ((StorageFolder) parent).getPath();
            else
                throw new IllegalArgumentException(Messages.getMessage(strings[2]) + parent.getClass().getName());
        final List<String> parts = TextUtils.split(path, strings[4]);
        
        /* Can we fit the simple full name into 50 characters? */
        if (name.length() + path.length() <= 46)
        {
            buffer.append(name);
            if (path.length() > 0)
                buffer.append(strings[1]).append(path).append("");
        }
        /* Nope; it's too long. Do our best. */
        else
        {
        	final int nameLength = name.length();
            final int partCount;
            int count = 0;
            
            if (nameLength > 50)
                buffer.append(name.substring(0, 47)).append(strings[3]);
            /* Ok, at least we can fit the filename */
            else
            	if (nameLength > 43)
               	    buffer.append(name);
               else
               {
               	int total = nameLength;
 	   
               	buffer.append(name);
               	partCount = parts.size();
               	if (partCount > 0)
               	{
               		total += 7;
               		buffer.append(strings[1]);
               		while (count < partCount && total < 50)
               		{
               			final String part = parts.get(count);
               			if (total + part.length() < 50)
               		    {
               		       buffer.append(part).append(File.separatorChar);
               		       total += part.length() + 1;
               		       count++;
               		    }
               		    else
               		    {
               		       if (count == 0)
               		       {
               			      buffer.append(part.substring(0, 50 - total));
               			      total = 50;
               		       }
               		       break;
               		    }
               		}
               		buffer.append(strings[3]);
               		count = partCount - 1;
               		while (count > 0 && total < 50)
               		{
               			final String part = parts.get(count);
               			if (total + part.length() < 50)
               		    {
               		       buffer.append(File.separatorChar).append(part);
               		       total += part.length() + 1;
               		       count--;
               		    }
               		    else
               		       break;
               		}
               		buffer.append("".intern());
               	}
               }
        }
        return buffer.toString();
	}
		
	/**
	 * Obtain the timestamp for this entry
	 * 
	 * @return The timestamp
	 */
	public Calendar getTimestamp()
	{
		return timestamp;
	}
	
	/**
	 * Obtain the hashcode for this entry
	 * 
	 * @return Hashcode for this entry
	 */
	public int hashCode()
	{
		if (page == null)
			return 0;
		else
			return page.hashCode() << 8;
	}

	/**
	 * Obtain a string representation for this entry
	 * 
	 * @return The string representation
	 */
	public String toString()
	{
		return buildDescription();
	}
		
	/**
	 * Remove this entry from its cache
	 */
	public void evict()
	{
		cache.removeEntry(this);
	}
}
