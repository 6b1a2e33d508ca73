/*
 * Merges the storage sources into one repository and passes their created, moved and deleted
 * events on to its own listeners. The sources, this repository's registration on each of them, and
 * the page cache are all loaded lazily by the first find, listItems or getRoot call, so refresh
 * does nothing before then. Items handed out by find and listItems are wrapped in
 * ForwardingCursor. The listener set ignores duplicates and has no defined call order.
 */
package com.syvovik.storage;

import com.syvovik.storage.plugin.StoragePlugin;
import com.syvovik.storage.wrapper.ForwardingCursor;

import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class DefaultRepository implements StorageRepository, StorageListener {

	private List<StorageSource> providers;
	private PageStore root = null;
	private final Set<RepositoryListener> listeners = new HashSet<RepositoryListener>();

	@Override
	public void addListener(RepositoryListener listener) {
		listeners.add(listener);
	}

	@Override
	public StorageItem find(String name) {
		if (providers == null) {
			loadItems();
		}

		// Sources are asked in list order and the first non-null match wins; null is returned when
		// none has the name.
		for (StorageSource provider : providers) {
			StorageItem item = provider.find(name);

			if (item != null) {
				return new ForwardingCursor(item);
			}
		}
		
		return null;
	}

	@Override
	public Collection<StorageItem> listItems() {
		if (providers == null) {
			loadItems();
		}

		List<StorageItem> result = new LinkedList<StorageItem>();

		for (StorageSource provider : providers) {
			Collection<? extends StorageItem> children = provider.getChildren();

			for (StorageItem cursor : children) {
				result.add(new ForwardingCursor(cursor));
			}
		}
		
		return result;
	}

	@Override
	public PageStore getRoot() {
		if (root == null) {
			loadItems();
		}

		return root;
	}

	@Override
	public void removeListener(RepositoryListener listener) {
		listeners.remove(listener);
	}

	@Override
	public void refresh() {
		// The cache is saved before the sources refresh. Each source drops this listener during
		// its own refresh, so events it fires then are not passed on, and it is registered again
		// afterwards.
		if (providers != null) {
			root.save();

			for (StorageSource provider : providers) {
				provider.removeListener(this);
				provider.refresh();
				provider.addListener(this);
			}
		}
	}

	@Override
	public void onDeleted(ContainerNode node) {
		for (RepositoryListener listener : listeners) {
			listener.onDeleted(node);
		}
	}

	@Override
	public void onCreated(ContainerNode node) {
		for (RepositoryListener listener : listeners) {
			listener.onCreated(node);
		}
	}

	@Override
	public void onMoved(ContainerNode node, StorageContainer parent) {
		for (StorageListener listener : listeners) {
			listener.onMoved(node, parent);
		}
	}

	/**
	 * Providers come from the plugin singleton, and this repository registers on each of them
	 * before the page cache is built and filled through loadAll.
	 */
	private void loadItems() {
		providers = StoragePlugin.getInstance().getProviders();

		for (StorageSource provider : providers) {
			provider.addListener(this);
		}

		root = new LruPageCache(this);
		((LruPageCache) root).loadAll();
	}

	void notifyRefreshed() {
		for (RepositoryListener listener: listeners) {
			listener.onRefresh();
		}
	}
}
