/*
 * Storage exception tied to a node, keeping that node and building its message from a decoded
 * prefix followed by the node name.
 */
package com.syvovik.storage;

public class NodeException extends StorageException {

	private static final long serialVersionUID = -7903453977707351084L;
	private final StorageNode node;
	private static final String MESSAGE_PREFIX = decode("");
	
	public NodeException(StorageNode node) {
		// The node must be non-null, since its name is read here.
		super(new StringBuilder(MESSAGE_PREFIX).append(node.getName()).toString());
		this.node = node;
	}

	public StorageNode getNode() {
		return node;
	}

	// Decodes the obfuscated message prefix.
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();

		for (int i = 0; i < chars.length; i++) {
			int key;

			// Each char is XORed with one of five keys chosen by its index mod 5, so index 7 uses
			// the case 2 key; the result is interned.
			switch (i % 5) {
				case 0:
					key = 93;
					break;
				case 1:
					key = 127;
					break;
				case 2:
					key = 8;
					break;
				case 3:
					key = 46;
					break;
				default:
					key = 42;
					break;
			}

			chars[i] = (char) (chars[i] ^ key);
		}

		return new String(chars).intern();
	}
}
