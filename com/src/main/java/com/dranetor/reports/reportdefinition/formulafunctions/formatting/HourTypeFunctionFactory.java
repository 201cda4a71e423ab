/*
 * Holds a fixed table of six named number constants for hour formatting and serves it, by
 * position, through one shared factory object. The first three entries and the last three carry
 * the same values, 2.0, 0.0 and 1.0 in that order. The last three are built with the extra
 * arguments true and FormulaInfo.Syntax.crystalSyntax.
 */
package com.dranetor.reports.reportdefinition.formulafunctions.formatting;

import com.dranetor.reports.formulas.FormulaFunctionDefinition;
import com.dranetor.reports.formulas.FormulaInfo;
import com.dranetor.reports.formulas.functions.FormulaFunctionFactory;
import com.dranetor.reports.formulas.functions.NumberConstantFunction;

public class HourTypeFunctionFactory implements FormulaFunctionFactory
{
    private static FormulaFunctionFactory instance;
    private static final FormulaFunctionDefinition[] functions;
    
    private HourTypeFunctionFactory() {
    }
    
    @Override
    public int getNFunctionInstances() {
        return HourTypeFunctionFactory.functions.length;
    }
    
    @Override
    public FormulaFunctionDefinition getFunctionInstance(final int n) {
        // Valid n runs from 0 to getNFunctionInstances() minus 1, and any other n makes the array
        // access throw. Position is not the value: index 0 holds 2.0.
        return HourTypeFunctionFactory.functions[n];
    }
    
    public static FormulaFunctionFactory getInstance() {
        return HourTypeFunctionFactory.instance;
    }
    
    static {
        HourTypeFunctionFactory.instance = new HourTypeFunctionFactory();
        functions = new FormulaFunctionDefinition[] { new NumberConstantFunction("crNoHour", "crnohour", 2.0), new NumberConstantFunction("crLeadingZeroHour", "crleadingzerohour", 0.0), new NumberConstantFunction("crNumericHour", "crnumerichour", 1.0), new NumberConstantFunction("NoHour", "nohour", 2.0, true, FormulaInfo.Syntax.crystalSyntax), new NumberConstantFunction("LeadingZeroHour", "leadingzerohour", 0.0, true, FormulaInfo.Syntax.crystalSyntax), new NumberConstantFunction("NumericHour", "numerichour", 1.0, true, FormulaInfo.Syntax.crystalSyntax) };
    }
}
