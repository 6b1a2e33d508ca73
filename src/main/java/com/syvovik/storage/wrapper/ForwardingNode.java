/*
 * Wraps a StorageFolder, forwarding name, path and editability calls. It inherits child, folder
 * and root wrapping from ForwardingStore and wraps its parent through Wrappers.
 */
package com.syvovik.storage.wrapper;

import com.syvovik.storage.StorageContainer;
import com.syvovik.storage.StorageException;
import com.syvovik.storage.StorageFolder;

public class ForwardingNode extends ForwardingStore implements StorageFolder {

	/**
	 * Kept separately from the superclass's private reference so the StorageFolder-specific
	 * methods can be called.
	 */
	private final StorageFolder delegate;

	public ForwardingNode(StorageFolder delegate) {
		super(delegate);
		this.delegate = delegate;
	}

	@Override
	public void setEditable(boolean editable) throws StorageException {
		delegate.setEditable(editable);
	}

	@Override
	public String getPath() {
		return delegate.getPath();
	}

	@Override
	public String getName() {
		return delegate.getName();
	}

	@Override
	public StorageContainer getParent() {
		// Null stays null, and a parent type that Wrappers does not handle throws
		// IllegalArgumentException.
		return Wrappers.wrapStore(delegate.getParent());
	}

	@Override
	public void setName(String name) throws StorageException {
		delegate.setName(name);
	}

	@Override
	public boolean isVirtual() {
		return delegate.isVirtual();
	}

}
