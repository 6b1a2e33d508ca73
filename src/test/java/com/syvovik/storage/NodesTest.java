/*
 * Checks the node model: the wrappers built by Wrappers, the comparator that puts containers
 * first, the TextUtils helpers, equality of the base nodes, NodeProxy answering from what its item
 * loads, and the exceptions raised for unsupported calls or unknown node types. Every test runs on
 * a fresh tree of root "/repo" with docs, drafts and the page note.
 */
package com.syvovik.storage;

import static com.syvovik.storage.TestNodes.folder;
import static com.syvovik.storage.TestNodes.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.syvovik.storage.TestNodes.Folder;
import com.syvovik.storage.TestNodes.Item;
import com.syvovik.storage.TestNodes.Root;
import com.syvovik.storage.TestNodes.Source;
import com.syvovik.storage.TestNodes.TestPage;
import com.syvovik.storage.wrapper.ForwardingContainer;
import com.syvovik.storage.wrapper.ForwardingCursor;
import com.syvovik.storage.wrapper.ForwardingFile;
import com.syvovik.storage.wrapper.ForwardingNode;
import com.syvovik.storage.wrapper.ForwardingStore;
import com.syvovik.storage.wrapper.Wrappers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class NodesTest {

	private final Item item = new Item(new Source(), "/repo");
	private final Root root = new Root(item);
	private final Folder docs = folder(root, "docs");
	private final Folder drafts = folder(docs, "drafts");
	private final TestPage page = page(drafts, "note");

	@Test
	public void wrappersForwardToTheWrappedNodes() {
		// Resource wrapping gives ForwardingFile for a page and ForwardingNode for a folder, and
		// store wrapping gives ForwardingContainer for a root and ForwardingNode for a folder.
		assertTrue(Wrappers.wrapResource(page) instanceof ForwardingFile);
		assertTrue(Wrappers.wrapResource(docs) instanceof ForwardingNode);
		assertTrue(Wrappers.wrapStore(root) instanceof ForwardingContainer);
		assertTrue(Wrappers.wrapStore(docs) instanceof ForwardingNode);
		assertNull(Wrappers.wrapResource(null));
		assertNull(Wrappers.wrapStore(null));

		// Nodes reached through a wrapper, such as children and parents, are expected to come back
		// wrapped as well.
		assertTrue(Wrappers.wrapStore(root).getChildren().iterator().next() instanceof ForwardingNode);
		StorageNode wrapped = Wrappers.wrapResource(page);
		assertTrue(wrapped.getParent() instanceof ForwardingNode);
		assertEquals("note", wrapped.getName());
		assertEquals("/docs/drafts/note", wrapped.getPath());
		// The wrapper must equal the raw page in both directions of this check and share its hash
		// code, so wrapped and unwrapped nodes can be mixed in the same collection.
		assertTrue(wrapped.equals(page));
		assertEquals(page.hashCode(), wrapped.hashCode());
		assertEquals(Wrappers.wrapResource(page), wrapped);
		assertEquals(Wrappers.wrapResource(docs), Wrappers.wrapResource(docs));
		// Two separate cursors over the same item are expected to be equal.
		assertEquals(new ForwardingCursor(item), new ForwardingCursor(item));
	}

	@Test
	public void containersSortBeforePagesThenByNameAndNullLast() {
		TestPage alpha = page(root, "alpha");
		Folder zeta = folder(root, "zeta");
		// The input mixes pages, folders and a null; folders docs and zeta come first by name,
		// then pages alpha and note, then null.
		List<StorageNode> nodes = new ArrayList<StorageNode>(Arrays.asList(page, null, zeta, alpha, docs));
		Collections.sort(nodes, new NodeNameComparator());
		assertEquals(Arrays.asList(docs, zeta, alpha, page, null), nodes);
	}

	@Test
	public void namesSplitAndValidate() {
		assertEquals(Arrays.asList("docs", "drafts", "note"), TextUtils.split("docs/drafts/note", "/"));
		assertTrue(TextUtils.isValidName("Note42"));
		// A name that contains a line break is rejected.
		assertFalse(TextUtils.isValidName("two\nlines"));
	}

	@Test
	public void baseNodesCompareByNameAndParent() {
		// This is a separate instance with the same parent and name, so equality and hash must
		// come from those values and not from identity.
		TestPage twin = new TestPage(drafts, "note");
		assertEquals(page, twin);
		assertEquals(page.hashCode(), twin.hashCode());
		// The name is the same but the parent is different, so the nodes must not be equal.
		assertNotEquals(page, new TestPage(docs, "note"));
		// getRoot has to climb from the page through drafts and docs to the root, and hasChild
		// looks only at direct children, which is why note inside drafts is not found.
		assertSame(root, page.getRoot());
		assertTrue(docs.hasChild("drafts"));
		assertFalse(docs.hasChild("note"));
	}

	@Test
	public void nodeProxyAnswersFromTheLoadedContainer() {
		// The item loads root because the Root constructor registered itself on it, so the proxy's
		// answers must match root's own.
		NodeProxy proxy = new NodeProxy(item);
		assertEquals(root.getChildren(), proxy.getChildren());
		assertSame(docs, proxy.getChild("docs"));
		assertTrue(proxy.hasChild("docs"));
		// drafts is a grandchild of the root, not a direct child.
		assertFalse(proxy.hasChild("drafts"));
		assertFalse(proxy.isEmpty());
	}

	@Test
	public void errorPathsThrowTheirOwnExceptions() {
		NodeProxy proxy = new NodeProxy(item);
		assertThrows(UnsupportedOperationException.class, proxy::invalidate);
		assertThrows(UnsupportedOperationException.class, () -> proxy.setParent(root));
		assertThrows(UnsupportedOperationException.class, proxy::close);
		// No Root was built for the "/gone" item, so load throws LoadException, which getRoot is
		// expected to surface as a RuntimeException.
		assertThrows(RuntimeException.class, () -> new NodeProxy(new Item(new Source(), "/gone")).getRoot());

		// ForwardingStore is neither a Root nor a Folder, so both building a description and
		// wrapping it are expected to fail with IllegalArgumentException.
		StorageContainer unknown = new ForwardingStore(root);
		CacheEntry entry = new CacheEntry(null, new TestPage(unknown, "loose"), Calendar.getInstance());
		assertThrows(IllegalArgumentException.class, entry::buildDescription);
		assertThrows(IllegalArgumentException.class, () -> Wrappers.wrapStore(unknown));
		// A bare AbstractNode subclass is neither a resource nor a container, so wrapResource must
		// refuse it.
		StorageNode plain = new AbstractNode(root, "plain") {
			public void setEditable(boolean editable) { }
			public String getPath() { return "/plain"; }
			public boolean isEmpty() { return true; }
		};
		assertThrows(IllegalArgumentException.class, () -> Wrappers.wrapResource(plain));
	}
}
