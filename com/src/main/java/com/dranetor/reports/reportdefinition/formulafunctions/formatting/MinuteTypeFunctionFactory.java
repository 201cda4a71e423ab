/*
 * Holds a fixed table of six named number constants for minute formatting and serves it, by
 * position, through one shared factory object. The first three entries and the last three carry
 * the same values, 2.0, 0.0 and 1.0 in that order. The last three are built with the extra
 * arguments true and FormulaInfo.Syntax.crystalSyntax.
 */
package com.dranetor.reports.reportdefinition.formulafunctions.formatting;

import com.dranetor.reports.formulas.FormulaFunctionDefinition;
import com.dranetor.reports.formulas.FormulaInfo;
import com.dranetor.reports.formulas.functions.FormulaFunctionFactory;
import com.dranetor.reports.formulas.functions.NumberConstantFunction;

public class MinuteTypeFunctionFactory implements FormulaFunctionFactory
{
    private static FormulaFunctionFactory instance;
    private static final FormulaFunctionDefinition[] functions;
    
    private MinuteTypeFunctionFactory() {
    }
    
    @Override
    public int getNFunctionInstances() {
        return MinuteTypeFunctionFactory.functions.length;
    }
    
    @Override
    public FormulaFunctionDefinition getFunctionInstance(final int n) {
        // Valid n runs from 0 to getNFunctionInstances() minus 1, and any other n makes the array
        // access throw. Position is not the value: index 0 holds 2.0 and index 1 holds 0.0.
        return MinuteTypeFunctionFactory.functions[n];
    }
    
    public static FormulaFunctionFactory getInstance() {
        return MinuteTypeFunctionFactory.instance;
    }
    
    static {
        MinuteTypeFunctionFactory.instance = new MinuteTypeFunctionFactory();
        functions = new FormulaFunctionDefinition[] { new NumberConstantFunction("crNoMinute", "crnominute", 2.0), new NumberConstantFunction("crLeadingZeroMinute", "crleadingzerominute", 0.0), new NumberConstantFunction("crNumericMinute", "crnumericminute", 1.0), new NumberConstantFunction("NoMinute", "nominute", 2.0, true, FormulaInfo.Syntax.crystalSyntax), new NumberConstantFunction("LeadingZeroMinute", "leadingzerominute", 0.0, true, FormulaInfo.Syntax.crystalSyntax), new NumberConstantFunction("NumericMinute", "numericminute", 1.0, true, FormulaInfo.Syntax.crystalSyntax) };
    }
}
