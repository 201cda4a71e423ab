/*
 * Opens a freshly saved sales report in a temporary directory and edits it through the data
 * definition controllers. The tests cover formulas, summaries, sorts, filters, groups, parameters
 * and custom functions. Each edit is checked on the definition and on the rendered first page,
 * read as UTF-8 text, and several edits are then undone and redone through the document's undo
 * manager. Other tests check that the controllers refuse duplicate or invalid names, formulas that
 * do not parse, and parameter ranges whose subscript does not fit the parameter.
 */
package com.dranetor.sdk.occa.report.application;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dranetor.client.helper.SDKResourceManager;
import com.dranetor.sdk.occa.report.data.CustomFunction;
import com.dranetor.sdk.occa.report.data.ExpressionValue;
import com.dranetor.sdk.occa.report.data.FieldRangeFilterItem;
import com.dranetor.sdk.occa.report.data.FieldValueType;
import com.dranetor.sdk.occa.report.data.FormulaField;
import com.dranetor.sdk.occa.report.data.IGroup;
import com.dranetor.sdk.occa.report.data.IDataDefinition;
import com.dranetor.sdk.occa.report.data.IField;
import com.dranetor.sdk.occa.report.data.ISummaryField;
import com.dranetor.sdk.occa.report.data.ParameterField;
import com.dranetor.sdk.occa.report.data.SelectionOperation;
import com.dranetor.sdk.occa.report.data.Sort;
import com.dranetor.sdk.occa.report.data.SortDirection;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.sdk.occa.report.lib.ReportSDKFormulaFieldException;
import com.dranetor.sdk.occa.report.lib.ReportSDKParameterFieldException;
import com.dranetor.sdk.occa.report.reportsource.PageRequestContext;
import com.torvevia.sdk.erom.jrc.SalesReport;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The data definition is edited through the controllers, and the edits are undone and redone. */
class DataDefControllerTest
{
    @TempDir
    Path dir;

    /**
     * Renders the page for a default request and decodes it as UTF-8 so tests can search it for
     * names. ReportDefControllerTest uses it too.
     */
    static String page(ReportClientDocument document) throws Exception
    {
        return new String(document.getReportSource().getPage(new PageRequestContext()).readAllBytes(), StandardCharsets.UTF_8);
    }

    @Test
    void editsTheDataDefinitionAndUndoesAndRedoesTheEdits() throws Exception
    {
        // Each test writes its own copy of the sales report into the JUnit temporary directory.
        File file = SalesReport.save(dir.toFile(), "sales");
        ReportClientDocument document = ReportClientDocument.openReport(file);
        DataDefController controller = document.getDataDefController();
        // The definition is fetched once, and the size checks below read it after the edits, so it
        // reflects what the controllers changed.
        IDataDefinition definition = controller.getDataDefinition();
        controller.getFormulaFieldController().add(formula("Bonus", "{Customer.Sales} * 2"));
        ISummaryField total = controller.createSummaryFieldFromFormulaForm("Sum({Customer.Sales}, {Customer.Country})", 0);
        controller.getSummaryFieldController().add(-1, total);
        Sort sort = new Sort();
        sort.setSortField(definition.getResultFields().getField(1));
        sort.setDirection(SortDirection.descendingOrder);
        controller.getRecordSortController().add(-1, sort);
        // Bonus is Sales * 2, so this keeps rows with Sales over 150: Gamma passes and Alpha does
        // not.
        controller.getRecordFilterController().setFormulaText("{@Bonus} > 300");
        controller.getGroupFilterController().setFormulaText("Sum({Customer.Sales}, {Customer.Country}) > 150");
        assertEquals(1, definition.getFormulaFields().size());
        assertEquals(1, definition.getSummaryFields().size());
        assertEquals("{@Bonus} > 300", document.getRecordSelectionFormula());
        String page = page(document);
        // The page text is the failure message, so a failing run shows what was rendered.
        assertTrue(page.contains("Gamma") && !page.contains("Alpha"), page);

        // Undo goes newest first, so the group filter goes first, then the record filter, which
        // leaves an empty selection formula.
        document.getUndoManager().undo();
        document.getUndoManager().undo();
        assertEquals("", document.getRecordSelectionFormula());
        assertTrue(page(document).contains("Alpha"));
        // One redo brings back only the record filter; the group filter stays undone.
        document.getUndoManager().redo();
        assertEquals("{@Bonus} > 300", document.getRecordSelectionFormula());
        assertFalse(page(document).contains("Alpha"));
        document.close();
    }

    /** Removing a group is undone and redone on the engine too: the pages follow each step. */
    @Test
    void undoesAndRedoesTheRemovalOfAGroup() throws Exception
    {
        ReportClientDocument document = ReportClientDocument.openReport(SalesReport.save(dir.toFile(), "sales"));
        // Removing group 0, the country group, drops France from the page; undo and redo must
        // repeat this on the engine.
        document.getDataDefController().getGroupController().remove(0);
        assertFalse(page(document).contains("France"));
        document.getUndoManager().undo();
        // Undo puts back a group whose condition field is still Country.
        assertEquals("{Customer.Country}", document.getDataDefinition().getGroups().getGroup(0).getConditionField().getFormulaForm());
        assertTrue(page(document).contains("France"));
        document.getUndoManager().redo();
        assertEquals(0, document.getDataDefinition().getGroups().size());
        assertFalse(page(document).contains("France"));
        document.close();
    }

    /** A group turned descending and a record sort's new direction re-order the pages; undo puts the group back. */
    @Test
    void modifiesAGroupAndASortDirection() throws Exception
    {
        ReportClientDocument document = ReportClientDocument.openReport(SalesReport.save(dir.toFile(), "sales"));
        DataDefController controller = document.getDataDefController();
        // The group is deep-cloned so the sort change below stays off the definition until modify
        // applies it.
        IGroup group = (IGroup) controller.getDataDefinition().getGroups().getGroup(0).clone(true);
        group.getSort().setDirection(SortDirection.descendingOrder);
        controller.getGroupController().modify(0, group);
        // A descending group puts USA before France; undo brings back the ascending order with
        // France first.
        assertTrue(page(document).indexOf("USA") < page(document).indexOf("France"));
        document.getUndoManager().undo();
        assertTrue(page(document).indexOf("France") < page(document).indexOf("USA"));

        Sort sort = new Sort();
        sort.setSortField(controller.getDataDefinition().getResultFields().getField(0));
        // A new sort on field 0 sorts ascending when no direction is set, so Alpha comes before
        // Gamma; modifySortDirection on index 0 then flips it.
        controller.getRecordSortController().add(-1, sort);
        assertTrue(page(document).indexOf("Alpha") < page(document).indexOf("Gamma"));
        controller.getRecordSortController().modifySortDirection(0, SortDirection.descendingOrder);
        assertTrue(page(document).indexOf("Gamma") < page(document).indexOf("Alpha"));
        document.close();
    }

    /** A custom function's name passes when it is free; one that a function has, or that is no name, is refused. */
    @Test
    void checksCustomFunctionNames() throws Exception
    {
        ReportClientDocument document = ReportClientDocument.openReport(SalesReport.save(dir.toFile(), "sales"));
        CustomFunctionController functions = document.getCustomFunctionController();
        CustomFunction twice = new CustomFunction();
        twice.setName("Twice");
        twice.setText("Function (numberVar x) x * 2");
        functions.add(twice);
        functions.checkCustomFunctionName("Half");
        // "twice" differs from the added "Twice" only in case and is still refused; "UpperCase" is
        // refused although this test never adds it; "2 x" is not a valid name.
        for (String name : new String[] {"twice", "UpperCase", "2 x"})
        {
            assertThrows(ReportSDKException.class, () -> functions.checkCustomFunctionName(name), name);
        }
        document.close();
    }

    static FormulaField formula(String name, String text)
    {
        FormulaField formula = new FormulaField();
        formula.setName(name);
        formula.setText(text);
        return formula;
    }

    /** A formula field's name is unique, and a formula that does not parse is reported by the check. */
    @Test
    void refusesADuplicateFormulaNameAndReportsAFormulaThatDoesNotParse() throws Exception
    {
        ReportClientDocument document = ReportClientDocument.openReport(SalesReport.save(dir.toFile(), "sales"));
        FormulaFieldController formulas = document.getDataDefController().getFormulaFieldController();
        formulas.add(formula("Bonus", "{Customer.Sales} * 2"));
        // Reusing the name Bonus throws, even though the formula text differs.
        assertThrows(ReportSDKFormulaFieldException.class, () -> formulas.add(formula("Bonus", "1")));
        // check returns the error as text rather than throwing; it begins with the localized
        // parse-error message in the document's product locale.
        String error = formulas.check(formula("Broken", "{Customer.Sales} *"));
        assertTrue(error.startsWith(SDKResourceManager.getString("Error_FormulaParseError", document.getProductLocale())), error);
        document.close();
    }

    /** A range on a parameter takes a subscript only for a multi-value parameter, and a multi-value one needs it for a less-than. */
    @Test
    void refusesARangeWhoseParameterSubscriptDoesNotFitTheParameter() throws Exception
    {
        ReportClientDocument document = ReportClientDocument.openReport(SalesReport.save(dir.toFile(), "sales"));
        DataDefController controller = document.getDataDefController();
        // Field 1 of the first table is the Country field.
        IField country = document.getDatabase().getTables().getTable(0).getDataFields().getField(1);
        for (String name : new String[] {"Country", "Countries"})
        {
            ParameterField parameter = new ParameterField();
            parameter.setName(name);
            parameter.setType(FieldValueType.stringField);
            // Only "Countries" takes multiple values, so only it may carry a subscript.
            parameter.setAllowMultiValue(name.equals("Countries"));
            controller.getParameterFieldController().add(parameter);
        }
        // A subscript on the single-value parameter is refused with a parameter-field exception.
        assertThrows(ReportSDKParameterFieldException.class, () -> controller.getRecordFilterController().addItem(-1, range(country, SelectionOperation.equal, "{?Country}[1]")));
        // A less-than against the multi-value parameter without a subscript is refused, with the
        // resource message for a missing subscript.
        ReportSDKException error = assertThrows(ReportSDKException.class, () -> controller.getRecordFilterController().addItem(-1, range(country, SelectionOperation.lessThan, "{?Countries}")));
        assertEquals(SDKResourceManager.getString("Error_ArrayNeedsSubscript", document.getProductLocale()), error.getMessage());
        document.close();
    }

    /**
     * Builds a range filter item on the given field with a single expression value as its operand.
     */
    static FieldRangeFilterItem range(IField field, SelectionOperation operation, String expression)
    {
        FieldRangeFilterItem item = new FieldRangeFilterItem();
        item.setRangeField(field);
        item.setOperation(operation);
        ExpressionValue value = new ExpressionValue();
        value.setExpression(expression);
        item.getValues().add(value);
        return item;
    }
}
