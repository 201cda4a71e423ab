/*
 * Writes a sales page stream to a temporary file, opens it as a ReportDocument through TestClient,
 * and prints it with ReportPagePrinter while the printdevice.file property names the PostScript
 * file to write. The checks read that file back and compare it with the page numbers that the
 * progress callback received.
 */
package com.torvevia.priterio.viewer.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Vector;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Printing a report on the printer that the JDK's print-service lookups find (the print
 * device stand-in, writing PostScript to the file of its setting).
 */
class ReportPagePrinterTest {
	@TempDir
	Path dir;

	@Test
	void printsEveryPageOfTheReport() throws Exception {
		Path file = dir.resolve("sales.epf");
		Files.write(file, PageStreams.salesReport("Delta 400"));
		ReportDocument document = new TestClient().open(file.toString());
		System.setProperty("printdevice.file", dir.resolve("sales.ps").toString());
		Vector<Integer> printedPages = new Vector<Integer>();

		new ReportPagePrinter().print(document, "sales", (pageN, lastPageN, lastPageNKnown) -> printedPages.add(pageN));
		System.clearProperty("printdevice.file");

		String text = new String(Files.readAllBytes(dir.resolve("sales.ps")), StandardCharsets.ISO_8859_1);
		assertTrue(text.startsWith("%!PS"));
		// Page comments give the label, then the ordinal, so a page 2 with no page 3 means the
		// output has two pages.
		assertTrue(text.contains("%%Page: 2 2") && !text.contains("%%Page: 3"));
		assertEquals(2, printedPages.lastElement());
	}
}
