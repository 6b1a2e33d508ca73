/*
 * Supplies image descriptors for pages, containers and container nodes, one overload for each
 * kind.
 */
package com.syvovik.storage;

import org.eclipse.jface.resource.ImageDescriptor;

public interface IconProvider {
	
	ImageDescriptor getIcon(Page page);
	
	ImageDescriptor getIcon(StorageContainer container);
	
	ImageDescriptor getIcon(ContainerNode node);
}
