/*
 * Base storage source that keeps an id and a display label, both set once in the constructor and
 * returned by the getters.
 */
package com.syvovik.storage;

public abstract class AbstractStorageSource implements StorageSource {

    private final String id;
    private final String label;

    public AbstractStorageSource(String id, String label) {
        this.id = id;
        this.label = label;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getLabel() {
        return label;
    }
}
