/*
 * Builds a report document with one table, a field and an index, a parameter, a formula, a record
 * filter, a group and a sum summary. The tests check that it survives an XML round trip and a deep
 * clone, and that hasContent notices changes to the copy's data definition. The last test shows
 * that the definition's summary fields are drawn from its result fields.
 */
package com.dranetor.sdk.occa.report.document;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.data.DBField;
import com.dranetor.sdk.occa.report.data.Database;
import com.dranetor.sdk.occa.report.data.DataDefinition;
import com.dranetor.sdk.occa.report.data.FieldValueType;
import com.dranetor.sdk.occa.report.data.FormulaField;
import com.dranetor.sdk.occa.report.data.Group;
import com.dranetor.sdk.occa.report.data.IParameterField;
import com.dranetor.sdk.occa.report.data.IParameterFieldDiscreteValue;
import com.dranetor.sdk.occa.report.data.Index;
import com.dranetor.sdk.occa.report.data.ParameterField;
import com.dranetor.sdk.occa.report.data.SummaryField;
import com.dranetor.sdk.occa.report.data.SummaryOperation;
import com.dranetor.sdk.occa.report.data.Table;

import org.junit.jupiter.api.Test;

/**
 * A report document kept across calls as XML and compared after a copy, with the data
 * definition that opening a saved report reads.
 */
class ReportDocumentTest
{
    private static ReportDocument document()
    {
        Table orders = new Table();
        orders.setName("Orders");
        orders.setAlias("Orders");
        DBField amount = new DBField();
        amount.setName("Amount");
        // The table alias ties the Amount field to the Orders table.
        amount.setTableAlias("Orders");
        amount.setType(FieldValueType.currencyField);
        orders.getDataFields().add(amount);
        Index index = new Index();
        index.setName("ByAmount");
        // The index lists the same DBField instance that the table holds as a data field.
        index.getFields().add(amount);
        orders.getIndexes().add(index);
        Database database = new Database();
        database.getTables().add(orders);

        DataDefinition definition = new DataDefinition();
        ParameterField limit = new ParameterField();
        limit.setName("Limit");
        limit.setType(FieldValueType.numberField);
        // The current value is passed as the double 100.0 and read back after loading as Double
        // 100.0.
        limit.getCurrentValues().add(100.0);
        definition.getParameterFields().add(limit);
        FormulaField formula = new FormulaField();
        formula.setName("Tax");
        formula.setText("{Orders.Amount} * 0.1");
        definition.getFormulaFields().add(formula);
        // The filter refers to the parameter by its formula form, {?Limit}.
        definition.getRecordFilter().setFreeEditingText("{Orders.Amount} > {?Limit}");
        Group byAmount = new Group();
        byAmount.setConditionField(amount);
        definition.getGroups().add(byAmount);
        SummaryField total = new SummaryField();
        total.setSummarizedField(amount);
        total.setOperation(SummaryOperation.sum);
        // The summary points at the group as it is stored in the definition. After loading, the
        // test expects that same instance, so the link is restored rather than duplicated.
        total.setGroup(definition.getGroups().getGroup(0));
        // The summary is added only as a result field; getSummaryFields still reports it.
        definition.getResultFields().add(total);

        ReportDocument document = new ReportDocument();
        document.setName("Orders.rpt");
        document.setDatabase(database);
        document.setDataDefinition(definition);
        // These options and the summary info are set away from their defaults, so that loading can
        // be seen to keep them.
        document.getReportOptions().setEnableBrowseDistinctData(false);
        document.getSummaryInfo().setAuthor("Sales");
        return document;
    }

    @Test
    void aReportDocumentRoundTripsThroughTheXMLSerialization() throws Exception
    {
        ReportDocument document = document();

        ReportDocument loaded = (ReportDocument) XMLSerializationHelper.convertToIXML(XMLSerializationHelper.convertToString(document));

        assertNotSame(document, loaded);
        assertTrue(document.hasContent(loaded));
        IParameterField limit = loaded.getDataDefinition().getParameterFields().get(0);
        assertEquals("{?Limit}", limit.getFormulaForm());
        assertEquals(Double.valueOf(100.0), ((IParameterFieldDiscreteValue) limit.getCurrentValues().getValue(0)).getValue());
        assertFalse(loaded.getReportOptions().getEnableBrowseDistinctData());
        assertEquals("ByAmount", ((Table) loaded.getDatabase().getTables().get(0)).getIndexes().getIndex(0).getName());
        assertEquals(1, loaded.getDataDefinition().getSummaryFields().size());
        assertSame(SummaryOperation.sum, loaded.getDataDefinition().getSummaryFields().get(0).getOperation());
        // assertSame checks that the loaded summary shares its group object with the loaded group
        // list.
        assertSame(loaded.getDataDefinition().getGroups().getGroup(0), loaded.getDataDefinition().getSummaryFields().get(0).getGroup());
    }

    @Test
    void aDeepCopyComparesEqualUntilItsDataDefinitionChanges()
    {
        ReportDocument document = document();
        ReportDocument copy = (ReportDocument) document.clone(true);
        assertTrue(document.hasContent(copy));

        // Only the copy's filter text changes, yet the documents stop comparing equal.
        copy.getDataDefinition().getRecordFilter().setFreeEditingText("{Orders.Amount} > 0");
        assertFalse(document.hasContent(copy));

        copy = (ReportDocument) document.clone(true);
        // A fresh clone is used, so this difference comes only from the extra parameter value; the
        // original still holds one value, because the clone copied the value list.
        copy.getDataDefinition().getParameterFields().get(0).getCurrentValues().add(200.0);
        assertFalse(document.hasContent(copy));
    }

    @Test
    void aDeepCopyKeepsTheReportOptions()
    {
        ReportDocument document = document();
        // The option is set false before cloning, so the copy shows that report options are copied
        // too.
        document.getReportOptions().setShowTriggeredAlerts(false);
        ReportDocument copy = (ReportDocument) document.clone(true);
        assertFalse(copy.getReportOptions().getShowTriggeredAlerts());
    }

    @Test
    void theSummaryFieldsFollowTheResultFields()
    {
        DataDefinition definition = (DataDefinition) document().getDataDefinition();
        assertEquals(1, definition.getSummaryFields().size());

        SummaryField count = new SummaryField();
        count.setSummarizedField(new DBField());
        count.setOperation(SummaryOperation.count);
        // Adding a SummaryField raises the summary count, while the plain DBField added after it
        // is left out.
        definition.getResultFields().add(count);
        definition.getResultFields().add(new DBField());

        assertEquals(2, definition.getSummaryFields().size());
        // The summary list holds the added object itself, in the position it was added.
        assertSame(count, definition.getSummaryFields().get(1));
    }
}
