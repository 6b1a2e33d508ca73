/*
 * Static factory that picks the forwarding wrapper for a storage object by its runtime type. Null
 * input gives null output, except in wrapResources, which iterates its argument. Types it does not
 * recognise cause an IllegalArgumentException whose text is a bundle message followed by the
 * class.
 */
package com.syvovik.storage.wrapper;

import com.syvovik.storage.ContainerNode;
import com.syvovik.storage.Page;
import com.syvovik.storage.StorageContainer;
import com.syvovik.storage.StorageFolder;
import com.syvovik.storage.StorageNode;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public final class Wrappers {

	/**
	 * Index 0 is the message key for an unsupported resource and index 1 the key for an
	 * unsupported container.
	 */
	private static final String[] STRINGS;
	static {
		STRINGS = new String[] { decode(""), decode("") };
	}

	private Wrappers() {
	}

	// Decodes a string constant that is stored XOR-encoded
	private static String decode(String encoded) {
		final char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			final int key;
			switch (i % 5) {
			case 0:
				key = 86;
				break;
			case 1:
				key = 52;
				break;
			case 2:
				key = 2;
				break;
			case 3:
				key = 65;
				break;
			default:
				key = 76;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	public static StorageFolder wrapNode(StorageFolder node) {
		if (node != null) {
			return new ForwardingNode(node);
		}
		return null;
	}

	public static Page wrapFile(Page file) {
		if (file != null) {
			return new ForwardingFile(file);
		}
		return null;
	}

	public static StorageContainer wrapStore(StorageContainer container) {
		// ContainerNode is tested first, so an object that is also a StorageFolder gets a
		// ForwardingContainer.
		if (container instanceof ContainerNode) {
			return new ForwardingContainer((ContainerNode) container);
		} else if (container instanceof StorageFolder) {
			return new ForwardingNode((StorageFolder) container);
		} else if (container == null) {
			return null;
		}
		// Reached only by a non-null container of another type, whose class is appended to the
		// looked-up message.
		throw new IllegalArgumentException(MessageBundle.getMessage(STRINGS[1]) + container.getClass());
	}


	public static StorageNode wrapResource(StorageNode resource) {
		// Page is tested before StorageFolder, so an object implementing both becomes a
		// ForwardingFile.
		if (resource instanceof Page) {
			return new ForwardingFile((Page) resource);
		} else if (resource instanceof StorageFolder) {
			return new ForwardingNode((StorageFolder) resource);
		} else if (resource != null) {
			throw new IllegalArgumentException(MessageBundle.getMessage(STRINGS[0]) + resource.getClass());
		} else {
			return null;
		}
	}


	public static Collection<StorageNode> wrapResources(Collection<StorageNode> resources) {
		final List<StorageNode> result = new LinkedList<StorageNode>();
		// Order is preserved, and null entries in the input stay null in the result.
		for (final Iterator<StorageNode> iterator = resources.iterator(); iterator.hasNext();) {
			result.add(wrapResource(iterator.next()));
		}
		// Returns an unmodifiable view of a newly built list, so callers cannot alter it.
		return Collections.unmodifiableCollection(result);
	}

}
