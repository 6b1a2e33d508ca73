/*
 * Base for nodes that are also containers; hasChild reports true exactly when getChild finds a
 * node for the name.
 */
package com.syvovik.storage;

public abstract class AbstractContainer extends AbstractNode implements StorageFolder {

    protected AbstractContainer(StorageContainer parent, String name) {
        super(parent, name);
    }
    
    @Override
    public boolean hasChild(String name) {
    	if (getChild(name) == null) {
    		return false;
    	}

    	return true;
    }
}
