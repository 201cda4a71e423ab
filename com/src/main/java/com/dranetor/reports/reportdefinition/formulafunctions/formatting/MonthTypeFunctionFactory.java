/*
 * Holds a fixed table of ten named number constants for month formatting and serves it, by
 * position, through one shared factory object. The first five entries carry the values 0.0 to 4.0
 * in order. The last five repeat those values in the same order and are built with the extra
 * arguments true and FormulaInfo.Syntax.crystalSyntax. So the entries at index i and i + 5 hold
 * the same value.
 */
package com.dranetor.reports.reportdefinition.formulafunctions.formatting;

import com.dranetor.reports.formulas.FormulaFunctionDefinition;
import com.dranetor.reports.formulas.FormulaInfo;
import com.dranetor.reports.formulas.functions.FormulaFunctionFactory;
import com.dranetor.reports.formulas.functions.NumberConstantFunction;

public class MonthTypeFunctionFactory implements FormulaFunctionFactory
{
    private static FormulaFunctionFactory instance;
    private static final FormulaFunctionDefinition[] functions;
    
    private MonthTypeFunctionFactory() {
    }
    
    @Override
    public int getNFunctionInstances() {
        return MonthTypeFunctionFactory.functions.length;
    }
    
    @Override
    public FormulaFunctionDefinition getFunctionInstance(final int n) {
        // Valid n runs from 0 to getNFunctionInstances() minus 1, so from 0 to 9, and any other n
        // makes the array access throw. For the first five positions the index equals the
        // constant; for example, index 3 holds 3.0.
        return MonthTypeFunctionFactory.functions[n];
    }
    
    public static FormulaFunctionFactory getInstance() {
        return MonthTypeFunctionFactory.instance;
    }
    
    static {
        MonthTypeFunctionFactory.instance = new MonthTypeFunctionFactory();
        functions = new FormulaFunctionDefinition[] { new NumberConstantFunction("crNumericMonth", "crnumericmonth", 0.0), new NumberConstantFunction("crLeadingZeroMonth", "crleadingzeromonth", 1.0), new NumberConstantFunction("crShortMonth", "crshortmonth", 2.0), new NumberConstantFunction("crLongMonth", "crlongmonth", 3.0), new NumberConstantFunction("crNoMonth", "crnomonth", 4.0), new NumberConstantFunction("NumericMonth", "numericmonth", 0.0, true, FormulaInfo.Syntax.crystalSyntax), new NumberConstantFunction("LeadingZeroMonth", "leadingzeromonth", 1.0, true, FormulaInfo.Syntax.crystalSyntax), new NumberConstantFunction("ShortMonth", "shortmonth", 2.0, true, FormulaInfo.Syntax.crystalSyntax), new NumberConstantFunction("LongMonth", "longmonth", 3.0, true, FormulaInfo.Syntax.crystalSyntax), new NumberConstantFunction("NoMonth", "nomonth", 4.0, true, FormulaInfo.Syntax.crystalSyntax) };
    }
}
