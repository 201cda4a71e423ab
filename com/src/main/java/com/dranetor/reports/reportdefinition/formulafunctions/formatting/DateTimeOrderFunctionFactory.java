/*
 * Publishes a fixed table of number-constant formula functions for ordering the date and time
 * parts, each with a name, a lowercase identifier and a value from 0 to 3. One shared instance
 * from getInstance serves count and index lookups, which callers pair to walk the table.
 */
package com.dranetor.reports.reportdefinition.formulafunctions.formatting;

import com.dranetor.reports.formulas.FormulaFunctionDefinition;
import com.dranetor.reports.formulas.FormulaInfo;
import com.dranetor.reports.formulas.functions.FormulaFunctionFactory;
import com.dranetor.reports.formulas.functions.NumberConstantFunction;

public class DateTimeOrderFunctionFactory implements FormulaFunctionFactory
{
    private static FormulaFunctionFactory instance = new DateTimeOrderFunctionFactory();
    /**
     * There are eight entries: four cr-prefixed names with values 0.0 to 3.0, then four unprefixed
     * names with the same values in the same order, flagged true and tied to crystalSyntax. For
     * example, crTimeOnly and TimeOnly both yield 3.0.
     */
    private static final FormulaFunctionDefinition[] functions = { new NumberConstantFunction("crDateThenTime", "crdatethentime", 0.0), new NumberConstantFunction("crTimeThenDate", "crtimethendate", 1.0), new NumberConstantFunction("crDateOnly", "crdateonly", 2.0), new NumberConstantFunction("crTimeOnly", "crtimeonly", 3.0), new NumberConstantFunction("DateThenTime", "datethentime", 0.0, true, FormulaInfo.Syntax.crystalSyntax), new NumberConstantFunction("TimeThenDate", "timethendate", 1.0, true, FormulaInfo.Syntax.crystalSyntax), new NumberConstantFunction("DateOnly", "dateonly", 2.0, true, FormulaInfo.Syntax.crystalSyntax), new NumberConstantFunction("TimeOnly", "timeonly", 3.0, true, FormulaInfo.Syntax.crystalSyntax) };
    
    private DateTimeOrderFunctionFactory() {
    }
    
    public static FormulaFunctionFactory getInstance() {
        return DateTimeOrderFunctionFactory.instance;
    }
    
    @Override
    public int getNFunctionInstances() {
        return DateTimeOrderFunctionFactory.functions.length;
    }
    
    @Override
    public FormulaFunctionDefinition getFunctionInstance(final int functionNum) {
        // Indexes run from 0 to 7, and anything else throws ArrayIndexOutOfBoundsException.
        return DateTimeOrderFunctionFactory.functions[functionNum];
    }
}
