/*
 * Loads one ResourceBundle when the class is initialised and looks messages up by key. A key the
 * bundle lacks yields a visible marker string instead of an exception.
 */
package com.syvovik.storage.wrapper;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class MessageBundle {
	private static final ResourceBundle bundle;
	static {
		// If the bundle cannot be found, getBundle throws here and class initialisation fails, so
		// every later use of the class fails too.
		bundle = ResourceBundle.getBundle(decode(""));
	}


	/**
	 * Holds only static members and is never instantiated.
	 */
	private MessageBundle() {}

	// Decodes a string constant that is stored XOR-encoded
	private static String decode(String encoded) {
		final char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			final int key;
			switch (i % 5) {
			case 0:
				key = 78;
				break;
			case 1:
				key = 88;
				break;
			case 2:
				key = 28;
				break;
			case 3:
				key = 9;
				break;
			default:
				key = 55;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	public static String getMessage(String key) {
		try {
			return bundle.getString(key);
		} catch (MissingResourceException ignored) {
			// A missing key comes back between exclamation marks, so the key title would yield
			// !title!.
			return new StringBuilder().append('!').append(key).append('!').toString();
		}
	}

}
