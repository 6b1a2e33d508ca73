/*
 * Storage listener whose three callbacks do nothing, so subclasses override only the events they
 * need.
 */
package com.syvovik.storage;

public class ListenerAdapter implements StorageListener {

	@Override
	public void onCreated(ContainerNode node) {
		// do nothing
	}

	@Override
	public void onMoved(ContainerNode node, StorageContainer parent) {
		// do nothing
	}

	@Override
	public void onDeleted(ContainerNode node) {
		// do nothing
	}
}
