/*
 * Tests formula checking and the formula language service of a document opened on the saved sales
 * report. checkFormula returns the errors in a formula field's text, empty when the formula is
 * valid. The field's value type is read after a successful check. getFunctions is narrowed by a
 * filter's syntax and, when set, its name, and getKeywords lists the words of one syntax. The
 * second test shows type mismatches reported by checkFormula and a filter that names a single
 * function.
 */
package com.dranetor.sdk.occa.report.application;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dranetor.sdk.occa.report.data.FieldValueType;
import com.dranetor.sdk.occa.report.data.FormulaField;
import com.dranetor.sdk.occa.report.data.FormulaSyntax;
import com.dranetor.sdk.occa.report.formulaservice.FormulaError;
import com.dranetor.sdk.occa.report.formulaservice.FormulaErrors;
import com.dranetor.sdk.occa.report.formulaservice.FormulaLanguageFunctionFilter;
import com.dranetor.sdk.occa.report.formulaservice.FormulaLanguageObject;
import com.dranetor.sdk.occa.report.formulaservice.FormulaLanguageObjects;
import com.torvevia.sdk.erom.jrc.SalesReport;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The formula language service checks formulas and lists the functions and operators. */
class FormulaCheckTest
{
    @TempDir
    Path dir;

    /**
     * Casts each entry to FormulaLanguageObject to read its name, keeping the service's order.
     */
    static List<String> names(FormulaLanguageObjects objects)
    {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < objects.size(); i++)
        {
            names.add(((FormulaLanguageObject) objects.get(i)).getName());
        }
        return names;
    }

    @Test
    void checksFormulasAndListsFunctionsAndOperators() throws Exception
    {
        ReportClientDocument document = ReportClientDocument.openReport(SalesReport.save(dir.toFile(), "sales"));
        FormulaField bonus = new FormulaField();
        bonus.setName("Bonus");
        bonus.setText("{Customer.Sales} * 2");
        // A valid formula gives no errors, and a number field times 2 makes the formula a number
        // field.
        assertEquals(0, document.checkFormula(bonus).size());
        assertEquals(FieldValueType.numberField, bonus.getType());
        // A trailing operator with no right operand must yield at least one error.
        bonus.setText("{Customer.Sales} *");
        assertTrue(document.checkFormula(bonus).size() > 0);

        FormulaLanguageFunctionFilter filter = new FormulaLanguageFunctionFilter();
        // Only crystal syntax is asked for, and Sum must be among its functions.
        filter.setSyntax(FormulaSyntax.crystal);
        assertTrue(names(document.getFormulaLanguageService().getFunctions(filter)).contains("Sum"));
        assertTrue(names(document.getFormulaLanguageService().getKeywords(FormulaSyntax.crystal)).contains("and"));
        document.close();
    }

    /** Text in arithmetic is refused with the mismatch named, text joined to text passes; a filter naming a function lists just that one. */
    @Test
    void refusesTextInArithmeticAndListsTheFunctionsAFilterNames() throws Exception
    {
        ReportClientDocument document = ReportClientDocument.openReport(SalesReport.save(dir.toFile(), "sales"));
        FormulaField label = new FormulaField();
        label.setName("Label");
        // Multiplying the text field Name by 2 mixes text with a number, so the first error
        // message must mention text.
        label.setText("{Customer.Name} * 2");
        FormulaErrors errors = document.checkFormula(label);
        assertTrue(errors.size() > 0 && ((FormulaError) errors.get(0)).getErrorMessage().contains("text"));
        // The & operator joins text to text, so the check passes and the field becomes a string
        // field.
        label.setText("{Customer.Name} & \"x\"");
        assertEquals(0, document.checkFormula(label).size());
        assertEquals(FieldValueType.stringField, label.getType());

        FormulaLanguageFunctionFilter filter = new FormulaLanguageFunctionFilter();
        // With a name set, the filter narrows crystal's functions to exactly that one.
        filter.setName("UpperCase");
        filter.setSyntax(FormulaSyntax.crystal);
        assertEquals(List.of("UpperCase"), names(document.getFormulaLanguageService().getFunctions(filter)));
        // The same name in basic syntax finds nothing, so a function is listed only when both its
        // name and syntax match.
        filter.setSyntax(FormulaSyntax.basic);
        assertEquals(0, document.getFormulaLanguageService().getFunctions(filter).size());
        document.close();
    }
}
