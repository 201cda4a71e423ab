/*
 * Checks the requests that a ReportChannel opened on an http report name sends to a page server.
 * The parameters in the name's query, such as logons, prompt values, a selection formula and a
 * session, reappear in the export definition together with the command, the page range and the
 * format. With no title of its own, the report title comes from the URL path. An unreachable
 * server must end the request with a ConnectException passed to the client's requestEnded, also
 * when the Java version property makes the channel post its parameters.
 */
package com.torvevia.priterio.viewer.core.http;

import static com.torvevia.priterio.viewer.core.PageServer.parameter;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.torvevia.priterio.viewer.core.RecordRequest;
import com.torvevia.priterio.viewer.core.ReportChannel;
import com.torvevia.priterio.viewer.core.TestClient;

import java.io.File;
import java.net.ConnectException;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Vector;

import org.junit.jupiter.api.Test;

/**
 * The request a page server gets: what the report name's query gave (logons, prompt values,
 * formulas, cookies) goes back with every command, in the forms the server reads.
 */
class HTTPReportChannelTest {
	/**
	 * Builds a specification holding only the report name; getReportChannel chooses the channel
	 * kind from it, and an http name gives HTTPReportChannel.
	 */
	private static ReportChannel channel(TestClient client, String reportName) {
		return ReportChannel.getReportChannel(client,
			new ReportChannel.Specification(null, reportName, null, null, null, null), false);
	}

	@Test
	void requestCarriesTheReportsInformation() {
		TestClient client = new TestClient();
		ReportChannel channel = channel(client, "http://127.0.0.1:1/sales?user0=sa&password0=pw&cmsuser=admin"
			+ "&promptex-Region=%22West%22&sf=%7BOrders.Total%7D%3E5&session=42");
		assertTrue(channel instanceof HTTPReportChannel);
		RecordRequest request = new RecordRequest(client, null);
		// Pages 2 and 3 must come back as export_opt [2-3], and the int array {0, 2} as brch 0-2.
		request.export(null, new int[] {0, 2}, ReportChannel.toPDF, 2, 3);

		// The definition is decoded first, so the expected values are plain text; for example, sf
		// comes back as {Orders.Total}>5 from its escaped form in the name.
		String url = URLDecoder.decode(channel.getExportStreamDefinition(request), StandardCharsets.UTF_8);

		assertTrue(url.startsWith("http://127.0.0.1:1/sales?viewer=java&vfmt=encp&"), url);
		assertEquals("export", parameter(url, "cmd"));
		assertEquals("0-2", parameter(url, "brch"));
		assertEquals("u2fpdf:0", parameter(url, "export_fmt"));
		assertEquals("[2-3]", parameter(url, "export_opt"));
		assertEquals("{Orders.Total}>5", parameter(url, "sf"));
		assertEquals("\"West\"", parameter(url, "promptex-Region"));
		assertEquals("sa", parameter(url, "user0"));
		assertEquals("pw", parameter(url, "password0"));
		assertEquals("admin", parameter(url, "cmsuser"));
		assertEquals("42", parameter(url, "session"));
	}

	@Test
	void titleFallsBackToTheReportsLocation() {
		// The path part of the URL is used as the title, without scheme, host or port.
		assertEquals("/reports/sales", channel(new TestClient(), "http://127.0.0.1:1/reports/sales").getReportTitle());
	}

	/** A server that cannot be reached ends the request with the failure, also where the parameters are posted. */
	@Test
	void unreachableServerEndsTheRequestWithTheFailureWhenPosting() {
		Vector<Exception> failures = new Vector<Exception>();
		TestClient client = new TestClient() {
			public void requestEnded(int requestID, URL serverURL, String parameters, boolean cancelled, Exception exception, String errorMessage) { failures.add(exception); }
		};
		// The real version is restored in finally, so the changed value cannot reach other tests.
		String version = System.getProperty("java.version");
		// the versions before 1.2 post the parameters in the request's body
		System.setProperty("java.version", "1.1.8");
		try {
			// Nothing is expected to accept on loopback port 1, so the failure must reach
			// requestEnded as a ConnectException.
			client.open("http://127.0.0.1:1/sales").exportToFile(1, ReportChannel.toPDF, 1, 1, new File("sales.pdf"));
		} finally {
			System.setProperty("java.version", version);
		}
		assertTrue(!failures.isEmpty() && failures.get(0) instanceof ConnectException, String.valueOf(failures));
	}
}
