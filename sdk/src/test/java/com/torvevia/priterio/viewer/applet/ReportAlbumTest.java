/*
 * Drives the Swing report viewer against reports served by a local page server or opened as files,
 * and checks paging, zoom, group navigation, text search, interactive sorting, drill-down and PDF
 * export. Each test calls open first, which saves the sample report with a taller detail section,
 * starts the server, shows the viewer and waits for page 1. The fields it sets are shared with the
 * test and with close. Most album calls start background jobs, so the tests poll with waitFor and
 * call idle between actions rather than asserting right after a call.
 */
package com.torvevia.priterio.viewer.applet;

import static com.torvevia.priterio.viewer.applet.Gui.find;
import static com.torvevia.priterio.viewer.applet.Gui.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dranetor.ReportViewer.ReportViewer;
import com.dranetor.sdk.occa.report.application.ReportClientDocument;
import com.dranetor.sdk.occa.report.application.ReportSectionPropertyEnum;
import com.dranetor.sdk.occa.report.definition.ISection;
import com.torvevia.priterio.viewer.applet.dialogs.ExportFormatDialog;
import com.torvevia.priterio.viewer.core.ExportFormatInfo;
import com.torvevia.priterio.viewer.core.ReportChannel;
import com.torvevia.priterio.viewer.core.ReportDocument;
import com.torvevia.priterio.viewer.core.ReportGroup;
import com.torvevia.priterio.viewer.core.ReportPage;
import com.torvevia.priterio.viewer.core.SortSpecification;
import com.torvevia.sdk.erom.jrc.PageServer;
import com.torvevia.sdk.erom.jrc.SalesReport;

import java.awt.Point;
import java.awt.Window;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/**
 * Moving through a report and sorting its groups, from the engine stand-in's page
 * server, and exporting pages of it, from the page server and through the SDK, in the viewer's
 * window. Each customer's detail takes half a page: France (Beta) and USA (Alpha, Gamma) come on
 * three pages.
 */
class ReportAlbumTest {
	@TempDir
	Path dir;
	private PageServer server;
	private JFrame frame;
	private ReportAlbum album;

	/** Shows the report from the page server, or by its file name through the SDK. */
	private void open(boolean http) throws Exception {
		Gui.assumeDisplay();
		ReportClientDocument report = ReportClientDocument.openReport(SalesReport.save(dir.toFile(), "sales"));
		ISection detail = report.getReportDefController().getReportDefinition().getDetailArea().getSections().getSection(0);
		// The taller detail section is what spreads the three customers over the three pages the
		// tests count on.
		report.getReportDefController().getReportSectionController().setProperty(detail, ReportSectionPropertyEnum.height, 7000);
		report.save();
		report.close();
		server = new PageServer(0, dir.toFile()).start();
		ReportViewer viewer = new ReportViewer();
		frame = Gui.show(viewer);
		// Over HTTP the viewer fetches pages from the page server; otherwise the .rpt path makes
		// it open the report by its file name through the SDK.
		String reportName = http ? "http://127.0.0.1:" + server.getPort() + "/sales" : dir.resolve("sales.rpt").toString();
		Gui.onEdt(() -> {
			viewer.init(new String[] {"ReportName=" + reportName}, null, null, null);
			viewer.start();
		});
		album = find(viewer, ReportAlbum.class);
		waitFor("first page", () -> album.getCurPageN() == 1 && !album.jobsAreActive());
	}

	@AfterEach
	void close() throws Exception {
		// Either field is still null when a test stopped before open set it, so each is checked
		// before use.
		if (frame != null)
			Gui.onEdt(frame::dispose);
		if (server != null)
			server.stop();
	}

	private void idle() throws InterruptedException {
		// Waits for the album's background jobs, so the next command does not race a page or group
		// fetch that is still running.
		waitFor("jobs done", () -> !album.jobsAreActive());
	}

	@Test
	void movesThroughTheReport() throws Exception {
		open(true);
		album.showNextPage();
		waitFor("next page", () -> album.getCurPageN() == 2);
		album.showFirstPage();
		waitFor("first page", () -> album.getCurPageN() == 1);
		album.showLastPage();
		waitFor("last page", () -> album.getCurPageN() == 3 && album.isLastPageNKnown());
		album.showPage(2);
		waitFor("go to page", () -> album.getCurPageN() == 2);

		album.setZoomFactor(200);
		waitFor("zoom", () -> find(album, PagePanel.class).getZoomFactor() == 200);

		GroupPanel groupTree = find(album, GroupPanel.class);
		// Groups come in ascending country order, so index 1 is USA, after France; the tree fills
		// in through a background fetch, hence the wait.
		waitFor("group tree", () -> groupTree.getDocument().getGroup(new int[] {1}) != null);
		ReportGroup usa = groupTree.getDocument().getGroup(new int[] {1});
		assertEquals("USA", usa.getGroupName());
		idle();
		album.showLastPage();
		waitFor("last page", () -> album.getCurPageN() == 3);
		idle();
		album.showGroup(usa);
		waitFor("group's page", () -> album.getCurPageN() == 1);

		idle();
		album.showTextSearch("Gamma");
		waitFor("text found", () -> album.getCurPageN() == 3);

		// A click on the lower half of a group's sort control sorts the groups descending.
		idle();
		ReportDocument document = groupTree.getDocument();
		ReportPage page = document.findPage(null, 1, false, false, true, true);
		SortSpecification descending = null;
		// Scans page 1 on a grid 20 apart down and 50 across, up to 15840 by 12240, about 792 by
		// 245 points, and stops at the first point whose sort control sorts descending; ascending
		// hits leave descending null and the scan goes on.
		for (int y = 0; descending == null && y < 15840; y += 20) {
			for (int x = 0; descending == null && x < 12240; x += 50) {
				SortSpecification sort = page.getInteractiveSort(new Point(x, y));
				descending = sort != null && sort.isDescending() ? sort : null;
			}
		}
		assertNotNull(descending, "a sort control on page 1");
		assertEquals(0, descending.groupN);
		album.changeSort(descending);
		// Descending order puts USA before France, so Alpha appearing on page 1 shows that the
		// re-sorted report has arrived.
		waitFor("sorted report", () -> !album.jobsAreActive()
			&& document.findPage(null, 1, false, false, true, true).findString("Alpha", 0) != null);
		// After the sort, USA is group index 0.
		usa = document.getTotallers(null)[0].getGroup(new int[] {0});
		assertEquals("USA", usa.getGroupName());

		idle();
		album.drillDown(usa);
		// The drill-down view opens in tab index 1, showing its page 1.
		waitFor("drill-down view", () -> album.getCurTabN() == 1 && album.getCurPageN() == 1);
	}

	@ParameterizedTest
	@ValueSource(booleans = {true, false})
	void exportsPagesOfTheReportToAFile(boolean http) throws Exception {
		open(http);
		Path file = dir.resolve("sales.pdf");
		album.exportView();
		waitFor("export dialog", () -> exportDialog() != null);
		ExportFormatDialog dialog = exportDialog();
		Gui.onEdt(() -> {
			// PDF with a page range (over HTTP, as the page server's version offers): the fields are
			// the first and last page, then the file.
			JComboBox<?> formats = find(dialog, JComboBox.class);
			for (int i = 0; i < formats.getItemCount(); i++) {
				// Picks the entry whose format number is PDF; if none matches, the selection stays
				// as it was.
				if (((ExportFormatInfo) formats.getItemAt(i)).getFormatN() == ReportChannel.toPDF)
					formats.setSelectedIndex(i);
			}
			Gui.findAll(dialog, JRadioButton.class).get(1).doClick();
			java.util.List<JTextField> fields = Gui.findAll(dialog, JTextField.class);
			fields.get(0).setText("2");
			fields.get(1).setText("2");
			fields.get(2).setText(file.toString());
			dialog.getRootPane().getDefaultButton().doClick();
		});
		// A PDF ends with the %%EOF trailer, so this waits until the file is fully written and not
		// merely created; ISO_8859_1 maps every byte to one char.
		waitFor("file written", () -> Files.exists(file) && new String(readAll(file), StandardCharsets.ISO_8859_1).endsWith("%%EOF\n"));
		String pdf = new String(readAll(file), StandardCharsets.ISO_8859_1);
		// Exporting only page 2 gives a PDF with one page, /Count 1, which holds Alpha but not
		// Beta.
		assertTrue(pdf.contains("/Count 1 ") && pdf.contains("(Alpha") && !pdf.contains("(Beta"), pdf);
	}

	/**
	 * Returns an empty array when the file cannot be read yet, so the waitFor poll simply tries
	 * again.
	 */
	private static byte[] readAll(Path file) {
		try {
			return Files.readAllBytes(file);
		} catch (java.io.IOException e) {
			return new byte[0];
		}
	}

	/**
	 * Returns the first showing export dialog among all windows, or null while none is up.
	 */
	private static ExportFormatDialog exportDialog() {
		for (Window window : Window.getWindows()) {
			if (window instanceof ExportFormatDialog && window.isShowing())
				return (ExportFormatDialog) window;
		}
		return null;
	}
}
