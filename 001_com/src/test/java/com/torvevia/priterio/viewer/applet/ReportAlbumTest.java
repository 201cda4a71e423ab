package com.torvevia.priterio.viewer.applet;

import static com.torvevia.priterio.viewer.applet.Gui.find;
import static com.torvevia.priterio.viewer.applet.Gui.waitFor;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.dranetor.ReportViewer.ReportViewer;
import com.torvevia.priterio.viewer.applet.dialogs.ExportFormatDialog;
import com.torvevia.priterio.viewer.core.PageServer;
import com.torvevia.priterio.viewer.core.PageStreams;
import com.torvevia.priterio.viewer.core.ReportGroup;
import com.torvevia.priterio.viewer.core.SortSpecification;

import java.awt.Window;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JFrame;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * V4 and V5: moving through a report and exporting it, in the viewer's window, on a page server.
 */
class ReportAlbumTest {
	@TempDir
	Path dir;
	private PageServer server;
	private JFrame frame;
	private ReportAlbum album;

	@BeforeEach
	void openReport() throws Exception {
		Gui.assumeDisplay();
		server = new PageServer()
			.reply("get_pg:1", new PageStreams().page(1, 2, false, 0, "North", "Alpha 100", "Beta 200").toByteArray())
			.reply("get_pg:2", new PageStreams().page(2, 2, true, 1, "South", "Gamma 300", "Delta 400").toByteArray())
			.reply("get_ttl", new PageStreams().totaller("North", "South").toByteArray())
			.reply("export", "application/pdf", "%PDF-report".getBytes(StandardCharsets.US_ASCII));
		ReportViewer viewer = new ReportViewer();
		frame = Gui.show(viewer);
		Gui.onEdt(() -> {
			viewer.init(new String[] {"ReportName=" + server.url("sales")}, null, null, null);
			viewer.start();
		});
		album = find(viewer, ReportAlbum.class);
		waitFor("first page", () -> album.getCurPageN() == 1 && !album.jobsAreActive());
	}

	@AfterEach
	void close() throws Exception {
		if (frame != null)
			Gui.onEdt(frame::dispose);
		if (server != null)
			server.close();
	}

	private void idle() throws InterruptedException {
		waitFor("jobs done", () -> !album.jobsAreActive());
	}

	@Test
	void movesThroughTheReport() throws Exception {
		album.showNextPage();
		waitFor("next page", () -> album.getCurPageN() == 2);
		album.showFirstPage();
		waitFor("first page", () -> album.getCurPageN() == 1);
		album.showLastPage();
		waitFor("last page", () -> album.getCurPageN() == 2 && album.isLastPageNKnown());
		album.showPage(1);
		waitFor("go to page", () -> album.getCurPageN() == 1);

		album.setZoomFactor(200);
		waitFor("zoom", () -> find(album, PagePanel.class).getZoomFactor() == 200);

		GroupPanel groupTree = find(album, GroupPanel.class);
		waitFor("group tree", () -> groupTree.getDocument().getGroup(new int[] {1}) != null);
		ReportGroup south = groupTree.getDocument().getGroup(new int[] {1});
		album.showGroup(south);
		waitFor("group's page", () -> album.getCurPageN() == 2);

		idle();
		album.showPage(1);
		waitFor("page 1", () -> album.getCurPageN() == 1);
		album.showTextSearch("Gamma");
		waitFor("text found", () -> album.getCurPageN() == 2);

		idle();
		album.changeSort(new SortSpecification("Field1", 0, SortSpecification.descendingSort));
		waitFor("sorted report", () -> server.queries.lastElement().contains("isort0=0:D:Field1"));

		idle();
		album.drillDown(south);
		waitFor("drill-down view", () -> album.getCurTabN() == 1 && album.getCurPageN() == 1);
		assertEquals("1", PageServer.parameter(server.queries.lastElement(), "brch"));
	}

	@Test
	void exportsTheReportToAFile() throws Exception {
		Path file = dir.resolve("sales.rpt");
		album.exportView();
		waitFor("export dialog", () -> exportDialog() != null);
		ExportFormatDialog dialog = exportDialog();
		Gui.onEdt(() -> {
			// The fields are the first and last page, then the file.
			java.util.List<JTextField> fields = Gui.findAll(dialog, JTextField.class);
			fields.get(fields.size() - 1).setText(file.toString());
			dialog.getRootPane().getDefaultButton().doClick();
		});
		waitFor("file written", () -> Files.exists(file) && file.toFile().length() == 11);
		assertArrayEquals("%PDF-report".getBytes(StandardCharsets.US_ASCII), Files.readAllBytes(file));
		assertEquals("u2fcr:0", PageServer.parameter(server.queries.lastElement(), "export_fmt"));
	}

	private static ExportFormatDialog exportDialog() {
		for (Window window : Window.getWindows()) {
			if (window instanceof ExportFormatDialog && window.isShowing())
				return (ExportFormatDialog) window;
		}
		return null;
	}
}
