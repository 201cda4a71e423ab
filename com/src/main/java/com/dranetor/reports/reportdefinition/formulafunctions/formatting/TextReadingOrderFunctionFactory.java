/*
 * Holds a fixed table of two named number constants for text reading order and serves it, by
 * position, through one shared factory object. Both entries use the three-argument form, with no
 * FormulaInfo.Syntax variant, so the values 0.0 and 1.0 each appear once.
 */
package com.dranetor.reports.reportdefinition.formulafunctions.formatting;

import com.dranetor.reports.formulas.FormulaFunctionDefinition;
import com.dranetor.reports.formulas.functions.FormulaFunctionFactory;
import com.dranetor.reports.formulas.functions.NumberConstantFunction;

public class TextReadingOrderFunctionFactory implements FormulaFunctionFactory
{
    private static FormulaFunctionFactory instance;
    private static final FormulaFunctionDefinition[] functions;
    
    private TextReadingOrderFunctionFactory() {
    }
    
    @Override
    public int getNFunctionInstances() {
        return TextReadingOrderFunctionFactory.functions.length;
    }
    
    @Override
    public FormulaFunctionDefinition getFunctionInstance(final int n) {
        // Valid n is 0 or 1, and any other n makes the array access throw. The index equals the
        // constant, so index 1 holds 1.0.
        return TextReadingOrderFunctionFactory.functions[n];
    }
    
    public static FormulaFunctionFactory getInstance() {
        return TextReadingOrderFunctionFactory.instance;
    }
    
    static {
        TextReadingOrderFunctionFactory.instance = new TextReadingOrderFunctionFactory();
        functions = new FormulaFunctionDefinition[] { new NumberConstantFunction("crLeftToRightTextReadingOrder", "crlefttorighttextreadingorder", 0.0), new NumberConstantFunction("crRightToLeftTextReadingOrder", "crrighttolefttextreadingorder", 1.0) };
    }
}
