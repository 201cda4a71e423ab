package com.torvevia.sdk.erom.jrc;

import com.dranetor.sdk.occa.report.application.ReportClientDocument;
import com.dranetor.sdk.occa.report.application.ReportSaveAsOptions;
import com.dranetor.sdk.occa.report.data.ConnectionInfo;
import com.dranetor.sdk.occa.report.data.DBField;
import com.dranetor.sdk.occa.report.data.FieldValueType;
import com.dranetor.sdk.occa.report.data.Table;
import com.dranetor.sdk.occa.report.data.TableLinks;
import com.dranetor.sdk.occa.report.lib.PropertyBag;

import java.io.File;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Test helper: a report made through the SDK on the engine stand-in, on a Derby table of
 * customers (Alpha USA 100, Beta France 200, Gamma USA 300), grouped by country, showing each
 * customer's name and sales.
 */
public final class SalesReport {
	/**
	 * An in-memory Derby database: nothing is kept on disk and it lasts until the JVM ends, so
	 * each run starts with none.
	 */
	public static final String URL = "jdbc:derby:memory:sales";

	private SalesReport() {
	}

	/** Creates the database once per run. */
	public static void createDatabase() throws SQLException {
		createDatabase(URL);
	}

	/** Creates the database at the URL once per run. */
	public static synchronized void createDatabase(String url) throws SQLException {
		// Connecting without create=true throws when no database exists at the URL, which is the
		// sign to create and fill it. Synchronized keeps two callers from both creating the table.
		try {
			DriverManager.getConnection(url).close();
		} catch (SQLException missing) {
			try (Statement s = DriverManager.getConnection(url + ";create=true").createStatement()) {
				s.execute("CREATE TABLE Customer (Name VARCHAR(40), Country VARCHAR(20), Sales DOUBLE)");
				s.execute("INSERT INTO Customer VALUES ('Alpha', 'USA', 100), ('Beta', 'France', 200), ('Gamma', 'USA', 300)");
			}
		}
	}

	/** Makes the report and saves it as name.rpt in the folder; returns its file. */
	public static File save(File folder, String name) throws Exception {
		createDatabase();
		return save(folder, name, URL);
	}

	/** The same on the customers of the database at the URL, made with createDatabase. */
	public static File save(File folder, String name, String url) throws Exception {
		ReportClientDocument document = ReportClientDocument.createReport();
		Table table = new Table();
		table.setName("CUSTOMER");
		// This alias must match the table alias of the fields and the {Customer.…} formulas below.
		table.setAlias("Customer");
		PropertyBag logon = new PropertyBag();
		logon.put("Connection URL", url);
		logon.put("Database Class Name", "org.apache.derby.jdbc.EmbeddedDriver");
		PropertyBag attributes = new PropertyBag();
		attributes.put("Database DLL", "crdb_jdbc.dll");
		attributes.put("QE_LogonProperties", logon);
		ConnectionInfo connection = new ConnectionInfo();
		connection.setAttributes(attributes);
		table.setConnectionInfo(connection);
		for (String field : new String[] {"Name", "Country", "Sales"}) {
			DBField dbField = new DBField();
			dbField.setName(field);
			dbField.setTableAlias("Customer");
			// Sales is a DOUBLE column, while Name and Country are VARCHAR.
			dbField.setType(field.equals("Sales") ? FieldValueType.numberField : FieldValueType.stringField);
			table.getDataFields().add(dbField);
		}
		document.getDatabaseController().addTable(table, (TableLinks) null);
		// Grouped by country, France holds Beta and USA holds Alpha and Gamma.
		document.getDataDefController().getGroupController().add(-1, "{Customer.Country}");
		document.getReportDefController().getReportObjectController().add("{Customer.Name}");
		document.getReportDefController().getReportObjectController().add("{Customer.Sales}");
		// Overwriting lets a test save again under the same name in the same folder.
		document.saveAs(name, folder.getPath(), ReportSaveAsOptions._overwriteExisting);
		document.close();
		return new File(folder, name + ".rpt");
	}
}
