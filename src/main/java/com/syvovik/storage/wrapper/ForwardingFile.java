/*
 * Wraps a Page, forwarding editing, naming, saving, loading and refreshing to the delegate. Parent
 * and root are returned wrapped, so navigation that starts at a page stays inside forwarding
 * objects.
 */
package com.syvovik.storage.wrapper;

import com.syvovik.storage.ContainerNode;
import com.syvovik.storage.Page;
import com.syvovik.storage.StorageContainer;
import com.syvovik.storage.StorageException;

public class ForwardingFile implements Page {
	private final Page delegate;

	public ForwardingFile(Page delegate) {
		this.delegate = delegate;
	}

	@Override
	public void setEditable(boolean editable) throws StorageException {
		delegate.setEditable(editable);
	}

	@Override
	public boolean equals(Object obj) {
		// Unwraps another ForwardingFile first, so equality and hashCode both follow the delegate.
		return delegate.equals(obj instanceof ForwardingFile ? ((ForwardingFile) obj).delegate : obj);
	}

	@Override
	public String getPath() {
		return delegate.getPath();
	}

	@Override
	public String getName() {
		return delegate.getName();
	}

	/**
	 * Declared outside the Page interface and returns the same value as getName.
	 */
	public String getDisplayName() {
		return getName();
	}

	@Override
	public StorageContainer getParent() {
		// wrapStore chooses the wrapper by the parent's runtime type: a null parent gives null,
		// and an unsupported type throws IllegalArgumentException.
		return Wrappers.wrapStore(delegate.getParent());
	}

	@Override
	public ContainerNode getRoot() {
		// The root is always wrapped in a new ForwardingContainer, without the type check used for
		// the parent.
		return new ForwardingContainer(delegate.getRoot());
	}

	@Override
	public int hashCode() {
		return delegate.hashCode();
	}

	@Override
	public boolean isEmpty() {
		return delegate.isEmpty();
	}

	@Override
	public void save() throws StorageException {
		delegate.save();
	}

	@Override
	public void setName(String name) throws StorageException {
		delegate.setName(name);
	}

	@Override
	public String toString() {
		return delegate.toString();
	}

	@Override
	public void load() throws StorageException {
		delegate.load();
	}

	@Override
	public void refresh() throws StorageException {
		delegate.refresh();
	}

	@Override
	public boolean isVirtual() {
		return delegate.isVirtual();
	}

}
