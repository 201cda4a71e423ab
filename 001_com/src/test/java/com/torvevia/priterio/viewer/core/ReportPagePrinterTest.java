package com.torvevia.priterio.viewer.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.print.PrinterJob;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Vector;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * V6: printing a report, on the JDK's PostScript stream print service.
 */
class ReportPagePrinterTest {
	@TempDir
	Path dir;

	@Test
	void printsEveryPageOfTheReport() throws Exception {
		Path file = dir.resolve("sales.epf");
		Files.write(file, PageStreams.salesReport("Delta 400"));
		ReportDocument document = new TestClient().open(file.toString());
		ByteArrayOutputStream postScript = new ByteArrayOutputStream();
		PrinterJob job = PrinterJob.getPrinterJob();
		job.setPrintService(PrinterJob.lookupStreamPrintServices("application/postscript")[0].getPrintService(postScript));
		Vector<Integer> printedPages = new Vector<Integer>();

		new ReportPagePrinter(job).print(document, "sales", (pageN, lastPageN, lastPageNKnown) -> printedPages.add(pageN));

		String text = postScript.toString(StandardCharsets.ISO_8859_1);
		assertTrue(text.startsWith("%!PS"));
		assertTrue(text.contains("%%Page: 2 2") && !text.contains("%%Page: 3"));
		assertEquals(2, printedPages.lastElement());
	}
}
