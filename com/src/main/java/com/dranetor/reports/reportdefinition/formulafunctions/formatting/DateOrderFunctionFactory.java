/*
 * Publishes a fixed table of number-constant formula functions through the FormulaFunctionFactory
 * interface, each entry pairing a name and a lowercase identifier with a numeric value. Callers
 * reach the one shared instance through getInstance, read the table size from
 * getNFunctionInstances, then fetch entries by index.
 */
package com.dranetor.reports.reportdefinition.formulafunctions.formatting;

import com.dranetor.reports.formulas.FormulaFunctionDefinition;
import com.dranetor.reports.formulas.FormulaInfo;
import com.dranetor.reports.formulas.functions.FormulaFunctionFactory;
import com.dranetor.reports.formulas.functions.NumberConstantFunction;

public class DateOrderFunctionFactory implements FormulaFunctionFactory
{
    private static FormulaFunctionFactory instance = new DateOrderFunctionFactory();
    /**
     * Entries come in pairs that share a value, such as crMonthDayYear and MonthDayYear, both 2.0.
     * The unprefixed entries also carry a true flag and crystalSyntax. Values repeat, so a value
     * is not an index into this array.
     */
    private static final FormulaFunctionDefinition[] functions = { new NumberConstantFunction("crYearMonthDay", "cryearmonthday", 0.0), new NumberConstantFunction("crMonthDayYear", "crmonthdayyear", 2.0), new NumberConstantFunction("crDayMonthYear", "crdaymonthyear", 1.0), new NumberConstantFunction("YearMonthDay", "yearmonthday", 0.0, true, FormulaInfo.Syntax.crystalSyntax), new NumberConstantFunction("MonthDayYear", "monthdayyear", 2.0, true, FormulaInfo.Syntax.crystalSyntax), new NumberConstantFunction("DayMonthYear", "daymonthyear", 1.0, true, FormulaInfo.Syntax.crystalSyntax) };
    
    private DateOrderFunctionFactory() {
    }
    
    public static FormulaFunctionFactory getInstance() {
        return DateOrderFunctionFactory.instance;
    }
    
    @Override
    public int getNFunctionInstances() {
        return DateOrderFunctionFactory.functions.length;
    }
    
    @Override
    public FormulaFunctionDefinition getFunctionInstance(final int functionNum) {
        // There is no range check, so an index outside 0 to getNFunctionInstances() - 1 throws
        // ArrayIndexOutOfBoundsException.
        return DateOrderFunctionFactory.functions[functionNum];
    }
}
