package com.syvovik.storage;

public final class NodeUtils {

	private NodeUtils() {
	}

	public static boolean sameName(ContainerNode node1, ContainerNode node2) {
		return samePath(node1.getSource(), node2.getSource());
	}

	public static boolean samePath(StorageItem item1, StorageItem item2) {
		return item1.getPath().equals(item2.getPath());
	}

	public static boolean sameNode(StorageNode node, Object o) {
		if (o == node) {
			return true;
		}

		if (!(o instanceof StorageNode)) {
			return false;
		}

		StorageNode other = (StorageNode) o;

		if (!node.getName().equals(other.getName())) {
			return false;
		}

		return node.getParent().equals(other.getParent());
	}

	/**
	 * The name hash is shifted by 16 bits and the parent hash is added.
	 * @param node the node to calculate the hash code for.
	 * @return the hash code.
	 */
	public static int nodeHash(StorageNode node) {
		return (((node.getName().hashCode() << 16) + node.getParent().hashCode()));
	}
}
