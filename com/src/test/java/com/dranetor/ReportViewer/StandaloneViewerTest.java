/*
 * Writes a two-page report file, starts the standalone viewer with a ReportName= argument, and
 * finds its window among all frames. The test then waits, through the window's ReportAlbum, for
 * the first page and for the last page once it is known.
 */
package com.dranetor.ReportViewer;

import static com.torvevia.priterio.viewer.applet.Gui.find;
import static com.torvevia.priterio.viewer.applet.Gui.waitFor;

import com.torvevia.priterio.viewer.applet.Gui;
import com.torvevia.priterio.viewer.applet.ReportAlbum;
import com.torvevia.priterio.viewer.core.PageStreams;

import java.awt.Frame;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The start: the standalone viewer shows a local report file given as ReportName=.
 */
class StandaloneViewerTest {
	@TempDir
	Path dir;

	@Test
	void showsTheReportFileNamedOnTheCommandLine() throws Exception {
		Gui.assumeDisplay();
		Path file = dir.resolve("sales.epf");
		Files.write(file, PageStreams.salesReport("Delta 400"));

		// The window appears after main returns, so the test polls for it.
		StandaloneViewer.main(new String[] {"ReportName=" + file});

		waitFor("viewer window", () -> viewerFrame() != null);
		Frame frame = viewerFrame();
		ReportAlbum album = find(frame, ReportAlbum.class);
		waitFor("first page", () -> album.getCurPageN() == 1);
		album.showLastPage();
		waitFor("last page", () -> album.getCurPageN() == 2 && album.isLastPageNKnown());
		Gui.onEdt(frame::dispose);
	}

	private static Frame viewerFrame() {
		for (Frame frame : Frame.getFrames()) {
			// Both the title and a ReportAlbum inside are required, so another showing frame with
			// the same title is not taken.
			if (frame.isShowing() && frame.getTitle().equals("Report Viewer") && find(frame, ReportAlbum.class) != null)
				return frame;
		}
		return null;
	}
}
