package com.syvovik.storage;

/**
 * Interface for a persistable page-based view of one or more nodes in
 * the underlying storage repository.
 */
public interface Page extends StorageNode
{
    /**
     * Load this page with data from the backing store
     * 
     * @throws StorageException
     */
    public void load()
        throws StorageException;

    /**
     * Save the data of this page.
     * 
     * @throws StorageException
     */
    public void save()
        throws StorageException;

    /**
     * Refresh all data on this page.
     */
    public void refresh()
        throws StorageException;
}
