/*
 * Marks a node that is also a container of other nodes.
 */
package com.syvovik.storage;

public interface StorageFolder extends StorageNode, StorageContainer {
}
