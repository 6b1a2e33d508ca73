/*
 * Declares how to obtain an icon descriptor for a page, a container or a container node.
 */
package com.syvovik.storage;

import org.eclipse.jface.resource.ImageDescriptor;

public interface IconFactory {

	ImageDescriptor getIcon(Page page);
	
	ImageDescriptor getIcon(StorageContainer container);
	
	ImageDescriptor getIcon(ContainerNode node);
}
