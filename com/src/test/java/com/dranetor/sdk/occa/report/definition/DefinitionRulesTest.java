/*
 * Checks that a cross-tab's format is reshaped from its definition, both when groups or summaries
 * change and after XML loading or when a new definition is set. It also checks that a field object
 * takes its date and number format from its value type and locale, that ReportObjects.setSize
 * fills with new objects of the given class, and that a chart title is translatable only once its
 * graphic holds one. The fixtures come from ReportDefinitionTest's static crossTab(), chart() and
 * field().
 */
package com.dranetor.sdk.occa.report.definition;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.data.FieldValueType;
import com.dranetor.sdk.occa.report.data.Group;
import com.dranetor.sdk.occa.report.definition.visualization.GraphicInstance;
import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

import java.util.Locale;

import org.junit.jupiter.api.Test;

/**
 * The rules the layout edits rest on: a cross-tab's format follows its definition, a field's
 * format follows its value type and locale, and chart titles live in the chart's graphic.
 */
class DefinitionRulesTest
{
    private static Group group(String fieldName)
    {
        Group group = new Group();
        // Each group's condition is a string field with the given name.
        group.setConditionField(ReportDefinitionTest.field(fieldName, FieldValueType.stringField));
        return group;
    }

    @Test
    void crossTabFormatFollowsItsDefinitionAlsoAfterLoading() throws Exception
    {
        CrossTabObject crossTab = ReportDefinitionTest.crossTab();
        crossTab.getCrossTabDefinition().getColumnGroups().add(group("Orders.Year"));
        // one format per group plus the grand total, a cell per row, column and summary
        assertTrue(crossTab.getCrossTabFormat().getSummaryCell(1, 1, 0) instanceof FieldObject);
        // Column format 1 belongs to the added group and carries one summary label, matching the
        // single summary field.
        assertEquals(1, crossTab.getCrossTabFormat().getColumnFormat(1).getNumGroupSummaryLabels());

        CrossTabObject loaded = (CrossTabObject) XMLSerializationHelper.convertToIXML(XMLSerializationHelper.convertToString(crossTab));
        assertTrue(loaded.hasContent(crossTab));
        loaded.getCrossTabDefinition().getRowGroups().add(group("Customer.City"));
        // Adding a row group to the loaded copy also grows its format, so row index 2 now exists;
        // the format keeps in step after loading too.
        assertTrue(loaded.getCrossTabFormat().getSummaryCell(2, 1, 0) instanceof FieldObject);

        crossTab.getCrossTabDefinition().getSummaryFields().remove(0);
        // With the summary field removed, not even cell (0,0,0) exists, and the group summary
        // label count drops to 0.
        assertThrows(ReportSDKIndexOutOfBoundsException.class, () -> crossTab.getCrossTabFormat().getSummaryCell(0, 0, 0));
        assertEquals(0, crossTab.getCrossTabFormat().getRowFormat(1).getNumGroupSummaryLabels());
    }

    @Test
    void crossTabFormatFollowsANewDefinition()
    {
        CrossTabObject crossTab = new CrossTabObject();
        // The format is built before any definition is set, so setting the definition afterwards
        // must reshape a format that already exists.
        crossTab.getCrossTabFormat();
        // A deep clone keeps the new cross-tab from sharing its definition with the fixture.
        crossTab.setCrossTabDefinition((ICrossTabDefinition) ReportDefinitionTest.crossTab().getCrossTabDefinition().clone(true));
        assertTrue(crossTab.getCrossTabFormat().getSummaryCell(1, 0, 0) instanceof FieldObject);
        assertEquals(1, crossTab.getCrossTabFormat().getRowFormat(1).getNumGroupSummaryLabels());
    }

    @Test
    void fieldFormatFollowsTheValueTypeAndLocale()
    {
        FieldObject date = new FieldObject();
        // With the German locale, dates come out day, month, year with "." as the separator.
        date.setFieldValueType(FieldValueType.dateField, Locale.GERMANY);
        DateFieldFormat german = (DateFieldFormat) date.getFieldFormat().getDateFormat();
        assertSame(DateOrder.dayMonthYear, german.getDateOrder());
        assertEquals(".", german.getFirstSeparator());

        date.setFieldValueType(FieldValueType.dateField, Locale.US);
        // A second call with the US locale keeps the format that is already set, so the US
        // defaults are checked on a DateFieldFormat built directly.
        assertSame(german, date.getFieldFormat().getDateFormat(), "a format already set is kept");
        DateFieldFormat us = new DateFieldFormat(Locale.US);
        assertSame(DateOrder.monthDayYear, us.getDateOrder());
        assertEquals("/", us.getSecondSeparator());
        assertFalse(us.hasContent(german));

        FieldObject amount = new FieldObject();
        amount.setFieldValueType(FieldValueType.numberField, Locale.US);
        // A number field under the US locale starts with 2 decimal places.
        assertEquals(2, amount.getFieldFormat().getNumericFormat().getNDecimalPlaces());
        assertSame(FieldValueType.numberField, amount.getFieldValueType());
    }

    @Test
    void reportObjectsAreResizedWithNewObjectsOfTheGivenClass()
    {
        ReportObjects labels = new ReportObjects();
        // Growing the list to 2 adds TextObjects, and shrinking it to 1 drops the extra one.
        labels.setSize(2, TextObject.class);
        assertTrue(labels.getReportObject(1) instanceof TextObject);
        labels.setSize(1, TextObject.class);
        assertEquals(1, labels.size());
    }

    @Test
    void chartTitlesAreTranslatableOnlyWhenSetInTheGraphic()
    {
        ChartObject plain = new ChartObject();
        plain.setGraphicInstance(GraphicInstance.createGraphicInstance("businessgraphics/vertical_bar"));
        // A chart made only from a graphic type has no title among its translatable string ids.
        assertFalse(plain.getTranslatableStringIds().contains(TranslatableStringId.BW_ChartTitle));

        ChartObject chart = ReportDefinitionTest.chart();
        assertTrue(chart.getTranslatableStringIds().contains(TranslatableStringId.BW_ChartTitle));
        // After the graphic turns into a pie, the title text set by the fixture can still be read.
        chart.getGraphicInstance().cvomTurnTo("businessgraphics/pie");
        assertEquals("Sales by region", chart.getTranslatableString(TranslatableStringId.BW_ChartTitle));
    }
}
