/*
 * Serves as the base wrapper for a StorageContainer: each child, folder or root it returns goes
 * through Wrappers, so callers receive wrapped nodes rather than raw ones. Equality, hashCode and
 * toString follow the delegate. Most methods are final, so subclasses can add behaviour but cannot
 * change this wrapping.
 */
package com.syvovik.storage.wrapper;

import com.syvovik.storage.ContainerNode;
import com.syvovik.storage.StorageContainer;
import com.syvovik.storage.StorageException;
import com.syvovik.storage.StorageFolder;
import com.syvovik.storage.StorageNode;

import java.util.Collection;

public class ForwardingStore implements StorageContainer {
	
	/**
	 * Private to this class, so subclasses keep their own typed reference to the same object.
	 */
	private final StorageContainer delegate;
	
	public ForwardingStore(StorageContainer delegate) {
		this.delegate = delegate;
	}

	@Override
	public final StorageFolder getFolder(String relativePath) throws StorageException {
		// A null folder from the delegate stays null.
		return Wrappers.wrapNode(delegate.getFolder(relativePath));
	}

	@Override
	public String resolvePath(String relativePath) {
		return delegate.resolvePath(relativePath);
	}

	@Override
	public final boolean equals(Object obj) {
		// Unwraps another ForwardingStore, so two wrappers of equal containers are equal, which
		// keeps equals consistent with the delegated hashCode.
		return delegate.equals(obj instanceof ForwardingStore ? ((ForwardingStore) obj).delegate : obj);
	}

	@Override
	public final boolean hasChild(String name) {
		return delegate.hasChild(name);
	}

	@Override
	public final StorageNode getChild(String name) {
		// wrapResource returns null for null and throws IllegalArgumentException for any node that
		// is neither a Page nor a StorageFolder.
		return Wrappers.wrapResource(delegate.getChild(name));
	}

	@Override
	public final StorageNode findChild(String name) {
		return Wrappers.wrapResource(delegate.findChild(name));
	}

	@Override
	public final Collection<StorageNode> getChildren() {
		// The result is an unmodifiable wrapped copy, so later changes to the delegate's children
		// are not reflected in it.
		return Wrappers.wrapResources(delegate.getChildren());
	}

	@Override
	public final ContainerNode getRoot() {
		return new ForwardingContainer(delegate.getRoot());
	}

	@Override
	public final int hashCode() {
		return delegate.hashCode();
	}

	@Override
	public final boolean isEmpty() {
		return delegate.isEmpty();
	}

	@Override
	public final String toString() {
		return delegate.toString();
	}

}
