package com.dranetor.reports.reportdefinition.formulafunctions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dranetor.reports.common.value.FormulaValue;
import com.dranetor.reports.common.value.NumberValue;
import com.dranetor.reports.common.value.StringValue;
import com.dranetor.reports.formulas.FormulaClient;
import com.dranetor.reports.formulas.FormulaContext;
import com.dranetor.reports.formulas.FormulaEnvironment;
import com.dranetor.reports.formulas.FormulaFunction;
import com.dranetor.reports.formulas.FormulaFunctionArgumentException;
import com.dranetor.reports.formulas.FormulaInfo;
import com.dranetor.reports.formulas.FormulaValueReference;
import com.dranetor.reports.reportdefinition.formulafunctions.formatting.LineStyleFunctionFactory;
import com.dranetor.reports.reportdefinition.formulafunctions.string.ToWordsFunctionFactory;

import java.util.Locale;

import org.junit.jupiter.api.Test;

/**
 * Report formula functions evaluated as the formula engine calls them.
 */
class ReportFormulaFunctionsTest
{
    /** The formula being evaluated, in English. */
    private static final class Environment implements FormulaEnvironment
    {
        final FormulaInfo info = new FormulaInfo();

        public FormulaContext getFormulaContext()
        {
            return null;
        }

        public FormulaClient getFormulaClient()
        {
            return () -> Locale.US;
        }

        public FormulaInfo getFormulaInfo()
        {
            return info;
        }
    }

    private static FormulaValueReference[] args(double... values)
    {
        FormulaValueReference[] refs = new FormulaValueReference[values.length];
        for (int i = 0; i < values.length; i++)
        {
            FormulaValue value = NumberValue.fromDouble(values[i]);
            refs[i] = () -> value;
        }
        return refs;
    }

    private static String toWords(int signature, double... values) throws Exception
    {
        FormulaFunction toWords = (FormulaFunction) ToWordsFunctionFactory.getInstance().getFunctionInstance(signature);
        return ((StringValue) toWords.evaluate(args(values), new Environment())).getString();
    }

    @Test
    void toWordsSpellsTheWholePartAndRoundsTheDecimals() throws Exception
    {
        assertEquals("one hundred twenty-three 46/100", toWords(1, 123.456, 2));
        // without a decimal places argument the number format's default of two places applies
        assertEquals("one thousand five 00/100", toWords(0, 1005));
        assertEquals("MINUS SEVEN 5/10", toWords(2, -7.5, 1, 2));

        Environment environment = new Environment();
        FormulaFunction toWords = (FormulaFunction) ToWordsFunctionFactory.getInstance().getFunctionInstance(1);
        toWords.validate(args(1, 10), environment);
        assertTrue(environment.getFormulaInfo().isDependentOnToWordsFunction());
        FormulaFunctionArgumentException tooManyPlaces =
            assertThrows(FormulaFunctionArgumentException.class, () -> toWords.validate(args(1, 11), environment));
        assertEquals(1, tooManyPlaces.getArgumentIndex());
    }

    @Test
    void lineStyleConstantsMapBetweenNamesAndNumbers()
    {
        assertEquals(2.0, LineStyleFunctionFactory.getValueFromIdentifier("doubleline"));
        // the "cr" spelling comes first for each value
        assertEquals("crDashedLine", LineStyleFunctionFactory.makeFormulaText(3, FormulaInfo.Syntax.basicSyntax));
        assertEquals(null, LineStyleFunctionFactory.makeFormulaText(9, FormulaInfo.Syntax.crystalSyntax));
    }
}
