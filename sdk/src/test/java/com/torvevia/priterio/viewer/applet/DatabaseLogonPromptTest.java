package com.torvevia.priterio.viewer.applet;

import static com.torvevia.priterio.viewer.applet.Gui.find;
import static com.torvevia.priterio.viewer.applet.Gui.waitFor;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dranetor.ReportViewer.ReportViewer;
import com.dranetor.sdk.occa.report.application.ReportClientDocument;
import com.dranetor.sdk.occa.report.data.FieldValueType;
import com.dranetor.sdk.occa.report.data.ParameterField;
import com.torvevia.priterio.viewer.core.ReportPage;
import com.torvevia.sdk.erom.jrc.PageServer;
import com.torvevia.sdk.erom.jrc.SalesReport;

import java.awt.Window;
import java.io.File;
import java.nio.file.Path;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JTextField;

import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/**
 * A report on a database that asks for a user and password, selecting by a parameter, from
 * the engine stand-in's page server and through the SDK: the logon dialog comes back after a
 * wrong password, the right one opens the data, and the parameter's value selects the rows.
 */
class DatabaseLogonPromptTest {
	/**
	 * An in-memory Derby database. It lives only as long as the JVM, and its name is reused by
	 * every run.
	 */
	private static final String URL = "jdbc:derby:memory:secured";

	@TempDir
	Path dir;

	@ParameterizedTest
	@ValueSource(booleans = {true, false})
	void logsOnAndAnswersThePrompt(boolean http) throws Exception {
		Gui.assumeDisplay();
		// The database is created and filled while it still accepts any user.
		SalesReport.createDatabase(URL + ";user=sa;password=pw");
		try (Statement s = DriverManager.getConnection(URL + ";user=sa;password=pw").createStatement()) {
			// The user and password are defined before authentication is required, so the sa
			// connection keeps working.
			s.execute("CALL SYSCS_UTIL.SYSCS_SET_DATABASE_PROPERTY('derby.user.sa', 'pw')");
			s.execute("CALL SYSCS_UTIL.SYSCS_SET_DATABASE_PROPERTY('derby.authentication.provider', 'BUILTIN')");
			s.execute("CALL SYSCS_UTIL.SYSCS_SET_DATABASE_PROPERTY('derby.connection.requireAuthentication', 'true')");
		}
		try {
			// The properties take effect when the database boots again. A Derby shutdown reports
			// success by throwing, which is why the exception is ignored.
			DriverManager.getConnection(URL + ";user=sa;password=pw;shutdown=true");
		} catch (SQLException shutDown) {
		}
		// The saved report holds the URL without a user or password, so the viewer has to ask for
		// them.
		File file = SalesReport.save(dir.toFile(), "secured", URL);
		ReportClientDocument report = ReportClientDocument.openReport(file);
		ParameterField country = new ParameterField();
		country.setName("Country");
		country.setType(FieldValueType.stringField);
		// The parameter has no current value, so the viewer prompts for it.
		report.getDataDefController().getParameterFieldController().add(country);
		report.setRecordSelectionFormula("{Customer.Country} = {?Country}");
		report.save();
		report.close();

		PageServer server = new PageServer(0, dir.toFile()).start();
		ReportViewer viewer = new ReportViewer();
		JFrame frame = Gui.show(viewer);
		try {
			// Over HTTP the report comes from the page server. Otherwise it comes by file name
			// through the SDK.
			String reportName = http ? "http://127.0.0.1:" + server.getPort() + "/secured" : file.getPath();
			Gui.onEdt(() -> {
				viewer.init(new String[] {"ReportName=" + reportName}, null, null, null);
				viewer.start();
			});
			// The logon dialog: user and password; then again after a wrong password; then the value.
			JDialog dialog = answer(null, "sa", "wrong");
			// Passing the previous dialog makes the wait hold out for the dialog shown after the
			// wrong password.
			dialog = answer(dialog, "sa", "pw");
			answer(dialog, "France");
			ReportAlbum album = find(viewer, ReportAlbum.class);
			waitFor("page after the prompt", () -> album.getCurPageN() == 1 && !album.jobsAreActive());
			ReportPage page = find(album, GroupPanel.class).getDocument().findPage(null, 1, false, false, true, true);
			// Only the French customer Beta may appear, not Alpha.
			assertTrue(page.findString("Beta", 0) != null && page.findString("Alpha", 0) == null);
		} finally {
			Gui.onEdt(frame::dispose);
			server.stop();
		}
	}

	/** Fills the next prompt dialog's fields with the texts and confirms it. */
	private static JDialog answer(JDialog previous, String... texts) throws Exception {
		// The dialog is compared by identity. A dialog object that is reused for the next prompt
		// would never count as new.
		waitFor("prompt dialog", () -> promptDialog() != null && promptDialog() != previous);
		JDialog dialog = promptDialog();
		List<JTextField> fields = Gui.findAll(dialog, JTextField.class);
		Gui.onEdt(() -> {
			// Texts fill the fields in their order; more texts than fields throws.
			for (int i = 0; i < texts.length; i++)
				fields.get(i).setText(texts[i]);
			dialog.getRootPane().getDefaultButton().doClick();
		});
		return dialog;
	}

	/** The viewer's prompt dialog: the dialog with text fields. */
	private static JDialog promptDialog() {
		// Returns the first showing dialog that has text fields, or null while there is none.
		for (Window window : Window.getWindows()) {
			if (window instanceof JDialog && window.isShowing() && !Gui.findAll(window, JTextField.class).isEmpty())
				return (JDialog) window;
		}
		return null;
	}
}
