/*
 * Tests browsing a database through a connection. The sales database is created, and a connection
 * manager for the in-process server hands out an explorer for its first connection type. Logon
 * properties are passed to the explorer, and then the connection is opened. Catalogs, a catalog's
 * children, a table's fields and type, and a field's values are read through the explorer, which
 * stays open until closeConnection.
 */
package com.dranetor.sdk.occa.report.application;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dranetor.sdk.occa.report.data.CatalogItems;
import com.dranetor.sdk.occa.report.data.CatalogType;
import com.dranetor.sdk.occa.report.data.ConnectionType;
import com.dranetor.sdk.occa.report.data.Fields;
import com.dranetor.sdk.occa.report.data.IField;
import com.dranetor.sdk.occa.report.data.IParameterFieldDiscreteValue;
import com.dranetor.sdk.occa.report.data.Table;
import com.dranetor.sdk.occa.report.data.Values;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.sdk.occa.report.lib.Strings;
import com.torvevia.sdk.erom.jrc.SalesReport;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.jupiter.api.Test;

/** A data source's catalogs, tables and fields are browsed through a connection. */
class ConnectionExplorerTest
{
    /**
     * Collects the name of each catalog item in index order, so the result can be compared with a
     * List or searched with contains; an empty collection gives an empty list.
     */
    static List<String> names(CatalogItems items)
    {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < items.size(); i++)
        {
            names.add(items.get(i).getName());
        }
        return names;
    }

    @Test
    void browsesTheCatalogsTablesAndFieldsOfAConnection() throws Exception
    {
        SalesReport.createDatabase();
        ConnectionManager manager = new ConnectionManager("inproc:jrc", Locale.ENGLISH);
        // Only the first listed connection type is used, and the logon properties below give it a
        // JDBC URL and the embedded Derby driver class.
        ConnectionType jdbc = manager.getAvailableConnectionTypes().get(0);
        ConnectionExplorer explorer = manager.newConnection("Sales", jdbc);
        PropertyBag logon = new PropertyBag();
        logon.put("Connection URL", SalesReport.URL);
        logon.put("Database Class Name", "org.apache.derby.jdbc.EmbeddedDriver");
        // The logon properties are handed over before openConnection, and isConnectionOpen then
        // confirms the connection is open.
        explorer.processConnectionUI(logon);
        explorer.openConnection();
        assertTrue(explorer.isConnectionOpen());

        assertTrue(names(explorer.getCatalogItems()).contains("APP"));
        Strings app = new Strings();
        app.add("APP");
        // The catalog path is a list of names; with the single name APP, its children are its
        // tables, here just CUSTOMER.
        assertEquals(List.of("CUSTOMER"), names(explorer.getCatalogItemChildren(app)));
        Table customer = new Table();
        // The table is named with its catalog prefix, APP.CUSTOMER, and given the alias Customer,
        // which isTableAliasUnique below reports as not unique.
        customer.setName("APP.CUSTOMER");
        customer.setAlias("Customer");
        Fields<IField> fields = explorer.getTableFields(customer);
        // Field index 1 is the table's second column, COUNTRY.
        assertEquals("COUNTRY", fields.getField(1).getName());
        assertEquals(CatalogType.table, explorer.getCatalogType(customer));
        assertFalse(explorer.isTableAliasUnique("Customer"));
        // At most 10 values are asked for; two come back, France first, so each country is listed
        // once.
        Values countries = explorer.browseFieldValues(customer, fields.getField(1), 10);
        assertEquals("France", ((IParameterFieldDiscreteValue) countries.get(0)).getValue());
        assertEquals(2, countries.size());
        // The explorer is closed so the connection does not outlive the test.
        explorer.closeConnection();
    }
}
