package com.syvovik.storage;

import java.util.Comparator;

/**
 * Compare StorageNode's to each other. Containers are sorted before
 * other nodes, then nodes are sorted by name. <code>null</code> sorts last.
 *
 */
public class NodeNameComparator implements Comparator<StorageNode> {

	@Override
	public int compare(StorageNode node1, StorageNode node2) {
		if (node1 == null) {
			return (node2 == null) ? 0 : 1;
		}
			
		if (node2 == null) {
			return -1;
		}
		
		if (node1 instanceof StorageContainer) {
			if (node2 instanceof StorageContainer) {
				return compareNames(node1, node2);
			}
			
			return -1;
		}
			
		if (node2 instanceof StorageContainer) {
			return 1;
		} 
		
		return compareNames(node1, node2);
	}

	private int compareNames(StorageNode node1, StorageNode node2) {
		return node1.getName().compareTo(node2.getName());
	}
}
