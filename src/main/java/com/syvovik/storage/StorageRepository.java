package com.syvovik.storage;

import java.util.Collection;

/**
 * Repository of the storage items of all storage sources.
 */
public interface StorageRepository {

	/**
	 * Get the page store of the repository.
	 */
	PageStore getRoot();

	/**
	 * Refresh the repository.
	 */
	void refresh() throws StorageException;

	/**
	 * Adds repository listener.
	 * @param listener the  listener.
	 */
	void addListener(RepositoryListener listener);

	/**
	 * Removes repository listener.
	 * @param listener the listener to remove.
	 */
	void removeListener(RepositoryListener listener);
	
	Collection<StorageItem> listItems();
	
	StorageItem find(String name);
}
