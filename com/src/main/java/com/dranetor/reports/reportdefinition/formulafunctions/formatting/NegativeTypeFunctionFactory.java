/*
 * Holds a fixed table of eight named number constants that describe how negative numbers are
 * shown, and serves it, by position, through one shared factory object. The first four entries
 * carry the values 0.0 to 3.0 in order. The last four repeat those values and are built with the
 * extra arguments true and FormulaInfo.Syntax.crystalSyntax. So the entries at index i and i + 4
 * match in value.
 */
package com.dranetor.reports.reportdefinition.formulafunctions.formatting;

import com.dranetor.reports.formulas.FormulaFunctionDefinition;
import com.dranetor.reports.formulas.FormulaInfo;
import com.dranetor.reports.formulas.functions.FormulaFunctionFactory;
import com.dranetor.reports.formulas.functions.NumberConstantFunction;

public class NegativeTypeFunctionFactory implements FormulaFunctionFactory
{
    private static FormulaFunctionFactory instance;
    private static final FormulaFunctionDefinition[] functions;
    
    private NegativeTypeFunctionFactory() {
    }
    
    @Override
    public int getNFunctionInstances() {
        return NegativeTypeFunctionFactory.functions.length;
    }
    
    @Override
    public FormulaFunctionDefinition getFunctionInstance(final int n) {
        // Valid n runs from 0 to getNFunctionInstances() minus 1, so from 0 to 7, and any other n
        // makes the array access throw. For example, index 5 holds the second 1.0 entry.
        return NegativeTypeFunctionFactory.functions[n];
    }
    
    public static FormulaFunctionFactory getInstance() {
        return NegativeTypeFunctionFactory.instance;
    }
    
    static {
        NegativeTypeFunctionFactory.instance = new NegativeTypeFunctionFactory();
        functions = new FormulaFunctionDefinition[] { new NumberConstantFunction("crNoNegativeSign", "crnonegativesign", 0.0), new NumberConstantFunction("crLeadingMinus", "crleadingminus", 1.0), new NumberConstantFunction("crTrailingMinus", "crtrailingminus", 2.0), new NumberConstantFunction("crBracketedNegatives", "crbracketednegatives", 3.0), new NumberConstantFunction("NoNegativeSign", "nonegativesign", 0.0, true, FormulaInfo.Syntax.crystalSyntax), new NumberConstantFunction("LeadingMinus", "leadingminus", 1.0, true, FormulaInfo.Syntax.crystalSyntax), new NumberConstantFunction("TrailingMinus", "trailingminus", 2.0, true, FormulaInfo.Syntax.crystalSyntax), new NumberConstantFunction("BracketedNegatives", "bracketednegatives", 3.0, true, FormulaInfo.Syntax.crystalSyntax) };
    }
}
