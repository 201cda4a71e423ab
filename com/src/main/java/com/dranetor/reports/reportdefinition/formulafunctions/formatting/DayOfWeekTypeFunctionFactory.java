/*
 * Publishes twelve number-constant formula functions for the day-of-week form, through the
 * FormulaFunctionFactory interface. One shared instance from getInstance answers the table size
 * and the index lookups that callers pair to enumerate them. Several names map to the same number,
 * so a value never identifies a single entry.
 */
package com.dranetor.reports.reportdefinition.formulafunctions.formatting;

import com.dranetor.reports.formulas.FormulaFunctionDefinition;
import com.dranetor.reports.formulas.FormulaInfo;
import com.dranetor.reports.formulas.functions.FormulaFunctionFactory;
import com.dranetor.reports.formulas.functions.NumberConstantFunction;

public class DayOfWeekTypeFunctionFactory implements FormulaFunctionFactory
{
    private static FormulaFunctionFactory instance = new DayOfWeekTypeFunctionFactory();
    /**
     * The values do not follow array order. The "No" entries give 2.0, "Short" 0.0 and "Long" 1.0,
     * so index 0 (crNoDayOfWeek) yields 2.0. The cr-prefixed leading-day entries pass a true flag
     * without a syntax argument. All six unprefixed names add crystalSyntax.
     */
    private static final FormulaFunctionDefinition[] functions = { new NumberConstantFunction("crNoDayOfWeek", "crnodayofweek", 2.0), new NumberConstantFunction("crShortDayOfWeek", "crshortdayofweek", 0.0), new NumberConstantFunction("crLongDayOfWeek", "crlongdayofweek", 1.0), new NumberConstantFunction("crNoLeadingDay", "crnoleadingday", 2.0, true), new NumberConstantFunction("crShortLeadingDay", "crshortleadingday", 0.0, true), new NumberConstantFunction("crLongLeadingDay", "crlongleadingday", 1.0, true), new NumberConstantFunction("NoDayOfWeek", "nodayofweek", 2.0, true, FormulaInfo.Syntax.crystalSyntax), new NumberConstantFunction("ShortDayOfWeek", "shortdayofweek", 0.0, true, FormulaInfo.Syntax.crystalSyntax), new NumberConstantFunction("LongDayOfWeek", "longdayofweek", 1.0, true, FormulaInfo.Syntax.crystalSyntax), new NumberConstantFunction("NoLeadingDay", "noleadingday", 2.0, true, FormulaInfo.Syntax.crystalSyntax), new NumberConstantFunction("ShortLeadingDay", "shortleadingday", 0.0, true, FormulaInfo.Syntax.crystalSyntax), new NumberConstantFunction("LongLeadingDay", "longleadingday", 1.0, true, FormulaInfo.Syntax.crystalSyntax) };
    
    private DayOfWeekTypeFunctionFactory() {
    }
    
    public static FormulaFunctionFactory getInstance() {
        return DayOfWeekTypeFunctionFactory.instance;
    }
    
    @Override
    public int getNFunctionInstances() {
        return DayOfWeekTypeFunctionFactory.functions.length;
    }
    
    @Override
    public FormulaFunctionDefinition getFunctionInstance(final int functionNum) {
        // Valid indexes are 0 to 11, and others throw ArrayIndexOutOfBoundsException.
        return DayOfWeekTypeFunctionFactory.functions[functionNum];
    }
}
