/*
 * Wraps a ContainerNode so that listener, invalidation and parent calls go straight to it.
 * getSource hands back its source inside a ForwardingCursor, while the inherited ForwardingStore
 * methods wrap navigation results.
 */
package com.syvovik.storage.wrapper;

import com.syvovik.storage.ContainerNode;
import com.syvovik.storage.StorageContainer;
import com.syvovik.storage.StorageItem;
import com.syvovik.storage.StorageListener;

public class ForwardingContainer extends ForwardingStore implements ContainerNode {
	private final ContainerNode delegate;

	public ForwardingContainer(ContainerNode delegate) {
		super(delegate);
		this.delegate = delegate;
	}

	@Override
	public void addListener(StorageListener listener) {
		delegate.addListener(listener);
	}

	@Override
	public void invalidate() {
		delegate.invalidate();
	}

	@Override
	public StorageItem getSource() {
		// A new wrapper is made on each call, but repeated results still compare equal because
		// ForwardingCursor equality follows the delegate.
		return new ForwardingCursor(delegate.getSource());
	}

	@Override
	public void setParent(StorageContainer parent) {
		delegate.setParent(parent);
	}

	@Override
	public void removeListener(StorageListener listener) {
		delegate.removeListener(listener);
	}

}
