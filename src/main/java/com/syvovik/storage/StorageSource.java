package com.syvovik.storage;

import java.util.Collection;

/**
 * A Storage provider is a store for containers attached to this provider.
 * It has an unique ID and a displayable name.
 *
 */
public interface StorageSource {

	/**
	 * Listen for changes by the storage source.
	 */
	void addListener(StorageListener listener);

	void removeListener(StorageListener listener);

	/**
	 * Get the ID of the Storage provider.
	 * @return the id.
	 */
	String getId();

	/**
	 * Get the display name.
	 * @return the display name.
	 */
	String getLabel();

	/**
	 * Get the list of child resources which can be opened.
	 * @return the list of stored items.
	 */
	Collection<? extends StorageItem> getChildren();

	/**
	 * Open the root storage node.
	 * @return the storage node.
	 */
	ContainerNode openItem(StorageItem item);

	/**
	 * Indicate the Storage Provider has to refresh its contents.
	 */
	void refresh();

	/**
	 * Get a cursor that can be used to open or handle the resource
	 * without automatically opening the full structure.
	 * The format of the item is provider dependent.
	 * @param item the expression to use for the item
	 * to find.
	 * @return the storage cursor.
	 */
	StorageItem find(String item);
}
