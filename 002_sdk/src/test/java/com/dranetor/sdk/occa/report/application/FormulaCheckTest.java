package com.dranetor.sdk.occa.report.application;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dranetor.sdk.occa.report.data.FieldValueType;
import com.dranetor.sdk.occa.report.data.FormulaField;
import com.dranetor.sdk.occa.report.data.FormulaSyntax;
import com.dranetor.sdk.occa.report.formulaservice.FormulaLanguageFunctionFilter;
import com.dranetor.sdk.occa.report.formulaservice.FormulaLanguageObject;
import com.dranetor.sdk.occa.report.formulaservice.FormulaLanguageObjects;
import com.torvevia.sdk.erom.jrc.SalesReport;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** S13: the formula language service checks formulas and lists the functions and operators. */
class FormulaCheckTest
{
    @TempDir
    Path dir;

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
        assertEquals(0, document.checkFormula(bonus).size());
        assertEquals(FieldValueType.numberField, bonus.getType());
        bonus.setText("{Customer.Sales} *");
        assertTrue(document.checkFormula(bonus).size() > 0);

        FormulaLanguageFunctionFilter filter = new FormulaLanguageFunctionFilter();
        filter.setSyntax(FormulaSyntax.crystal);
        assertTrue(names(document.getFormulaLanguageService().getFunctions(filter)).contains("Sum"));
        assertTrue(names(document.getFormulaLanguageService().getKeywords(FormulaSyntax.crystal)).contains("and"));
        document.close();
    }
}
