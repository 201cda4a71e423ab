/*
 * Checks the viewer core with no window: a client whose methods do nothing takes the UI's place
 * while a local page server serves the sample report over HTTP. A report URL on that server gives
 * an HTTP channel. The document built on it is queried for text on page 1, the last page number, a
 * text search, the country groups and a drill-down into USA. The server runs on a free port and is
 * stopped in finally.
 */
package com.torvevia.priterio.viewer.core.http;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.torvevia.priterio.viewer.core.CoreStrings;
import com.torvevia.priterio.viewer.core.JobObserver;
import com.torvevia.priterio.viewer.core.ReportChannel;
import com.torvevia.priterio.viewer.core.ReportClient;
import com.torvevia.priterio.viewer.core.ReportDocument;
import com.torvevia.priterio.viewer.core.ReportGroup;
import com.torvevia.priterio.viewer.core.ReportPage;
import com.torvevia.priterio.viewer.core.Stoppable;
import com.torvevia.sdk.erom.jrc.PageServer;
import com.torvevia.sdk.erom.jrc.SalesReport;

import java.io.File;
import java.net.URL;
import java.nio.file.Path;
import java.util.Locale;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The viewer core shows a report made through the SDK from the engine stand-in's page server,
 * over its HTTP channel: pages, group tree, search and drill-down.
 */
class PageServerTest {
	@TempDir
	Path dir;

	/** The viewer core's client, without a window. */
	private static class Client implements ReportClient, JobObserver {
		private final CoreStrings coreStrings = new CoreStrings(Locale.US);
		public CoreStrings getCoreStrings() { return coreStrings; }
		public URL getDocumentURL() { return null; }
		public boolean isRunningInBrowser() { return false; }
		/**
		 * Messages and job notices are dropped here, so failures show only through the assertions
		 * below.
		 */
		public void showErrorMessage(String message) { }
		public void showWarningMessage(String message) { }
		public void showNormalMessage(String message) { }
		public void clearMessage() { }
		public void showDocument(URL url, String target) { }
		public void requestStarted(int requestID, URL serverURL, String parameters) { }
		public void requestEnded(int requestID, URL serverURL, String parameters, boolean cancelled, Exception exception, String errorMessage) { }
		public void reset() { }
		public void restart() { }
		public void addJob(Stoppable job) { }
		public void removeJob(Stoppable job) { }
	}

	@Test
	void showsAReportsPagesGroupsAndDrillDown() throws Exception {
		File folder = dir.toFile();
		SalesReport.save(folder, "sales");
		PageServer server = new PageServer(0, folder).start();
		try {
			Client client = new Client();
			// Only the report's URL is given; an http address makes the core choose its HTTP
			// channel.
			ReportChannel channel = ReportChannel.getReportChannel(client, new ReportChannel.Specification(
				null, "http://127.0.0.1:" + server.getPort() + "/sales", null, null, null, null), false);
			assertTrue(channel instanceof HTTPReportChannel);
			// The one client object serves as both the report client and the job observer.
			ReportDocument document = ReportDocument.getReportDocument(client, client, channel);

			ReportPage page = document.findPage(null, 1, false, false, true, true);
			assertNotNull(page.findString("Gamma", 0));
			// All three customers fit on one page here, so the last page number is 1.
			assertEquals(1, document.findLastPageN(null));
			assertEquals(1, document.findPage(null, "Beta", 1).getPageN());
			// The first totaller's groups are in ascending country order: France at index 0, USA
			// at index 1.
			ReportGroup usa = document.getTotallers(null)[0].getGroup(new int[] {1});
			assertEquals("USA", usa.getGroupName());
			// USA's drill-down holds Alpha and not France's Beta.
			ReportPage drilled = document.getDrillDownDocument(usa).findPage(null, 1, false, false, true, true);
			assertNotNull(drilled.findString("Alpha", 0));
			assertNull(drilled.findString("Beta", 0));
		} finally {
			server.stop();
		}
	}
}
