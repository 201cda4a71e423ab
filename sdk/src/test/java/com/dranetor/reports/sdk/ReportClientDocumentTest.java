/*
 * Each test saves a fresh sales report in a temporary folder, sometimes prepares it through the
 * engine's own ReportClientDocument, then opens it through the facade and checks reads and edits.
 * Page text is read through page, and pushed rows, moved tables and linked subreports show up in
 * it. The last test pins the open and close life cycle, including recovery after a failed open.
 */
package com.dranetor.reports.sdk;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dranetor.sdk.occa.report.data.FieldDisplayNameType;
import com.dranetor.sdk.occa.report.data.FieldValueType;
import com.dranetor.sdk.occa.report.data.IField;
import com.dranetor.sdk.occa.report.data.IParameterField;
import com.dranetor.sdk.occa.report.data.IParameterFieldDiscreteValue;
import com.dranetor.sdk.occa.report.data.ITable;
import com.dranetor.sdk.occa.report.data.ParameterField;
import com.dranetor.sdk.occa.report.definition.ISection;
import com.dranetor.sdk.occa.report.definition.SubreportLink;
import com.dranetor.sdk.occa.report.definition.SubreportLinks;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.sdk.occa.report.reportsource.PageRequestContext;
import com.torvevia.sdk.erom.jrc.SalesReport;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The 002 facade over a report made through the SDK on the engine stand-in. */
class ReportClientDocumentTest
{
    @TempDir
    Path dir;

    /** A saved report is opened and its data definition, database and record selection formula are read. */
    @Test
    void opensAndReadsAReport() throws Exception
    {
        File file = SalesReport.save(dir.toFile(), "sales");
        // The engine's document, not the facade, adds a number parameter and a formula that uses
        // it, then saves so the facade sees both on disk.
        com.dranetor.sdk.occa.report.application.ReportClientDocument editor = com.dranetor.sdk.occa.report.application.ReportClientDocument.openReport(file);
        ParameterField minimum = new ParameterField();
        minimum.setName("Minimum");
        minimum.setType(FieldValueType.numberField);
        editor.getDataDefController().getParameterFieldController().add(minimum);
        editor.setRecordSelectionFormula("{Customer.Sales} >= {?Minimum}");
        editor.save();
        editor.close();

        ReportClientDocument document = new ReportClientDocument();
        document.open(file.getPath(), 0);
        assertTrue(document.isOpen());
        // Parameter fields come through the facade's data definition wrapper; the only one here is
        // Minimum.
        IField parameter = (IField) document.getDataDefController().getDataDefinition().getParameterFields().get(0);
        assertEquals("Minimum", parameter.getName());
        assertEquals("{Customer.Sales} >= {?Minimum}", document.getRecordSelectionFormula());
        // The first table of the sales report has the alias Customer, which is the alias the
        // setDataSource calls below replace.
        assertEquals("Customer", document.getDatabaseController().getDatabase().getTables().getTable(0).getAlias());
        document.close();
        assertFalse(document.isOpen());
    }

    /** A row of customer data as a Java object. */
    public static class Customer
    {
        private final String name;
        private final String country;
        private final double sales;

        public Customer(String name, String country, double sales)
        {
            this.name = name;
            this.country = country;
            this.sales = sales;
        }

        public String getName() { return name; }
        public String getCountry() { return country; }
        public double getSales() { return sales; }
        /**
         * No field stands behind this getter; as an is-getter it gives the pushed table a boolean
         * column Active, which is true only for sales above 100.
         */
        public boolean isActive() { return sales > 100; }
    }

    static String page(ReportClientDocument document) throws Exception
    {
        // Reads the page that a default PageRequestContext asks for, as UTF-8 text, so tests can
        // search it for names.
        return new String(document.getReportSource().getPage(new PageRequestContext()).readAllBytes(), StandardCharsets.UTF_8);
    }

    /**
     * A table's data is replaced by Java objects, and the database is verified; then the table
     * is moved to another table of the same shape, whose rows the pages read.
     */
    @Test
    void pushesJavaObjectsIntoATableAndMovesIt() throws Exception
    {
        File file = SalesReport.save(dir.toFile(), "sales");
        ReportClientDocument document = new ReportClientDocument();
        document.open(file.getPath(), 0);
        // Two rows replace the table's data: Delta with 400 in sales and Epsilon with 50, so Delta
        // is active and Epsilon is not.
        document.getDatabaseController().setDataSource(Arrays.asList(new Customer("Delta", "Spain", 400), new Customer("Epsilon", "Spain", 50)),
            Customer.class, "Customer", "Customer");
        // The database is verified after the push and before its fields are read.
        document.verifyDatabase();
        ITable pushed = document.getDatabaseController().getDatabase().getTables().getTable(0);
        assertEquals(FieldValueType.booleanField, pushed.getDataFields().findField("Active", FieldDisplayNameType.fieldName, null).getType());
        String page = page(document);
        // No Alpha on the page shows that only the pushed rows are read.
        assertTrue(page.contains("Delta") && page.contains("Spain") && !page.contains("Alpha"), page);

        try (Connection connection = DriverManager.getConnection(SalesReport.URL))
        {
            // Derby creates the schema Moved on its first CREATE TABLE, and the columns match the
            // report's Customer table.
            connection.createStatement().execute("CREATE TABLE Moved.Customer (Name VARCHAR(40), Country VARCHAR(20), Sales DOUBLE)");
            connection.createStatement().execute("INSERT INTO Moved.Customer VALUES ('Zeta', 'Peru', 70)");
        }
        ITable customer = document.getDatabaseController().getDatabase().getTables().getTable(0);
        ITable moved = (ITable) customer.clone(true);
        // Upper case, because Derby stores unquoted names such as Moved.Customer in upper case.
        moved.setName("MOVED.CUSTOMER");
        // A clone of the current table, with only its name changed, becomes the table's new
        // location.
        document.getDatabaseController().setTableLocation(customer, moved);
        page = page(document);
        // Zeta from Peru, inserted above, replaces the pushed rows on the page.
        assertTrue(page.contains("Zeta") && page.contains("Peru") && !page.contains("Delta"), page);
        document.close();
    }

    /**
     * A subreport is imported and linked, its linked parameter's value set from the main
     * report; through the facade its parameter and formula are read and its formula set.
     */
    @Test
    void importsAndEditsASubreport() throws Exception
    {
        File detail = SalesReport.save(dir.toFile(), "detail");
        File file = SalesReport.save(dir.toFile(), "sales");
        com.dranetor.sdk.occa.report.application.ReportClientDocument main = com.dranetor.sdk.occa.report.application.ReportClientDocument.openReport(file);
        // The subreport goes into the first section of the report footer.
        ISection footer = main.getReportDefController().getReportDefinition().getReportFooterArea().getSections().getSection(0);
        main.getSubreportController().importSubreport("Detail", detail.getPath(), footer);
        SubreportLink link = new SubreportLink();
        link.setMainReportFieldName("{Customer.Country}");
        link.setSubreportFieldName("{Customer.Country}");
        SubreportLinks links = new SubreportLinks();
        links.add(link);
        // Linking Customer.Country of the main report to the same field of the subreport gives the
        // subreport a parameter, which the next line sets by its name.
        main.getSubreportController().setSubreportLinks("Detail", links);
        main.getDataDefController().getParameterFieldController().setCurrentValue("Detail", "Pm-Customer.Country", "USA");
        main.save();
        main.close();

        ReportClientDocument document = new ReportClientDocument();
        document.open(file.getPath(), 0);
        // The saved subreport shows through the facade under the name Detail.
        assertEquals("Detail", document.getSubreportController().getSubreportNames().getString(0));
        ISubreportClientDocument subreport = document.getSubreportController().getSubreport("Detail");
        IParameterField pm = (IParameterField) subreport.getDataDefController().getDataDefinition().getParameterFields().get(0);
        assertEquals(FieldValueType.stringField, pm.getType());
        assertEquals("USA", ((IParameterFieldDiscreteValue) pm.getCurrentValues().get(0)).getValue());
        String linked = subreport.getRecordSelectionFormula();
        // The link put a comparison of Country with a parameter into the subreport's formula; the
        // exact parameter name is not checked.
        assertTrue(linked.contains("{Customer.Country} = {?"), linked);
        subreport.setRecordSelectionFormula(linked + " and {Customer.Sales} > 150");
        // Fetched again, the subreport shows the edited formula, so a wrapper forwards edits and
        // holds no copy of its own.
        assertEquals(linked + " and {Customer.Sales} > 150", document.getSubreportController().getSubreport("Detail").getRecordSelectionFormula());
        document.close();
    }

    /** A table's data is replaced by the rows of a JDBC result set. */
    @Test
    void pushesTheRowsOfAJDBCResultSetIntoATable() throws Exception
    {
        File file = SalesReport.save(dir.toFile(), "sales");
        ReportClientDocument document = new ReportClientDocument();
        document.open(file.getPath(), 0);
        try (Connection connection = DriverManager.getConnection(SalesReport.URL);
            ResultSet france = connection.createStatement().executeQuery("SELECT Name, Country, Sales FROM Customer WHERE Country = 'France'"))
        {
            document.getDatabaseController().setDataSource(france, "Customer", "Customer");
        }
        String page = page(document);
        assertTrue(page.contains("Beta") && !page.contains("Gamma"), page);
        document.close();
    }

    /** The facade opens a report again after a close, and after an open that failed. */
    @Test
    void opensAgainAfterACloseAndAfterAFailedOpen() throws Exception
    {
        File file = SalesReport.save(dir.toFile(), "sales");
        ReportClientDocument document = new ReportClientDocument();
        document.open(file.getPath(), 0);
        document.close();
        document.open(file.getPath(), 0);
        document.close();
        // Opening a missing file throws ReportSDKException and must leave the document closed and
        // reusable.
        assertThrows(ReportSDKException.class, () -> document.open(new File(dir.toFile(), "missing.rpt").getPath(), 0));
        assertFalse(document.isOpen());
        // A later open of a good file still succeeds after the failure.
        document.open(file.getPath(), 0);
        assertTrue(document.isOpen());
        document.close();
    }
}
