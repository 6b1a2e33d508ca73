/*
 * Wraps a StorageItem, passing its metadata calls straight through. The ContainerNode from load is
 * returned inside a ForwardingContainer, so browsing continues through wrappers.
 */
package com.syvovik.storage.wrapper;

import com.syvovik.storage.AccessFlags;
import com.syvovik.storage.ContainerNode;
import com.syvovik.storage.StorageException;
import com.syvovik.storage.StorageItem;
import com.syvovik.storage.StorageSource;

public class ForwardingCursor implements StorageItem {
	private final StorageItem delegate;

	public ForwardingCursor(StorageItem delegate) {
		this.delegate = delegate;
	}

	@Override
	public boolean equals(Object obj) {
		// Unwraps another cursor before comparing, so two wrappers of equal items are equal;
		// comparing against a raw item depends on that item's equals.
		return delegate.equals(obj instanceof ForwardingCursor ? ((ForwardingCursor) obj).delegate : obj);
	}

	@Override
	public AccessFlags getData() {
		return delegate.getData();
	}

	@Override
	public String getName() {
		return delegate.getName();
	}

	@Override
	public String getPath() {
		return delegate.getPath();
	}

	@Override
	public ContainerNode load() throws StorageException {
		// A StorageException from the delegate propagates unchanged, and nothing is wrapped in
		// that case.
		return new ForwardingContainer(delegate.load());
	}

	@Override
	public StorageSource getProvider() {
		return delegate.getProvider();
	}

	@Override
	public int hashCode() {
		return delegate.hashCode();
	}

	@Override
	public String toString() {
		return delegate.toString();
	}

}
