/*
 * Publishes four number-constant formula functions for where the day-of-week sits, leading or
 * trailing, through the FormulaFunctionFactory interface. The single instance from getInstance
 * serves the count and index-based lookups that callers combine to list them.
 */
package com.dranetor.reports.reportdefinition.formulafunctions.formatting;

import com.dranetor.reports.formulas.FormulaFunctionDefinition;
import com.dranetor.reports.formulas.FormulaInfo;
import com.dranetor.reports.formulas.functions.FormulaFunctionFactory;
import com.dranetor.reports.formulas.functions.NumberConstantFunction;

public class DayOfWeekPositionFunctionFactory implements FormulaFunctionFactory
{
    private static FormulaFunctionFactory instance = new DayOfWeekPositionFunctionFactory();
    /**
     * The two cr-prefixed entries hold 0.0 and 1.0. The two unprefixed entries repeat those values
     * with a true flag and crystalSyntax, so LeadingDayOfWeek and crLeadingDayOfWeek both give
     * 0.0.
     */
    private static final FormulaFunctionDefinition[] functions = { new NumberConstantFunction("crLeadingDayOfWeek", "crleadingdayofweek", 0.0), new NumberConstantFunction("crTrailingDayOfWeek", "crtrailingdayofweek", 1.0), new NumberConstantFunction("LeadingDayOfWeek", "leadingdayofweek", 0.0, true, FormulaInfo.Syntax.crystalSyntax), new NumberConstantFunction("TrailingDayOfWeek", "trailingdayofweek", 1.0, true, FormulaInfo.Syntax.crystalSyntax) };
    
    private DayOfWeekPositionFunctionFactory() {
    }
    
    public static FormulaFunctionFactory getInstance() {
        return DayOfWeekPositionFunctionFactory.instance;
    }
    
    @Override
    public int getNFunctionInstances() {
        return DayOfWeekPositionFunctionFactory.functions.length;
    }
    
    @Override
    public FormulaFunctionDefinition getFunctionInstance(final int functionNum) {
        // Valid indexes are 0 to 3, and others throw ArrayIndexOutOfBoundsException.
        return DayOfWeekPositionFunctionFactory.functions[functionNum];
    }
}
