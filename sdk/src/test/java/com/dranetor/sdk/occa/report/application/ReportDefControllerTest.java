/*
 * Opens a freshly saved sales report and edits its layout through the report definition
 * controllers. The tests add a section with a text object, move and remove the object, build a
 * cross-tab with a row group and a summary, and turn a chart into a pie. Objects are looked up by
 * name after each edit, and the saved report is reopened to confirm the changes were kept. The
 * last test needs no document: it builds a change-group action on a cross-tab object directly and
 * reads the modified object the action carries.
 */
package com.dranetor.sdk.occa.report.application;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dranetor.sdk.occa.report.data.DBField;
import com.dranetor.sdk.occa.report.data.FieldValueType;
import com.dranetor.sdk.occa.report.data.Fields;
import com.dranetor.sdk.occa.report.data.Group;
import com.dranetor.sdk.occa.report.data.IField;
import com.dranetor.sdk.occa.report.data.SummaryField;
import com.dranetor.sdk.occa.report.data.SummaryOperation;
import com.dranetor.sdk.occa.report.definition.AreaSectionKind;
import com.dranetor.sdk.occa.report.definition.ChartObject;
import com.dranetor.sdk.occa.report.definition.ChartStyleType;
import com.dranetor.sdk.occa.report.definition.ChartType;
import com.dranetor.sdk.occa.report.definition.CrossTabObject;
import com.dranetor.sdk.occa.report.definition.CrossTabSummary;
import com.dranetor.sdk.occa.report.definition.ICrossTabDefinition;
import com.dranetor.sdk.occa.report.definition.ICrossTabObject;
import com.dranetor.sdk.occa.report.definition.ICrossTabSummary;
import com.dranetor.sdk.occa.report.definition.IReportObject;
import com.dranetor.sdk.occa.report.definition.ISection;
import com.dranetor.sdk.occa.report.definition.ITextObject;
import com.dranetor.sdk.occa.report.definition.Section;
import com.dranetor.sdk.occa.report.definition.TextObject;
import com.torvevia.sdk.erom.jrc.SalesReport;

import java.io.File;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The layout is edited through the report definition's controllers. */
class ReportDefControllerTest
{
    @TempDir
    Path dir;

    @Test
    void addsASectionWithATextObjectMovesAndRemovesIt() throws Exception
    {
        File file = SalesReport.save(dir.toFile(), "sales");
        ReportClientDocument document = ReportClientDocument.openReport(file);
        ReportDefController controller = document.getReportDefController();
        Section section = new Section();
        section.setName("Banner");
        section.setKind(AreaSectionKind.reportHeader);
        // The new section is appended to the report header area.
        controller.getReportSectionController().add(section, controller.getReportDefinition().getReportHeaderArea(), -1);
        TextObject title = new TextObject("Sales by country");
        title.setName("Title");
        // The title is placed by looking up the new section by its name, "Banner".
        controller.getReportObjectController().add(title, controller.findSectionByName("Banner"), -1);
        // The deep clone is the new state for modify; the object in the report keeps its old
        // position until modify applies the clone.
        ITextObject moved = (ITextObject) ((ITextObject) controller.findObjectByName("Title")).clone(true);
        moved.setLeft(720);
        controller.getReportObjectController().modify(controller.findObjectByName("Title"), moved);
        assertTrue(DataDefControllerTest.page(document).contains("Sales by country"));
        // Saving, closing and reopening the same file shows that the section and the move were
        // written to the report.
        document.save();
        document.close();

        document = ReportClientDocument.openReport(file);
        controller = document.getReportDefController();
        IReportObject saved = controller.findObjectByName("Title");
        assertEquals("Banner", saved.getSectionName());
        assertEquals(720, saved.getLeft());
        // Removing the reopened object takes its text off the page.
        controller.getReportObjectController().remove(saved);
        assertFalse(DataDefControllerTest.page(document).contains("Sales by country"));
        document.close();
    }

    /** A cross-tab is added and given a row group and a summary; the engine keeps them in the saved report. */
    @Test
    void addsACrossTabWithARowGroupAndASummary() throws Exception
    {
        File file = SalesReport.save(dir.toFile(), "sales");
        ReportClientDocument document = ReportClientDocument.openReport(file);
        ReportDefController controller = document.getReportDefController();
        CrossTabObjectController crossTabs = controller.getReportObjectController().getCrossTabObjectController();
        ISection footer = controller.getReportDefinition().getReportFooterArea().getSections().getSection(0);
        // Only the name is kept; the cross-tab is looked up by that name again before each later
        // call.
        String name = crossTabs.addEmptyCrossTab(footer, 0, 0, -1).getName();
        Fields<IField> fields = document.getDatabase().getTables().getTable(0).getDataFields();
        Group country = new Group();
        // Field 1 of the first table is Country, which the reopened row group reads back as
        // {Customer.Country}.
        country.setConditionField(fields.getField(1));
        crossTabs.addRow((ICrossTabObject) controller.findObjectByName(name), country, -1);
        SummaryField total = new SummaryField();
        total.setSummarizedField(fields.getField(2));
        total.setOperation(SummaryOperation.sum);
        CrossTabSummary summary = new CrossTabSummary();
        summary.setSummaryField(total);
        // The cross-tab is looked up again after addRow rather than reused from before.
        crossTabs.addSummary((ICrossTabObject) controller.findObjectByName(name), summary, -1);
        document.save();
        document.close();

        document = ReportClientDocument.openReport(file);
        ICrossTabDefinition saved = ((ICrossTabObject) document.getReportDefController().findObjectByName(name)).getCrossTabDefinition();
        assertEquals("{Customer.Country}", saved.getRowGroups().getGroup(0).getConditionField().getFormulaForm());
        assertEquals(1, saved.getSummaryFields().size());
        document.close();
    }

    /** A chart changed to Pie reads Pie on the client too, from the chart the engine sends back. */
    @Test
    void modifiesAChartToPie() throws Exception
    {
        ReportClientDocument document = ReportClientDocument.openReport(SalesReport.save(dir.toFile(), "sales"));
        ReportDefController controller = document.getReportDefController();
        ChartObject chart = new ChartObject();
        chart.setName("Chart");
        chart.getChartDefinition().setChartType(ChartType.detail);
        controller.getReportObjectController().add(chart, controller.getReportDefinition().getReportFooterArea().getSections().getSection(0), -1);
        ChartObject pie = (ChartObject) ((ChartObject) controller.findObjectByName("Chart")).clone(true);
        pie.getChartStyle().setType(ChartStyleType.pie);
        controller.getReportObjectController().modify(controller.findObjectByName("Chart"), pie);
        // The type is read from the object found after modify, which is the chart the engine sent
        // back.
        assertSame(ChartStyleType.pie, ((ChartObject) controller.findObjectByName("Chart")).getChartStyle().getType());
        document.close();
    }

    /** Replacing a cross-tab's row group points a percentage summary taken of that group at the new group. */
    @Test
    void changingARowGroupRepointsAPercentageSummaryOfIt()
    {
        // Built without a report: the action's result is read straight from the object model.
        CrossTabObject crossTab = new CrossTabObject();
        crossTab.getCrossTabDefinition().getRowGroups().add(group("Country"));
        SummaryField percentage = new SummaryField();
        percentage.setSummarizedField(field("Sales"));
        percentage.setOperation(SummaryOperation.sum);
        percentage.setPercentageSummary(true);
        // The percentage's second group is a separate Group instance on the same Country field as
        // the row group.
        percentage.setSecondGroupForPercentage(group("Country"));
        CrossTabSummary summary = new CrossTabSummary();
        summary.setSummaryField(percentage);
        crossTab.getCrossTabDefinition().getSummaryFields().add(summary);

        ChangeCrossTabGroupAction action = new ChangeCrossTabGroupAction(crossTab, true, 0, group("Name"));
        // The action holds its modified cross-tab in newBag under the key
        // "ModifyGeneric_NewObject".
        ICrossTabSummary changed = ((ICrossTabObject) action.newBag.get("ModifyGeneric_NewObject")).getCrossTabDefinition().getSummaryFields().getSummary(0);
        // The new condition field's formula form combines the table alias with the field name,
        // giving {Customer.Name}.
        assertEquals("{Customer.Name}", ((SummaryField) changed.getSummaryField()).getSecondGroupForPercentage().getConditionField().getFormulaForm());
    }

    static Group group(String name)
    {
        Group group = new Group();
        group.setConditionField(field(name));
        return group;
    }

    /**
     * Builds an unconnected field on the Customer alias: Sales is numeric and every other name is
     * a string.
     */
    static DBField field(String name)
    {
        DBField field = new DBField();
        field.setName(name);
        field.setTableAlias("Customer");
        field.setType(name.equals("Sales") ? FieldValueType.numberField : FieldValueType.stringField);
        return field;
    }
}
