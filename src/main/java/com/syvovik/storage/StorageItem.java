package com.syvovik.storage;

/**
 * A {@link StorageItem} is a reference to a resource of a {@link StorageSource},
 * from which the {@link ContainerNode} of that resource can be loaded.
 *
 */
public interface StorageItem {

	/**
	 * Load the container node pointed by this cursor.
	 * @return the opened root node of this resource.
	 */
	ContainerNode load() throws StorageException;
	
	/**
	 * Get an optional expression that could be used by
	 * a particular storage provider to access the resource.
	 * @return the path to the resource.
	 */
	String getPath();

	/**
	 * Get the additional data of the resource.
	 * @return the resource data.
	 */
	AccessFlags getData();

	/**
	 * Get the name of the resource.
	 * @return the resource name.
	 */
	String getName();

	/**
	 * The storage provider that hosts this cursor.
	 * @return the base provider.
	 */
	StorageSource getProvider();	
}
