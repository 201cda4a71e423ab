/*
 * Publishes five number-constant formula functions for how a day-of-week is enclosed, through the
 * FormulaFunctionFactory interface. The one shared instance from getInstance answers the table
 * size and index lookups that callers use together to enumerate them.
 */
package com.dranetor.reports.reportdefinition.formulafunctions.formatting;

import com.dranetor.reports.formulas.FormulaFunctionDefinition;
import com.dranetor.reports.formulas.functions.FormulaFunctionFactory;
import com.dranetor.reports.formulas.functions.NumberConstantFunction;

public class DayOfWeekEnclosureFunctionFactory implements FormulaFunctionFactory
{
    private static FormulaFunctionFactory instance = new DayOfWeekEnclosureFunctionFactory();
    /**
     * Only cr-prefixed names are given, with no syntax-specific variants. Each value equals its
     * array index (crDayOfWeekInSquareBrackets sits at index 3 with value 3.0). Reordering the
     * array would break that match, though nothing here relies on it.
     */
    private static final FormulaFunctionDefinition[] functions = { new NumberConstantFunction("crDayOfWeekNotEnclosed", "crdayofweeknotenclosed", 0.0), new NumberConstantFunction("crDayOfWeekInParentheses", "crdayofweekinparentheses", 1.0), new NumberConstantFunction("crDayOfWeekInFWParentheses", "crdayofweekinfwparentheses", 2.0), new NumberConstantFunction("crDayOfWeekInSquareBrackets", "crdayofweekinsquarebrackets", 3.0), new NumberConstantFunction("crDayOfWeekInFWSquareBrackets", "crdayofweekinfwsquarebrackets", 4.0) };
    
    private DayOfWeekEnclosureFunctionFactory() {
    }
    
    public static FormulaFunctionFactory getInstance() {
        return DayOfWeekEnclosureFunctionFactory.instance;
    }
    
    @Override
    public int getNFunctionInstances() {
        return DayOfWeekEnclosureFunctionFactory.functions.length;
    }
    
    @Override
    public FormulaFunctionDefinition getFunctionInstance(final int functionNum) {
        // Valid indexes are 0 to 4, and others throw ArrayIndexOutOfBoundsException.
        return DayOfWeekEnclosureFunctionFactory.functions[functionNum];
    }
}
