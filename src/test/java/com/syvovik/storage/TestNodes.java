/*
 * Provides an in-memory tree for the storage tests: Source and Item hand out a Root, Root and
 * Folder keep their children in plain lists, and TestPage is a leaf. Paths are built by pathOf
 * from the parent's path and the name, and because Root is not a StorageNode it adds nothing,
 * which gives paths such as "/docs/drafts/note". A Root must be built for an Item before that item
 * can load, since the constructor registers it. folder and page create a node and add it to its
 * parent in one step, and the parent must be a Root or a Folder.
 */
package com.syvovik.storage;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A small in-memory storage provider for the tests, built on the project's
 * base classes as a provider author would.
 */
final class TestNodes {

	private TestNodes() {
	}

	/**
	 * A parent that is not a StorageNode, such as Root, adds an empty prefix: "docs" under the
	 * root gives "/docs", and "note" under drafts gives "/docs/drafts/note".
	 */
	static String pathOf(StorageContainer parent, String name) {
		return (parent instanceof StorageNode ? ((StorageNode) parent).getPath() : "") + "/" + name;
	}

	/**
	 * A linear scan that returns the first node with that name, or null if there is none; a later
	 * duplicate name is never found.
	 */
	static StorageNode child(Collection<StorageNode> children, String name) {
		for (StorageNode node : children) {
			if (node.getName().equals(name)) {
				return node;
			}
		}
		return null;
	}

	static class Source extends AbstractStorageSource {
		Source() {
			super("test", "Test");
		}

		/**
		 * Listener methods do nothing, the list of children is always empty and find always
		 * returns null; openItem casts, so any item that is not an Item throws ClassCastException.
		 */
		public void addListener(StorageListener listener) { }
		public void removeListener(StorageListener listener) { }
		public Collection<? extends StorageItem> getChildren() { return new ArrayList<StorageItem>(); }
		public ContainerNode openItem(StorageItem item) { return ((Item) item).root; }
		public void refresh() { }
		public StorageItem find(String path) { return null; }
	}

	/** An item whose load gives its root, or fails while it has none. */
	static class Item extends AbstractStorageItem {
		Root root;

		Item(Source source, String path) {
			// The name is the path without its first character, so "/repo" gives "repo"; an empty
			// path would throw here.
			super(path, path.substring(1), source);
		}

		/**
		 * Loading fails with a LoadException that carries the path until a Root has registered
		 * itself on this item.
		 */
		public ContainerNode load() throws StorageException {
			if (root == null) {
				throw new LoadException(getPath());
			}
			return root;
		}

		public AccessFlags getData() {
			// Each call returns a new instance with the same fixed flags.
			return new AccessFlags(true, true, false, false);
		}
	}

	static class Root implements ContainerNode {
		final List<StorageNode> children = new ArrayList<StorageNode>();
		/**
		 * Together with the assignment in the constructor, this links the root and the item in
		 * both directions.
		 */
		private final Item source;

		Root(Item source) {
			this.source = source;
			source.root = this;
		}

		/**
		 * Returns the list itself, not a copy, so folder and page add to it directly.
		 */
		public Collection<StorageNode> getChildren() { return children; }
		public ContainerNode getRoot() { return this; }
		public StorageNode getChild(String name) { return child(children, name); }
		public StorageNode findChild(String name) { return getChild(name); }
		public boolean isEmpty() { return children.isEmpty(); }
		public boolean hasChild(String name) { return getChild(name) != null; }
		public String resolvePath(String name) { return pathOf(this, name); }
		/**
		 * A missing name gives null, but a page with that name throws ClassCastException.
		 */
		public StorageFolder getFolder(String name) { return (StorageFolder) getChild(name); }
		public void addListener(StorageListener listener) { }
		public void removeListener(StorageListener listener) { }
		public void invalidate() { }
		public StorageItem getSource() { return source; }
		public void setParent(StorageContainer parent) { }
	}

	static class Folder extends AbstractContainer {
		final List<StorageNode> children = new ArrayList<StorageNode>();

		Folder(StorageContainer parent, String name) {
			super(parent, name);
		}

		public Collection<StorageNode> getChildren() { return children; }
		public StorageNode getChild(String name) { return child(children, name); }
		public StorageNode findChild(String name) { return getChild(name); }
		public boolean isEmpty() { return children.isEmpty(); }
		public String resolvePath(String name) { return pathOf(this, name); }
		public StorageFolder getFolder(String name) { return (StorageFolder) getChild(name); }
		/**
		 * The path is computed again on each call by walking up the chain of parents.
		 */
		public String getPath() { return pathOf(getParent(), getName()); }
		public void setEditable(boolean editable) { }
	}

	static class TestPage extends AbstractResource {
		TestPage(StorageContainer parent, String name) {
			super(parent, name);
		}

		public String getPath() { return pathOf(getParent(), getName()); }
		public boolean isEmpty() { return true; }
		public void setEditable(boolean editable) { }
		public void load() { }
		public void save() { }
		public void refresh() { }
	}

	/** Builds a folder in a root or folder and adds it there. */
	static Folder folder(StorageContainer parent, String name) {
		Folder folder = new Folder(parent, name);
		children(parent).add(folder);
		return folder;
	}

	static TestPage page(StorageContainer parent, String name) {
		TestPage page = new TestPage(parent, name);
		children(parent).add(page);
		return page;
	}

	private static List<StorageNode> children(StorageContainer parent) {
		// Any other kind of container throws ClassCastException, so nodes can only be added under
		// a Root or a Folder.
		return parent instanceof Root ? ((Root) parent).children : ((Folder) parent).children;
	}

	/** Records the events that reach a repository's listeners. */
	static class Recorder implements RepositoryListener {
		/**
		 * Events are stored in the order they arrive, each named by the item path; the move target
		 * is not recorded.
		 */
		final List<String> events = new ArrayList<String>();

		public void onCreated(ContainerNode node) { events.add("created " + node.getSource().getPath()); }
		public void onMoved(ContainerNode node, StorageContainer parent) { events.add("moved " + node.getSource().getPath()); }
		public void onDeleted(ContainerNode node) { events.add("deleted " + node.getSource().getPath()); }
		public void onRefresh() { events.add("refresh"); }
	}
}
