package com.syvovik.storage;

/**
 * Storage container backed by a storage item, supporting listeners
 * for container notifications.
 */
public interface ContainerNode extends StorageContainer
{
    /**
     * Add a storage listener to receive container notifications
     * 
     * @param listener Listener to be added
     */
    public void addListener(StorageListener listener);

	/**
	 * Invalidate this node; prevents any further operations
	 */
	public void invalidate();

    /**
     * Obtain the source description for this container
     * 
     * @return The source for this container
     */
    public StorageItem getSource();
    
    /**
     * Sets the parent folder of this item
     * 
     * @param parent New parent of this item
     */
    public void setParent(StorageContainer parent);
    
    /**
     * Remove a storage listener from this container
     * 
     * @param listener Listener to be removed
     */
    public void removeListener(StorageListener listener);
}
