/*
 * Reads LOV rows from a saved sales report in two ways. The first adds a parameter with a dynamic
 * list to the report and walks a proxy cursor bound to the report source; it checks filtering,
 * sort order and a hierarchical list's levels. The second builds cascading levels over a copy of
 * the report's tables and fetches one level's rows with the values chosen at another level. It
 * also checks that no temporary lov_ report remains in the system temp directory and that a level
 * on a missing field is refused.
 */
package com.torvevia.reports.crprompting;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dranetor.sdk.occa.report.application.ReportClientDocument;
import com.dranetor.sdk.occa.report.data.DBField;
import com.dranetor.sdk.occa.report.data.DynamicLOVFactory;
import com.dranetor.sdk.occa.report.data.FieldValueType;
import com.dranetor.sdk.occa.report.data.ParameterField;
import com.dranetor.sdk.occa.report.data.IQueryDefinition;
import com.dranetor.sdk.occa.report.data.QueryDefinition;
import com.dranetor.sdk.occa.report.data.TableJoins;
import com.dranetor.sdk.occa.report.data.Tables;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;
import com.torvevia.lov.FilterType;
import com.torvevia.lov.ILOVContext;
import com.torvevia.lov.ILOVCursor;
import com.torvevia.lov.ILOVNode;
import com.torvevia.lov.ILOVRowset;
import com.torvevia.lov.LOVField;
import com.torvevia.lov.ILOVInfo;
import com.torvevia.lov.LOVInfoFactory;
import com.torvevia.lov.SortOrder;
import com.torvevia.prompting.objectmodel.common.IPromptValue;
import com.torvevia.prompting.objectmodel.common.PromptValueType;
import com.torvevia.reports.crlov.ReportLOVDataSource;
import com.torvevia.reports.crlov.ReportLOVObject;
import com.torvevia.sdk.erom.jrc.SalesReport;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.xml.sax.Attributes;

/** The rows of a list of values come from the report's data: a parameter's list through the report source, and a cascading list through its own report on the in-process engine. */
class ReportLOVRowsTest
{
    @TempDir
    Path dir;

    /**
     * Builds an unconnected field on the Customer alias with the given name and type.
     */
    static DBField field(String name, FieldValueType type)
    {
        DBField field = new DBField();
        field.setTableAlias("Customer");
        field.setName(name);
        field.setType(type);
        return field;
    }

    /** The cursor over a list of values of a new parameter of the report. */
    static ILOVCursor cursor(ReportClientDocument document, String name, ILOVInfo lov) throws Exception
    {
        ParameterField parameter = new ParameterField();
        parameter.setName(name);
        parameter.setType(FieldValueType.stringField);
        parameter.setLOVInfo(lov);
        // The parameter must belong to the report before its list can be fetched through the
        // report source.
        document.getDataDefController().getParameterFieldController().add(parameter);

        ProxyLOV proxy = new ProxyLOV(LOVInfoFactory.makeLOVMetadata(lov, 1000, false, false));
        // Binds the proxy to this document's report source; the cursor then asks for the rowset by
        // the list's UUID, with an empty report name.
        proxy.setRSInfoForLOV(new CRPromptFactory.RSInfoForLOV(document.getReportSource(), null));
        return proxy.getCursor(CRPromptFactory.makeLOVRowsetDescription("", lov.getUUID(), () -> true, null, null));
    }

    /**
     * Collects the value column as strings from the first row to the end, then returns to the
     * first row so callers can read the top row's state.
     */
    static List<String> values(ILOVCursor cursor) throws Exception
    {
        List<String> values = new ArrayList<String>();
        for (cursor.moveFirst(); !cursor.isEOF(); cursor.moveNext())
            values.add(((IPromptValue.IString) cursor.getCurrentRow().getValueFromValueColumn()).getStringValue());
        cursor.moveFirst();
        return values;
    }

    @Test
    void listOfValuesRowsComeFromTheReportsData() throws Exception
    {
        ReportClientDocument document = ReportClientDocument.openReport(SalesReport.save(dir.toFile(), "sales"));
        // Only countries with Sales over 150 qualify, listed once each in ascending order: France,
        // USA.
        ILOVInfo lov = DynamicLOVFactory.makeDynamicLOVWithValueOnly(field("Country", FieldValueType.stringField), SortOrder.Ascending, "{Customer.Sales} > 150");
        assertEquals(List.of("France", "USA"), values(cursor(document, "Country", lov)));
        document.close();
    }

    /** The rows follow the list's sort (its description, descending); a hierarchical list comes level by level, its hierarchy column holding each row's parent. */
    @Test
    void listOfValuesRowsComeInTheListsOrderAndLevels() throws Exception
    {
        ReportClientDocument document = ReportClientDocument.openReport(SalesReport.save(dir.toFile(), "sales"));
        DBField name = field("Name", FieldValueType.stringField);
        // The description column holds Sales and the sort on column 1 is descending, so names come
        // back by falling sales: Gamma, Beta, Alpha.
        ILOVInfo bySales = DynamicLOVFactory.makeDynamicLOVwithValueAndDescription(name, field("Sales", FieldValueType.numberField), false,
            List.of(LOVInfoFactory.makeSort(1, SortOrder.Descending)), null);
        assertEquals(List.of("Gamma", "Beta", "Alpha"), values(cursor(document, "BySales", bySales)));

        List<ILOVInfo.IDBFieldColumn> columns = new ArrayList<ILOVInfo.IDBFieldColumn>();
        for (String column : new String[] {"Name", "Country"})
            columns.add(LOVInfoFactory.makeDBFieldColumn(UUID.randomUUID(), column, PromptValueType.string, true, false, "Customer", column, 40, 0, false));
        // A descending sort on column 0 with Country as the hierarchy column gives a top level of
        // countries, USA before France.
        ILOVInfo byCountry = LOVInfoFactory.makeDynamicLOVInfo(UUID.randomUUID(), columns, 0, List.of(LOVInfoFactory.makeSort(0, SortOrder.Descending)), 1);
        ILOVCursor.IHierarchical countries = (ILOVCursor.IHierarchical) cursor(document, "ByCountry", byCountry);
        assertEquals(List.of("USA", "France"), values(countries));
        // The cursor is back on USA: a parent row that has children and cannot be selected.
        assertTrue(countries.getCurrentHasChildren() && !countries.getCurrentCanSelect());
        ILOVCursor.IHierarchical usa = countries.getCurrentChildren();
        // USA's children are its customers, descending by name; as leaves they can be selected but
        // have no children.
        assertEquals(List.of("Gamma", "Alpha"), values(usa));
        assertTrue(!usa.getCurrentHasChildren() && usa.getCurrentCanSelect());
        document.close();
    }

    /**
     * Builds one cascading level: a field named both plainly and in {Customer.Field} form, its
     * CUID, the levels it depends on and its query.
     */
    private static ReportLOVObject level(String field, UUID cuid, List<UUID> dependents, IQueryDefinition query)
    {
        LOVField lovField = new LOVField();
        lovField.putName(field);
        lovField.putUniqueName("{Customer." + field + "}");
        ReportLOVObject level = new ReportLOVObject();
        level.putCUID(cuid);
        level.putField(lovField);
        level.putDependentCUIDs(dependents);
        level.putQueryDefinition(query);
        return level;
    }

    /**
     * Lists the names of files beginning with lov_ in the system temporary directory.
     */
    static Set<String> temporaryReports()
    {
        return Set.of(new File(System.getProperty("java.io.tmpdir")).list((folder, name) -> name.startsWith("lov_")));
    }

    /** A level's rows follow the values chosen at the others; a level with no chosen values adds nothing to the filter, and no temporary report stays behind; a level whose field is not in the tables is refused. */
    @Test
    void cascadingListOfValuesReadsTheReportsDatabase() throws Exception
    {
        // Taken before any work so it can be compared at the end to show nothing was left behind.
        Set<String> reports = temporaryReports();
        ReportClientDocument document = ReportClientDocument.openReport(SalesReport.save(dir.toFile(), "sales"));
        QueryDefinition query = new QueryDefinition();
        // The tables are deep-cloned so the query still has them after the document closes.
        query.setTables((Tables) document.getDatabaseController().getDatabase().getTables().clone(true));
        query.setTableJoins(new TableJoins());
        document.close();
        UUID countryLevel = UUID.randomUUID(), nameLevel = UUID.randomUUID();
        ReportLOVDataSource dataSource = new ReportLOVDataSource();
        // The Name level depends on the Country level, so choices at Country filter the names.
        dataSource.putLOVObjects(List.of(level("Country", countryLevel, List.of(), query), level("Name", nameLevel, List.of(countryLevel), query)));
        ILOVNode usa = new ILOVNode()
        {
            public String getName() { return "Country"; }
            public void putName(String name) { }
            // The second value, which contains a double quote, matches no country, so only USA's
            // customers are returned.
            public List<String> getFieldValues() { return List.of("USA", "Can\"ada"); }
            public void putFieldValues(List<String> values) { }
            public FilterType getFilterType() { return FilterType.EQUAL_TO; }
            public void putFilterType(FilterType type) { }
            public UUID getCUID() { return countryLevel; }
            public void putCUID(UUID cuid) { }
            // The serialization methods below do nothing; the data source only reads the node's
            // name, values, filter type and CUID.
            public Object createMember(String e, Attributes a, XMLSerializationContext c, Map<Object, Object> m, boolean[] l) { return null; }
            public void readElement(String e, String v, Attributes a, Map<Object, Object> m) { }
            public void startElement(String e, Map<Object, Object> m, Attributes a) { }
            public void endElement(String e, Map<Object, Object> m) { }
            public void save(XMLWriter w, XMLSerializationContext c) { }
            public void save(XMLWriter w, String t, XMLSerializationContext c) { }
            public void saveContents(XMLWriter w, XMLSerializationContext c) { }
        };
        ILOVContext names = new ILOVContext()
        {
            public UUID getFetchLOVUUID() { return nameLevel; }
            public List<ILOVNode> getLOVNodes() { return List.of(usa); }
        };

        // moveNext is called before each row, so the loop reads column 1 of every row and stops at
        // the end.
        ILOVRowset rowset = dataSource.getLOVRowset(names);
        List<String> rows = new ArrayList<String>();
        while (rowset.moveNext())
            rows.add(rowset.getString(1));
        assertEquals(List.of("Alpha", "Gamma"), rows);

        // A node for the Name level with no values; every method other than getFieldValues and
        // getCUID returns null.
        ILOVNode anyName = (ILOVNode) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {ILOVNode.class},
            (proxy, method, arguments) -> method.getName().equals("getFieldValues") ? List.of() : method.getName().equals("getCUID") ? nameLevel : null);
        rowset = dataSource.getLOVRowset(new ILOVContext()
        {
            public UUID getFetchLOVUUID() { return nameLevel; }
            // The Name node with no values comes first, yet the rows match those of the first
            // fetch, so it adds nothing to the filter.
            public List<ILOVNode> getLOVNodes() { return List.of(anyName, usa); }
        });
        rows.clear();
        while (rowset.moveNext())
            rows.add(rowset.getString(1));
        assertEquals(List.of("Alpha", "Gamma"), rows);
        assertEquals(reports, temporaryReports());

        // a level whose field the query's tables lack is refused
        dataSource.putLOVObjects(List.of(level("Region", nameLevel, List.of(), query)));
        // The replacement level keeps the Name level's CUID, so the names context still fetches it
        // and meets the missing Region field.
        assertThrows(IllegalArgumentException.class, () -> dataSource.getLOVRowset(names));
    }
}
