package com.syvovik.storage;

/**
 * Abstract Node implementation. A node has a reference to its parent and
 * has a name. Only the name can change once the node is created.
 * The root is found through the parent, or is the parent itself when
 * the parent is not a node.
 */
public abstract class AbstractNode implements StorageNode {

    private final StorageContainer parent;
    private String name;

    protected AbstractNode(StorageContainer parent, String name) {
        this.name = name;
        this.parent = parent;
    }

    @Override
    public final String getName() {
        return name;
    }

    @Override
    public final StorageContainer getParent() {
        return parent;
    }

    @Override
    public final ContainerNode getRoot() {
        return parent instanceof StorageNode
                ? ((StorageNode) parent).getRoot()
                : (ContainerNode) parent;
    }
    
    public void setName(String name) {
    	this.name = name;
    }
    
	@Override
	public boolean equals(Object obj) {
		return NodeUtils.sameNode(this, obj);
	}

	@Override
	public int hashCode() {
		return NodeUtils.nodeHash(this);
	}

	@Override
	public boolean isVirtual() {
		return false;
	}
}
