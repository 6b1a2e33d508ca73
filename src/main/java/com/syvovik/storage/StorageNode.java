package com.syvovik.storage;

/**
 * The StorageNode interface defines a node in a hierarchical
 * structure. The structure allows browsing up and down, allowing to
 * keep track of the path of the current node.
 *
 */
public interface StorageNode {

	/**
	 * Returns the name of this storage node.
	 * @return the node name.
	 */
	String getName();

	/**
	 * Returns the parent container of this storage node.
	 * 
	 * @return the parent container node.
	 */
	StorageContainer getParent();

	/**
	 * Set the new name of the <code>StorageNode</code>.
	 *
	 * @param newName the new name of the Node.
	 * @throws StorageException when the node could not be renamed.
	 */
	void setName(String newName) throws StorageException;

	/**
	 * Set whether the node is editable.
	 * @param editable if the node is editable.
	 */
	void setEditable(boolean editable) throws StorageException;

	/**
	 * Return the path leading from the <code>rootNode</code> to this object.
	 *
	 * @return the path.
	 */
	String getPath();

	/**
	 * Get the root of the hierarchy.
	 * @return the root object defined as the top object of the hierarchy.
	 */
	ContainerNode getRoot();

	/**
	 * @return <code>true</code> if the node
	 * is not accessible in the external tree.
	 */
	boolean isVirtual();

	/**
	 * Indicate if this item is empty.
	 * @return <code>true</code> if the container has no children.
	 */
	boolean isEmpty();
}
