package com.syvovik.storage;

import java.util.Collection;

public interface StorageContainer {

	/**
	 * Get the nodes directly under this container.
	 * @return the nodes that can be found directly under this object.
	 */
	Collection<StorageNode> getChildren();

	/**
	 * Get the root node of the file tree.
	 * @return the root node.
	 */
	ContainerNode getRoot();

	/**
	 * Get the child with the given name.
	 * @param path name of the child to look for.
	 * @return the child node, or <code>null</code> when the node does not exist.
	 */
	StorageNode getChild(String path);

	/**
	 * Find a child for the given path.
	 * @param path name of the child to look for.
	 * @return the found node, or <code>null</code> when the node does not exist.
	 */
	StorageNode findChild(String path);

	/**
	 * Indicates if this container is not defining any items.
	 * @return <code>true</code>, if there are no children, <code>false</code> otherwise
	 */
	boolean isEmpty();

	/**
	 * Returns <code>true</code> if this container has a direct child with the given name.
	 * @param name the name of the child to look for.
	 * @return <code>true</code> if the child was found, <code>false</code>
	 * otherwise.
	 */
	boolean hasChild(String name);

	/**
	 * Resolve name.
	 * @param name the name.
	 * @return the resolved name.
	 */
	String resolvePath(String name);

	/**
	 * Resolve folder.
	 * @param name the name.
	 * @return the resolved folder.
	 */
	StorageFolder getFolder(String name) throws StorageException;
}
