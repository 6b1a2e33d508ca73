/*
 * Exercises the cache layer against the in-memory nodes from TestNodes: how cache entries describe
 * and order themselves, how the repository passes events to listeners, how the page cache keeps
 * its size bound, and how DomXmlElement removes elements from a file. JUnit builds a new instance
 * for each test method, so the repository, recorder and tree in the fields start empty every time.
 */
package com.syvovik.storage;

import static com.syvovik.storage.TestNodes.folder;
import static com.syvovik.storage.TestNodes.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.syvovik.storage.TestNodes.Folder;
import com.syvovik.storage.TestNodes.Item;
import com.syvovik.storage.TestNodes.Recorder;
import com.syvovik.storage.TestNodes.Root;
import com.syvovik.storage.TestNodes.Source;
import com.syvovik.storage.TestNodes.TestPage;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class CacheTest {

	/**
	 * The Root constructor links itself to this item, and docs is then added under it, so pages in
	 * docs get paths starting with "/docs".
	 */
	private final Root root = new Root(new Item(new Source(), "/repo"));
	private final Folder docs = folder(root, "docs");
	private final DefaultRepository repository = new DefaultRepository();
	private final Recorder recorder = new Recorder();

	@Test
	public void descriptionsHoldTheNameAndThePath() {
		// A page directly under the root is expected to show the item path "/repo", while a page
		// inside a folder shows the folder path.
		String top = new CacheEntry(null, page(root, "top"), Calendar.getInstance()).buildDescription();
		assertTrue(top.contains("top") && top.contains("/repo"));
		String note = new CacheEntry(null, page(docs, "note"), Calendar.getInstance()).buildDescription();
		assertTrue(note.contains("note") && note.contains("/docs"));

		// The name is longer than fifty characters, and the two asserts together expect exactly
		// its first 47 characters at the start of the description.
		String name = "a-page-name-that-is-far-too-long-to-fit-in-fifty-characters";
		String longName = new CacheEntry(null, page(docs, name), Calendar.getInstance()).buildDescription();
		assertTrue(longName.startsWith(name.substring(0, 47)));
		assertFalse(longName.contains(name.substring(0, 48)));
	}

	@Test
	public void newerEntriesComeFirstThenByPath() {
		Calendar older = Calendar.getInstance();
		// The clone makes newer exactly one second after older; a and b share a time, so their
		// order must come from their paths, "/docs/a" before "/docs/b".
		Calendar newer = (Calendar) older.clone();
		newer.add(Calendar.SECOND, 1);
		CacheEntry a = new CacheEntry(null, page(docs, "a"), older);
		CacheEntry b = new CacheEntry(null, page(docs, "b"), older);
		CacheEntry c = new CacheEntry(null, page(docs, "c"), newer);
		// The list starts as b, a, c, so the sort has to move c to the front and also swap a and
		// b.
		List<CacheEntry> entries = new ArrayList<CacheEntry>(Arrays.asList(b, a, c));
		Collections.sort(entries);
		assertEquals(Arrays.asList(c, a, b), entries);
	}

	@Test
	public void repositoryListenersReceiveEventsUntilRemoved() {
		repository.addListener(recorder);
		repository.onCreated(root);
		repository.onMoved(root, docs);
		repository.onDeleted(root);
		repository.removeListener(recorder);
		// This call comes after removal and must not be recorded, which leaves three events.
		repository.onCreated(root);
		assertEquals(Arrays.asList("created /repo", "moved /repo", "deleted /repo"), recorder.events);
	}

	@Test
	public void pageCacheKeepsTheEightNewestPages() throws InterruptedException {
		repository.addListener(recorder);
		LruPageCache cache = new LruPageCache(repository);
		List<TestPage> pages = new ArrayList<TestPage>();
		for (int i = 0; i < 10; i++) {
			pages.add(page(docs, "page" + i));
			cache.addPage(pages.get(i));
			// The pause spaces out the ten adds, so the asserts can count on page9 being the
			// newest.
			Thread.sleep(3);
		}
		// Ten adds against a limit of eight: page9 is expected first, and the two oldest, page0
		// and page1, are expected gone.
		assertEquals(8, cache.getEntries().size());
		assertSame(pages.get(9), cache.getEntries().iterator().next().getPage());
		assertTrue(cache.getEntries().stream().noneMatch(entry -> entry.getPage() == pages.get(1)));

		// Adding a page that is already cached keeps the size at eight and moves it to the front
		// instead of adding a duplicate.
		cache.addPage(pages.get(5));
		assertEquals(8, cache.getEntries().size());
		assertSame(pages.get(5), cache.getEntries().iterator().next().getPage());

		cache.removeEntry(cache.getEntries().iterator().next());
		assertEquals(7, cache.getEntries().size());
		cache.getEntries().iterator().next().evict();
		assertEquals(6, cache.getEntries().size());
		// 13 = ten adds + one re-add + removeEntry + evict, so each change to the cache is
		// expected to fire exactly one onRefresh.
		assertEquals(Collections.nCopies(13, "refresh"), recorder.events);
	}

	@Test
	public void xmlRemovesMatchingElementsAtAnyDepth() throws IOException {
		File file = File.createTempFile("cache", ".xml");
		file.deleteOnExit();
		// One page sits inside entry and one sits directly under cache, so removeChildren has to
		// reach nested matches and still leave entry in place.
		Files.writeString(file.toPath(), "<cache><entry><page/></entry><page/></cache>");
		DomXmlElement xml = new DomXmlElement(file);
		xml.removeChildren("page");
		assertEquals(0, xml.getChildren("page").length);
		assertEquals(1, xml.getChildren("entry").length);
	}
}
