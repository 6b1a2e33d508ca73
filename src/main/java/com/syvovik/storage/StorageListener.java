/*
 * Callbacks for container nodes that are created, moved to a parent, or deleted.
 */
package com.syvovik.storage;

public interface StorageListener {

	void onCreated(ContainerNode node);

	void onMoved(ContainerNode node, StorageContainer parent);

	void onDeleted(ContainerNode node);
}
