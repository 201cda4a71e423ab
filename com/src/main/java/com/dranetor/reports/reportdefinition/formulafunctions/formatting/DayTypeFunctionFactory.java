/*
 * Publishes six number-constant formula functions for the day form, through the
 * FormulaFunctionFactory interface. Callers get the one shared instance from getInstance, read the
 * count, then fetch each entry by index.
 */
package com.dranetor.reports.reportdefinition.formulafunctions.formatting;

import com.dranetor.reports.formulas.FormulaFunctionDefinition;
import com.dranetor.reports.formulas.FormulaInfo;
import com.dranetor.reports.formulas.functions.FormulaFunctionFactory;
import com.dranetor.reports.formulas.functions.NumberConstantFunction;

public class DayTypeFunctionFactory implements FormulaFunctionFactory
{
    private static FormulaFunctionFactory instance = new DayTypeFunctionFactory();
    /**
     * The cr-prefixed names hold 0.0 to 2.0. The unprefixed names repeat those values in the same
     * order with a true flag and crystalSyntax, so crNoDay and NoDay both yield 2.0.
     */
    private static final FormulaFunctionDefinition[] functions = { new NumberConstantFunction("crNumericDay", "crnumericday", 0.0), new NumberConstantFunction("crLeadingZeroDay", "crleadingzeroday", 1.0), new NumberConstantFunction("crNoDay", "crnoday", 2.0), new NumberConstantFunction("NumericDay", "numericday", 0.0, true, FormulaInfo.Syntax.crystalSyntax), new NumberConstantFunction("LeadingZeroDay", "leadingzeroday", 1.0, true, FormulaInfo.Syntax.crystalSyntax), new NumberConstantFunction("NoDay", "noday", 2.0, true, FormulaInfo.Syntax.crystalSyntax) };
    
    private DayTypeFunctionFactory() {
    }
    
    public static FormulaFunctionFactory getInstance() {
        return DayTypeFunctionFactory.instance;
    }
    
    @Override
    public int getNFunctionInstances() {
        return DayTypeFunctionFactory.functions.length;
    }
    
    @Override
    public FormulaFunctionDefinition getFunctionInstance(final int functionNum) {
        // Valid indexes are 0 to 5, and others throw ArrayIndexOutOfBoundsException.
        return DayTypeFunctionFactory.functions[functionNum];
    }
}
