package com.syvovik.storage;

import org.eclipse.jface.resource.ImageDescriptor;

public interface IconResolver {

	/**
	 *  Get the icon for a given page.
	 *  @param page the page to get the icon for.
	 *  @return the icon descriptor.
	 */
	ImageDescriptor getIcon(Page page);
	
	/**
	 *  Get the icon for a given container.
	 *  @param container the container to get the icon for.
	 *  @return the icon descriptor.
	 */
	ImageDescriptor getIcon(StorageContainer container);
	
	/**
	 *  Get the icon for a given container node.
	 *  @param container the container node to get the icon for.
	 *  @return the icon descriptor.
	 */
	ImageDescriptor getIcon(ContainerNode container);
}
