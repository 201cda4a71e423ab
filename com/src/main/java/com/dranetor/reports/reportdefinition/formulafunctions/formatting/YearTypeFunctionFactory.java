/*
 * Holds a fixed table of six named number constants for year formatting and serves it, by
 * position, through one shared factory object. The first three entries and the last three carry
 * the same values, 1.0, 0.0 and 2.0 in that order. The last three are built with the extra
 * arguments true and FormulaInfo.Syntax.crystalSyntax.
 */
package com.dranetor.reports.reportdefinition.formulafunctions.formatting;

import com.dranetor.reports.formulas.FormulaFunctionDefinition;
import com.dranetor.reports.formulas.FormulaInfo;
import com.dranetor.reports.formulas.functions.FormulaFunctionFactory;
import com.dranetor.reports.formulas.functions.NumberConstantFunction;

public class YearTypeFunctionFactory implements FormulaFunctionFactory
{
    private static FormulaFunctionFactory instance;
    private static final FormulaFunctionDefinition[] functions;
    
    private YearTypeFunctionFactory() {
    }
    
    @Override
    public int getNFunctionInstances() {
        return YearTypeFunctionFactory.functions.length;
    }
    
    @Override
    public FormulaFunctionDefinition getFunctionInstance(final int n) {
        // Valid n runs from 0 to getNFunctionInstances() minus 1, and any other n makes the array
        // access throw. Position is not the value: index 0 holds 1.0 and index 1 holds 0.0.
        return YearTypeFunctionFactory.functions[n];
    }
    
    public static FormulaFunctionFactory getInstance() {
        return YearTypeFunctionFactory.instance;
    }
    
    static {
        YearTypeFunctionFactory.instance = new YearTypeFunctionFactory();
        functions = new FormulaFunctionDefinition[] { new NumberConstantFunction("crLongYear", "crlongyear", 1.0), new NumberConstantFunction("crShortYear", "crshortyear", 0.0), new NumberConstantFunction("crNoYear", "crnoyear", 2.0), new NumberConstantFunction("LongYear", "longyear", 1.0, true, FormulaInfo.Syntax.crystalSyntax), new NumberConstantFunction("ShortYear", "shortyear", 0.0, true, FormulaInfo.Syntax.crystalSyntax), new NumberConstantFunction("NoYear", "noyear", 2.0, true, FormulaInfo.Syntax.crystalSyntax) };
    }
}
