package com.syvovik.storage;

import java.util.Collection;

/**
 * Proxy for a node, used to establish lazy linkage between nodes
 */
public class NodeProxy implements ContainerNode
{
	/** Storage item for the underlying node */
	private final StorageItem source;

	/** Encoded message keys */
	private static final String[] strings;

	static
	{
		strings = new String[] { decode(""), decode(""), decode("") };
	}
	
	/**
	 * Constructor
	 * 
	 * @param source Storage item for the underlying node
	 */
	public NodeProxy(StorageItem source)
	{
		this.source = source;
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
					key = 83;
					break;
				case 1:
					key = 100;
					break;
				case 2:
					key = 6;
					break;
				case 3:
					key = 57;
					break;
				default:
					key = 24;
					break;
			}
			chars[index] = (char) (chars[index] ^ key);
		}
		return new String(chars).intern();
	}

	/**
	 * Obtain the folder referenced by a relative path
	 * 
	 * @param path Path of the desired folder
	 * @return The requested folder
	 */
	public StorageFolder getFolder(String path)
		throws StorageException
	{
		return getRoot().getFolder(path);
	}

	/**
	 * Add a storage listener to receive container notifications
	 * 
	 * @param listener Listener to be added
	 */
	public void addListener(StorageListener listener)
	{
		getRoot().addListener(listener);
	}
	
	/**
	 * Invalidate this node; prevents any further operations
	 */
	public void invalidate()
	{
		throw new UnsupportedOperationException(Messages.getMessage(strings[1]));
	}
	
	/**
	 * Resolve an absolute path to this container
	 * 
	 * @param name Path to be resolved
	 * @return The resolved path
	 */
	public String resolvePath(String name)
	{
		return getRoot().resolvePath(name);
	}

	/**
	 * Test whether this object is equal to another object
	 * 
	 * @param other Object to compare to this item
	 * @return <b>true</b> if objects are equal
	 */
	public boolean equals(Object other)
	{
		if (other instanceof ContainerNode)
			return source.equals(((ContainerNode) other).getSource());
		return false;
	}

	/**
	 * Test whether this container has a child with the given name
	 * 
	 * @param name Name of the node to be tested
	 * @return <b>true</b> if a child with that name exists
	 */
	public boolean hasChild(String name)
	{
		return getRoot().hasChild(name);
	}
	
	/**
	 * Retrieve the child with the specified name
	 * 
	 * @param name Name of the child to obtain
	 * @return The child described by the name
	 */
	public StorageNode getChild(String name)
	{
		return getRoot().getChild(name);
	}
	
	/**
	 * Look up a node by path; always returns <b>null</b>
	 */
	public StorageNode lookup(String path)
	{
		return null;
	}
	
	/**
	 * Find the child with the specified name
	 * 
	 * @param name Name of the child to obtain
	 * @return The child described by the name
	 */
	public StorageNode findChild(String name)
	{
		return getRoot().findChild(name);
	}

	/**
	 * Obtain the source description for this container
	 * 
	 * @return The source for this container
	 */
	public StorageItem getSource()
	{
		return source;
	}

	/**
	 * Sets the parent folder of this item
	 * 
	 * @param parent New parent of this item
	 */
	public void setParent(StorageContainer parent)
	{
		throw new UnsupportedOperationException(Messages.getMessage(strings[1]));
	}
	
	/**
	 * Obtain a collection of the children directly located within this container
	 * 
	 * @return A collection of the children of this folder
	 */
	public Collection<StorageNode> getChildren()
	{
		return getRoot().getChildren();
	}
	
	/**
	 * Obtain the contents of this node
	 * 
	 * @return Root container of this node
	 */
	public ContainerNode getRoot()
	{
		try
		{
			return getSource().load();
		}
		catch (StorageException ex)
		{
			throw new RuntimeException(Messages.getMessage(strings[0]), ex);
		}
	}

	public int hashCode()
	{
		return getSource().hashCode();
	}

	/**
	 * Determine whether this folder contains any data
	 * 
	 * @return <b>true</b> if this folder is empty
	 */
	public boolean isEmpty()
	{
		return getRoot().isEmpty();
	}

	/**
	 * Close the item
	 */
	public void close()
	{
		throw new UnsupportedOperationException(Messages.getMessage(strings[2]));
	}

	/**
	 * Remove a storage listener from this container
	 * 
	 * @param listener Listener to be removed
	 */
	public void removeListener(StorageListener listener)
	{
		getRoot().removeListener(listener);
	}
}
