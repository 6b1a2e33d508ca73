/*
 * Final storage exception that wraps another exception together with a message.
 */
package com.syvovik.storage;

public final class WrapperException extends StorageException {

	private static final long serialVersionUID = -6071096671468166308L;

	public WrapperException(String message, Exception nested) {
		super(message, nested);
	}
}
