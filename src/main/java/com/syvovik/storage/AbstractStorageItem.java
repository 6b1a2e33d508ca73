/*
 * Base storage item that holds a path, a name and the source hosting it, all fixed at construction
 * and returned unchanged by the getters.
 */
package com.syvovik.storage;

public abstract class AbstractStorageItem implements StorageItem {

	private final String path;
	private final String name;
	private final StorageSource provider;

	protected AbstractStorageItem(String path, String name, StorageSource provider) {
		this.provider = provider;
		this.path = path;
		this.name = name;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getPath() {
		return path;
	}

	@Override
	public StorageSource getProvider() {
		return provider;
	}
}
