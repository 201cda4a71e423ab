/*
 * Writes report streams built by PageStreams into a JUnit temporary directory and opens them with
 * TestClient, which picks FileReportChannel for a local path. The tests check page access, group
 * lookup and text search across the two-page sales report. They also check that refresh rereads
 * the file after it changes. Finally they check the errors reported for a missing file and for a
 * file holding no report stream.
 */
package com.torvevia.priterio.viewer.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * A local report file, through the channel the viewer picks for a local name.
 */
class FileReportChannelTest {
	/**
	 * JUnit creates a fresh directory for each test and removes it afterwards.
	 */
	@TempDir
	Path dir;

	@Test
	void showsThePagesAndGroupsOfAReportFile() throws Exception {
		Path file = dir.resolve("sales.epf");
		// salesReport writes two pages, for the groups North and South, with "Delta 400" as the
		// last text of page 2.
		Files.write(file, PageStreams.salesReport("Delta 400"));
		ReportDocument document = new TestClient().open(file.toString());

		assertTrue(document.getReportChannel() instanceof FileReportChannel);
		assertEquals("sales.epf", document.getReportTitle());
		// Page 2 is the final page in the file, so isLastPage holds and findLastPageN reports 2.
		ReportPage page = document.findPage(null, 2, false, false, true, true);
		assertNotNull(page.findString("Delta", 0));
		assertTrue(page.isLastPage());
		assertEquals(2, document.findLastPageN(null));
		// Groups and text are found by reading the pages, since a file has no server to ask.
		ReportGroup south = document.getTotallers(null)[0].getGroup(new int[] {1});
		assertEquals("South", south.getGroupName());
		assertEquals(2, document.findPage(null, south).getPageN());
		// The search for Gamma starts at page 1 and finds it on page 2.
		assertEquals(2, document.findPage(null, "Gamma", 1).getPageN());
	}

	@Test
	void refreshReadsTheFileAgain() throws Exception {
		Path file = dir.resolve("sales.epf");
		Files.write(file, PageStreams.salesReport("Delta 400"));
		ReportDocument document = new TestClient().open(file.toString());
		assertNotNull(document.findPage(null, 2, false, false, true, true));

		// Same layout, but with a different last text; the assertions below pass only if refresh
		// read the new bytes instead of the pages held from the first open.
		Files.write(file, PageStreams.salesReport("Epsilon 500"));
		document.refresh(null, 2, true);
		ReportPage page = document.findPage(null, 2, false, false, true, true);
		assertNotNull(page.findString("Epsilon", 0));
		assertNull(page.findString("Delta", 0));
	}

	@Test
	void whatTheFileDoesNotHoldEndsWithAnError() throws Exception {
		TestClient client = new TestClient();
		assertNull(client.open(dir.resolve("missing.epf").toString()));
		// A missing file gives null from open and one recorded error.
		assertEquals(1, client.errors.size());
		// a text file is no report stream: it says so, as an empty file does
		Path text = dir.resolve("notes.txt");
		Files.write(text, "Dear reader, these are notes.".getBytes());
		assertNull(client.open(text.toString()));
		// The recorded message is the noPagesInFile core string, a colon and a space, then the
		// path.
		assertEquals(client.getCoreStrings().noPagesInFile + ": " + text, client.errors.get(1));

		Path file = dir.resolve("sales.epf");
		Files.write(file, PageStreams.salesReport("Delta 400"));
		ReportDocument document = client.open(file.toString());
		// North is built by hand at index path {0}; its drill-down document yields no page 1, and
		// page 3 of a two-page file yields nothing either.
		ReportGroup north = new ReportGroup("North", new int[] {0}, document);
		assertNull(document.getDrillDownDocument(north).findPage(null, 1, false, false, true, true));
		assertNull(document.findPage(null, 3, false, false, true, true));
	}
}
