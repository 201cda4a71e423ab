/*
 * Holds a fixed table of four named number constants for the hour base of time formatting and
 * serves it, by position, through one shared factory object. The first two entries carry 0.0 and
 * 1.0. The last two repeat those values in the same order and are built with true and
 * FormulaInfo.Syntax.crystalSyntax.
 */
package com.dranetor.reports.reportdefinition.formulafunctions.formatting;

import com.dranetor.reports.formulas.FormulaFunctionDefinition;
import com.dranetor.reports.formulas.FormulaInfo;
import com.dranetor.reports.formulas.functions.FormulaFunctionFactory;
import com.dranetor.reports.formulas.functions.NumberConstantFunction;

public class TimeBaseFunctionFactory implements FormulaFunctionFactory
{
    private static FormulaFunctionFactory instance;
    private static final FormulaFunctionDefinition[] functions;
    
    private TimeBaseFunctionFactory() {
    }
    
    @Override
    public int getNFunctionInstances() {
        return TimeBaseFunctionFactory.functions.length;
    }
    
    @Override
    public FormulaFunctionDefinition getFunctionInstance(final int n) {
        // Valid n runs from 0 to 3, and any other n makes the array access throw. Indexes 0 and 2
        // both hold 0.0.
        return TimeBaseFunctionFactory.functions[n];
    }
    
    public static FormulaFunctionFactory getInstance() {
        return TimeBaseFunctionFactory.instance;
    }
    
    static {
        TimeBaseFunctionFactory.instance = new TimeBaseFunctionFactory();
        functions = new FormulaFunctionDefinition[] { new NumberConstantFunction("crTwelveHour", "crtwelvehour", 0.0), new NumberConstantFunction("crTwentyFourHour", "crtwentyfourhour", 1.0), new NumberConstantFunction("TwelveHour", "twelvehour", 0.0, true, FormulaInfo.Syntax.crystalSyntax), new NumberConstantFunction("TwentyFourHour", "twentyfourhour", 1.0, true, FormulaInfo.Syntax.crystalSyntax) };
    }
}
