/*
 * Base for page nodes, passing the parent and name to the shared node constructor.
 */
package com.syvovik.storage;

public abstract class AbstractResource extends AbstractNode implements Page {

    protected AbstractResource(StorageContainer parent, String name) {
        super(parent, name);
    }
}
