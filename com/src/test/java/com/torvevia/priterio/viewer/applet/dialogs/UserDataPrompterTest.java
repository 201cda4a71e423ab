/*
 * Drives ReportViewer in a real frame against a PageServer that answers the first page request
 * with a logon prompt and the next with one page. The test waits for the UserDataDialog, fills its
 * two text fields on the event thread, and presses the default button. It then waits for page 1 in
 * the ReportAlbum and checks that the last query carried the entered user and the auth value from
 * the prompt. The test is skipped when there is no display.
 */
package com.torvevia.priterio.viewer.applet.dialogs;

import static com.torvevia.priterio.viewer.applet.Gui.find;
import static com.torvevia.priterio.viewer.applet.Gui.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.dranetor.ReportViewer.ReportViewer;
import com.torvevia.priterio.viewer.applet.Gui;
import com.torvevia.priterio.viewer.applet.ReportAlbum;
import com.torvevia.priterio.viewer.core.PageServer;
import com.torvevia.priterio.viewer.core.PageStreams;

import java.awt.Window;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

/**
 * A server's prompt for a CMS logon brings up the dialog, and the answers go back with the
 * request. (The engine stand-in has no CMS; its database logons and parameter prompts are tested
 * in the sdk module.)
 */
class UserDataPrompterTest {
	@Test
	void answersTheServersPrompt() throws Exception {
		Gui.assumeDisplay();
		// The first reply asks for a logon; secEnterprise, from the second record, is the value
		// the final query must carry as cmsauth.
		byte[] prompt = new PageStreams()
			.record(519, PageStreams.value().utf8("cms.example").utf8("guest"))
			.record(520, PageStreams.value().utf8("secEnterprise").utf8("Enterprise"))
			.serverError(54, "Log on to the CMS.")
			.toByteArray();
		// Both replies are registered for get_pg:1 and served in turn: the prompt first, then the
		// page for every later request.
		try (PageServer server = new PageServer()
				.reply("get_pg:1", prompt)
				.reply("get_pg:1", new PageStreams().page(1, 1, true, 0, "West", "Alpha 100").toByteArray())) {
			ReportViewer viewer = new ReportViewer();
			JFrame frame = Gui.show(viewer);
			Gui.onEdt(() -> {
				// init and start run on the event thread because the viewer is a Swing component
				// shown in a frame.
				viewer.init(new String[] {"ReportName=" + server.url("sales"), "HasGroupTree=false"}, null, null, null);
				viewer.start();
			});
			waitFor("prompt dialog", () -> promptDialog() != null);
			UserDataDialog dialog = promptDialog();
			// The card holds the CMS user and password.
			List<JTextField> fields = Gui.findAll(dialog, JTextField.class);
			Gui.onEdt(() -> {
				fields.get(0).setText("admin");
				fields.get(1).setText("secret");
				// Pressing the default button submits the answers, and the next get_pg:1 request
				// receives the page reply.
				dialog.getRootPane().getDefaultButton().doClick();
			});
			ReportAlbum album = find(viewer, ReportAlbum.class);
			waitFor("page after the prompt", () -> album.getCurPageN() == 1);
			// The last recorded query is the one sent with the answers.
			String query = server.queries.lastElement();
			assertEquals("admin", PageServer.parameter(query, "cmsuser"));
			assertEquals("secEnterprise", PageServer.parameter(query, "cmsauth"));
			// Disposes the frame before try-with-resources closes the server.
			Gui.onEdt(frame::dispose);
		}
	}

	/**
	 * Scans every window for a showing UserDataDialog and returns null until one appears, which
	 * waitFor polls for.
	 */
	private static UserDataDialog promptDialog() {
		for (Window window : Window.getWindows()) {
			if (window instanceof UserDataDialog && window.isShowing())
				return (UserDataDialog) window;
		}
		return null;
	}
}
