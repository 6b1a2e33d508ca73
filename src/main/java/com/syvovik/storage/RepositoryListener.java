/*
 * A storage listener that is also told when the repository has refreshed.
 */
package com.syvovik.storage;

public interface RepositoryListener extends StorageListener {

	void onRefresh();
}
