/*
 * Builds a report layout with text, field, box, line, picture, chart and cross-tab objects in two
 * areas, then checks that it keeps its content through XML and through cloning.
 * XMLSerializationHelper turns the layout into a string and loads a new object from it. Sameness
 * is judged with hasContent, checked in both directions, and single objects are reached by
 * findObjectByName. The chart and style tests round-trip single objects the same way. The clone
 * test changes deep parts of a copy and expects the original to stay unchanged.
 */
package com.dranetor.sdk.occa.report.definition;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.data.DBField;
import com.dranetor.sdk.occa.report.data.FieldValueType;
import com.dranetor.sdk.occa.report.data.Group;
import com.dranetor.sdk.occa.report.data.SummaryField;
import com.dranetor.sdk.occa.report.data.SummaryOperation;
import com.dranetor.sdk.occa.report.definition.visualization.CVOMUtils;
import com.dranetor.sdk.occa.report.definition.visualization.GraphicInstance;
import com.dranetor.sdk.occa.report.lib.ByteArray;

import java.util.Locale;

import org.junit.jupiter.api.Test;

/**
 * A report layout with every kind of report object is kept as XML, cloned and compared.
 */
class ReportDefinitionTest
{
    /**
     * Builds a field with only its name and value type set; the cross-tab uses it for both its row
     * group and its summarized field.
     */
    static DBField field(String name, FieldValueType type)
    {
        DBField field = new DBField();
        field.setName(name);
        field.setType(type);
        return field;
    }

    /**
     * Builds a cross-tab with one row group on a string field and one sum over a currency field;
     * after loading, the XML test expects exactly one row group.
     */
    static CrossTabObject crossTab()
    {
        CrossTabObject crossTab = new CrossTabObject();
        crossTab.setName("SalesGrid");
        Group row = new Group();
        row.setConditionField(field("Customer.Region", FieldValueType.stringField));
        crossTab.getCrossTabDefinition().getRowGroups().add(row);
        CrossTabSummary summary = new CrossTabSummary();
        SummaryField sum = new SummaryField();
        sum.setSummarizedField(field("Orders.Amount", FieldValueType.currencyField));
        sum.setOperation(SummaryOperation.sum);
        summary.setSummaryField(sum);
        crossTab.getCrossTabDefinition().getSummaryFields().add(summary);
        return crossTab;
    }

    /**
     * Sets the chart title as a translatable string keyed by BW_ChartTitle; both the XML test and
     * the clone test read it back under that key.
     */
    static ChartObject chart()
    {
        ChartObject chart = new ChartObject();
        chart.setName("SalesChart");
        chart.setGraphicInstance(GraphicInstance.createGraphicInstance("businessgraphics/vertical_bar"));
        CVOMUtils.setPropertyValue(chart.getGraphicInstance(), "root/title", "autotext", Boolean.FALSE);
        chart.setTranslatableString(TranslatableStringId.BW_ChartTitle, "Sales by region");
        return chart;
    }

    /**
     * Points each object's section name at this section before adding it, so every object records
     * where it sits. Every section gets height 1440.
     */
    private static Section section(String name, AreaSectionKind kind, IReportObject... objects)
    {
        Section section = new Section();
        section.setName(name);
        section.setKind(kind);
        section.setHeight(1440);
        for (IReportObject object : objects)
        {
            object.setSectionName(name);
            section.getReportObjects().add(object);
        }
        return section;
    }

    /**
     * Builds an area holding exactly one section, of the same kind as the area.
     */
    private static Area area(String name, AreaSectionKind kind, Section section)
    {
        Area area = new Area();
        area.setName(name);
        area.setKind(kind);
        area.getSections().add(section);
        return area;
    }

    /**
     * Puts the title, frame, logo, chart and cross-tab in header section RHa, and the amount field
     * and rule in detail section Da. The box's end section is RHa and the line's is Da, each
     * matching the section it is placed in.
     */
    static ReportDefinition report()
    {
        TextObject title = new TextObject("Sales report");
        title.setName("Title");
        title.setWidth(4000);
        FieldObject amount = new FieldObject();
        amount.setName("Amount");
        amount.setDataSourceName("{Orders.Amount}");
        // Sets a currency type for the US locale. After loading, the field is expected to have a
        // numeric format, and the clone test changes that format's decimal places.
        amount.setFieldValueType(FieldValueType.currencyField, Locale.US);
        BoxObject box = new BoxObject();
        box.setName("Frame");
        box.setRight(5000);
        box.setBottom(600);
        box.setEndSectionName("RHa");
        LineObject line = new LineObject();
        line.setName("Rule");
        line.setRight(5000);
        line.setEndSectionName("Da");
        PictureObject logo = new PictureObject();
        logo.setName("Logo");
        logo.setPictureData(new ByteArray(new byte[] {(byte) 0x89, 'P', 'N', 'G'}));
        logo.setPictureType(PictureType.png);

        ReportDefinition report = new ReportDefinition();
        report.getAreas().add(area("ReportHeaderArea", AreaSectionKind.reportHeader,
            section("RHa", AreaSectionKind.reportHeader, title, box, logo, chart(), crossTab())));
        report.getAreas().add(area("DetailArea", AreaSectionKind.detail,
            section("Da", AreaSectionKind.detail, amount, line)));
        return report;
    }

    @Test
    void savesTheLayoutAsXmlAndLoadsItBackWithEqualContent() throws Exception
    {
        ReportDefinition report = report();

        String xml = XMLSerializationHelper.convertToString(report);
        // Loads a new object from the saved text; the cast relies on the root element coming back
        // as a ReportDefinition.
        ReportDefinition loaded = (ReportDefinition) XMLSerializationHelper.convertToIXML(xml);

        assertNotSame(report, loaded);
        // Checking hasContent in both directions makes a property present on only one side fail at
        // least one of the checks.
        assertTrue(report.hasContent(loaded));
        assertTrue(loaded.hasContent(report));
        FieldObject amount = (FieldObject) loaded.findObjectByName("Amount");
        assertEquals("{Orders.Amount}", amount.getDataSourceName());
        assertNotNull(amount.getFieldFormat().getNumericFormat());
        CrossTabObject crossTab = (CrossTabObject) loaded.findObjectByName("SalesGrid");
        assertEquals(1, crossTab.getCrossTabDefinition().getRowGroups().size());
        // The cross-tab's format must still give a summary cell after loading, not only its
        // definition.
        assertNotNull(crossTab.getCrossTabFormat().getSummaryCell(1, 0, 0));
        assertEquals("Sales by region",
            ((ChartObject) loaded.findObjectByName("SalesChart")).getTranslatableString(TranslatableStringId.BW_ChartTitle));
    }

    @Test
    void aChartKeepsItsAxisSettingsThroughXml() throws Exception
    {
        ChartObject chart = chart();
        // The settings are changed on the style the chart returns, then the whole chart is saved.
        IChartStyle style = chart.getChartStyle();
        style.setGroupAxisGridLine(GridType.major);
        style.setDataAxisGridLine(GridType.none);
        style.setEnableDataAxisAutoRange(false);
        style.setDataAxisMinValue(10.0);
        style.setDataAxisMaxValue(500.0);
        style.setDataAxisNumberFormat(NumberFormat.twoDecimal);

        IChartStyle loaded = ((ChartObject) XMLSerializationHelper.convertToIXML(XMLSerializationHelper.convertToString(chart))).getChartStyle();

        // assertSame on the enum-like values checks that loading gives back the shared constants,
        // not new instances of equal value.
        assertSame(GridType.major, loaded.getGroupAxisGridLine());
        assertSame(GridType.none, loaded.getDataAxisGridLine());
        assertFalse(loaded.getEnableDataAxisAutoRange());
        assertEquals(10.0, loaded.getDataAxisMinValue());
        assertEquals(500.0, loaded.getDataAxisMaxValue());
        assertSame(NumberFormat.twoDecimal, loaded.getDataAxisNumberFormat());
    }

    @Test
    void aParagraphKeepsItsVerticalAlignmentThroughXml() throws Exception
    {
        Paragraph paragraph = new Paragraph();
        paragraph.setVerticalAlignment(Alignment.bottom);

        // A paragraph is saved and loaded on its own, as the root object of the XML.
        Paragraph loaded = (Paragraph) XMLSerializationHelper.convertToIXML(XMLSerializationHelper.convertToString(paragraph));

        assertSame(Alignment.bottom, loaded.getVerticalAlignment());
    }

    @Test
    void clonesTheLayoutAndComparesItByContent()
    {
        ReportDefinition report = report();
        // clone(true) copies deeply: changing the copy's chart title must make the two differ,
        // while the original keeps its title.
        ReportDefinition copy = (ReportDefinition) report.clone(true);
        assertTrue(copy.hasContent(report));

        ((ChartObject) copy.findObjectByName("SalesChart")).setTranslatableString(TranslatableStringId.BW_ChartTitle, "Other");
        assertFalse(copy.hasContent(report));
        assertEquals("Sales by region",
            ((ChartObject) report.findObjectByName("SalesChart")).getTranslatableString(TranslatableStringId.BW_ChartTitle));

        // Takes a fresh clone, so the title change above cannot cause the next mismatch; this time
        // only the decimal places of the nested numeric format differ.
        copy = (ReportDefinition) report.clone(true);
        ((FieldObject) copy.findObjectByName("Amount")).getFieldFormat().getNumericFormat().setNDecimalPlaces(4);
        assertFalse(copy.hasContent(report));
    }
}
