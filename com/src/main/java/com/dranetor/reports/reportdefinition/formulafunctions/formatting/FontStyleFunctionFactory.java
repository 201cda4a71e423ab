/*
 * Publishes four number-constant formula functions for font styles, and adds two static lookups
 * between a function's identifier, its numeric value and its name. The lookups scan the same array
 * that the factory methods expose, so editing the array changes all of them together.
 */
package com.dranetor.reports.reportdefinition.formulafunctions.formatting;

import com.dranetor.reports.formulas.FormulaFunctionDefinition;
import com.dranetor.reports.formulas.FormulaInfo;
import com.dranetor.reports.formulas.functions.FormulaFunctionFactory;
import com.dranetor.reports.formulas.functions.NumberConstantFunction;

public class FontStyleFunctionFactory implements FormulaFunctionFactory
{
    private static FormulaFunctionFactory instance = new FontStyleFunctionFactory();
    /**
     * Each value equals its index, from 0.0 for crRegular to 3.0 for crBoldItalic. No values
     * repeat, so both lookups below find at most one entry.
     */
    private static final FormulaFunctionDefinition[] functions = { new NumberConstantFunction("crRegular", "crregular", 0.0), new NumberConstantFunction("crBold", "crbold", 1.0), new NumberConstantFunction("crItalic", "critalic", 2.0), new NumberConstantFunction("crBoldItalic", "crbolditalic", 3.0) };
    
    /**
     * This is a linear scan using String.equals, so the match is exact and case-sensitive. It
     * returns null when nothing matches, including a null argument, because equals(null) is false.
     */
    public static Double getValueFromIdentifier(final String formulaFunctionIdentifier) {
        for (int i = 0; i < FontStyleFunctionFactory.functions.length; ++i) {
            if (FontStyleFunctionFactory.functions[i].getIdentifier().equals(formulaFunctionIdentifier)) {
                // The cast holds because every element in this array is built as a
                // NumberConstantFunction.
                return ((NumberConstantFunction)FontStyleFunctionFactory.functions[i]).getConstantValue();
            }
        }
        return null;
    }
    
    /**
     * The scan compares each constant with value after widening value to double, and returns the
     * name of the first match. For example, 2 matches the third entry (2.0). Any value outside 0
     * to 3 gives null.
     */
    public static String makeFormulaText(final int value, final FormulaInfo.Syntax syntax) {
        for (int i = 0; i < FontStyleFunctionFactory.functions.length; ++i) {
            if (((NumberConstantFunction)FontStyleFunctionFactory.functions[i]).getConstantValue() == value) {
                return ((NumberConstantFunction)FontStyleFunctionFactory.functions[i]).getName();
            }
        }
        return null;
    }
    
    private FontStyleFunctionFactory() {
    }
    
    public static FormulaFunctionFactory getInstance() {
        return FontStyleFunctionFactory.instance;
    }
    
    @Override
    public int getNFunctionInstances() {
        return FontStyleFunctionFactory.functions.length;
    }
    
    @Override
    public FormulaFunctionDefinition getFunctionInstance(final int functionNum) {
        // Valid indexes are 0 to 3, and others throw ArrayIndexOutOfBoundsException.
        return FontStyleFunctionFactory.functions[functionNum];
    }
}
