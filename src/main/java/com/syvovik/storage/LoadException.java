/*
 * Storage exception for load failures; the cause-only constructor takes its message from the
 * cause.
 */
package com.syvovik.storage;

public class LoadException extends StorageException {

	private static final long serialVersionUID = -5547092067958464492L;

	public LoadException(String message, Exception throwable) {
		super(message, throwable);
	}

	public LoadException(Exception cause) {
		super(cause);
	}

	public LoadException(String message) {
		super(message);
	}
}
