/*
 * Publishes six number-constant formula functions for the era form, through the
 * FormulaFunctionFactory interface. The single instance from getInstance answers the count and
 * index lookups that callers pair to list the entries.
 */
package com.dranetor.reports.reportdefinition.formulafunctions.formatting;

import com.dranetor.reports.formulas.FormulaFunctionDefinition;
import com.dranetor.reports.formulas.FormulaInfo;
import com.dranetor.reports.formulas.functions.FormulaFunctionFactory;
import com.dranetor.reports.formulas.functions.NumberConstantFunction;

public class EraTypeFunctionFactory implements FormulaFunctionFactory
{
    private static FormulaFunctionFactory instance = new EraTypeFunctionFactory();
    /**
     * The cr-prefixed entries hold 0.0, 1.0 and 2.0. The unprefixed entries repeat them in the
     * same order with a true flag and crystalSyntax, so crNoEra and NoEra both yield 2.0.
     */
    private static final FormulaFunctionDefinition[] functions = { new NumberConstantFunction("crShortEra", "crshortera", 0.0), new NumberConstantFunction("crLongEra", "crlongera", 1.0), new NumberConstantFunction("crNoEra", "crnoera", 2.0), new NumberConstantFunction("ShortEra", "shortera", 0.0, true, FormulaInfo.Syntax.crystalSyntax), new NumberConstantFunction("LongEra", "longera", 1.0, true, FormulaInfo.Syntax.crystalSyntax), new NumberConstantFunction("NoEra", "noera", 2.0, true, FormulaInfo.Syntax.crystalSyntax) };
    
    private EraTypeFunctionFactory() {
    }
    
    public static FormulaFunctionFactory getInstance() {
        return EraTypeFunctionFactory.instance;
    }
    
    @Override
    public int getNFunctionInstances() {
        return EraTypeFunctionFactory.functions.length;
    }
    
    @Override
    public FormulaFunctionDefinition getFunctionInstance(final int functionNum) {
        // Valid indexes are 0 to 5, and others throw ArrayIndexOutOfBoundsException.
        return EraTypeFunctionFactory.functions[functionNum];
    }
}
