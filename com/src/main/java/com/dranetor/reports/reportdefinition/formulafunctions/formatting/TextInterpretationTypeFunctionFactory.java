/*
 * Holds a fixed table of three named number constants for how text is interpreted, and serves it,
 * by position, through one shared factory object. Every entry uses the three-argument form, with
 * no FormulaInfo.Syntax variant, so each value, 0.0, 1.0 and 2.0, appears exactly once.
 */
package com.dranetor.reports.reportdefinition.formulafunctions.formatting;

import com.dranetor.reports.formulas.FormulaFunctionDefinition;
import com.dranetor.reports.formulas.functions.FormulaFunctionFactory;
import com.dranetor.reports.formulas.functions.NumberConstantFunction;

public class TextInterpretationTypeFunctionFactory implements FormulaFunctionFactory
{
    private static FormulaFunctionFactory instance;
    private static final FormulaFunctionDefinition[] functions;
    
    private TextInterpretationTypeFunctionFactory() {
    }
    
    @Override
    public int getNFunctionInstances() {
        return TextInterpretationTypeFunctionFactory.functions.length;
    }
    
    @Override
    public FormulaFunctionDefinition getFunctionInstance(final int n) {
        // Valid n is 0, 1 or 2, and any other n makes the array access throw. The index equals the
        // constant, so index 2 holds 2.0.
        return TextInterpretationTypeFunctionFactory.functions[n];
    }
    
    public static FormulaFunctionFactory getInstance() {
        return TextInterpretationTypeFunctionFactory.instance;
    }
    
    static {
        TextInterpretationTypeFunctionFactory.instance = new TextInterpretationTypeFunctionFactory();
        functions = new FormulaFunctionDefinition[] { new NumberConstantFunction("crUninterpretedText", "cruninterpretedtext", 0.0), new NumberConstantFunction("crRTFText", "crrtftext", 1.0), new NumberConstantFunction("crHTMLText", "crhtmltext", 2.0) };
    }
}
