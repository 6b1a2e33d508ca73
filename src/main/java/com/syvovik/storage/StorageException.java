/*
 * Base checked exception used by the storage classes.
 */
package com.syvovik.storage;

public class StorageException extends Exception {

	private static final long serialVersionUID = -5953401167328068627L;

	/** Counter shared by the storage classes */
	public static int count = 0;

	public StorageException(String message, Throwable throwable) {
		super(message, throwable);
	}

	public StorageException(String message) {
		super(message);
	}

	/**
	 * The cause must be non-null, because its message becomes this exception's message.
	 */
	public StorageException(Throwable cause) {
		super(cause.getMessage(), cause);
	}
}
