/*
 * Saves a sales report, starts a TCPServer on a free port, and writes a client options file that
 * names its loopback address and port with the TCPIP adapter. The file is loaded before any
 * document opens. The document then opens, filters, pages and saves the report on that server, and
 * a separate document reads the saved copy after the server is gone.
 */
package com.dranetor.proxy.remoteagent;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dranetor.sdk.occa.report.application.ReportClientDocument;
import com.dranetor.sdk.occa.report.application.ReportSaveAsOptions;
import com.dranetor.sdk.occa.report.reportsource.IReportSource;
import com.dranetor.sdk.occa.report.reportsource.RequestContext;
import com.dranetor.xml.serialization.XMLObjectSerializer;
import com.torvevia.sdk.erom.jrc.SalesReport;
import com.torvevia.sdk.erom.jrc.TCPServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * A document reaches the report server that clientSDKOptions.xml names over TCP/IP (the
 * engine stand-in's TCP face on this machine): it opens a report, edits its record selection
 * formula, reads its pages and saves it.
 */
class TCPIPCommunicationAdapterTest {
	@TempDir
	Path dir;

	@Test
	void opensEditsAndSavesAReportOnTheServerOfTheClientOptions() throws Exception {
		File report = SalesReport.save(dir.toFile(), "sales");
		// Port 0 lets the system choose a free port, and getPort gives the one that was bound.
		TCPServer server = new TCPServer(0).start();
		String serverName = InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getPort();
		Path options = dir.resolve("clientSDKOptions.xml");
		Files.write(options, ("<PriteRio.ClientSDKOptions version=\"2\" xmlns=\"http://www.dranetor.com/report\" "
			+ "xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:type=\"PriteRio.ClientSDKOptions\">"
			+ "<ServerInfos version=\"2\" xsi:type=\"PriteRio.ServerInfos\"><ServerInfo version=\"2\" xsi:type=\"PriteRio.ServerInfo\">"
			+ "<Server>" + serverName + "</Server><Adapter>TCPIP</Adapter></ServerInfo></ServerInfos>"
			+ "</PriteRio.ClientSDKOptions>").getBytes(StandardCharsets.UTF_8));
		try (InputStream in = new FileInputStream(options.toFile())) {
			new XMLObjectSerializer().load(in); // as ClientSDKOptions.readClientSDKOptions reads the file
		}
		try {
			ReportClientDocument document = new ReportClientDocument();
			document.open(report.getPath(), 0);
			// Shows that the open went to the server that the options file names.
			assertEquals(serverName, document.getReportAppServer());
			assertEquals(1, document.getDataDefinition().getGroups().size());

			document.setRecordSelectionFormula("{Customer.Country} = \"USA\"");
			IReportSource source = document.getReportSource();
			// After the USA filter, the report fits on one page.
			assertEquals(1, source.getLastPageNumber(new RequestContext()));
			String page = new String(source.getPage(new com.dranetor.sdk.occa.report.reportsource.PageRequestContext()).readAllBytes(), StandardCharsets.UTF_8);
			assertTrue(page.contains("Gamma") && !page.contains("Beta"), page);

			// Writes usa.rpt into the temporary folder, replacing any file of that name.
			document.saveAs("usa", dir.toString(), ReportSaveAsOptions._overwriteExisting);
			document.close();
		} finally {
			// Clears the server list that loading the options left in a static field, so later
			// tests in this JVM do not reach the closed server.
			ClientSDKOptions.m_ServerInfos = null;
			server.close();
		}
		ReportClientDocument saved = ReportClientDocument.openReport(dir.resolve("usa.rpt").toFile());
		// The formula set on the server outlives the session in the saved file.
		assertEquals("{Customer.Country} = \"USA\"", saved.getRecordSelectionFormula());
		saved.close();
	}
}
