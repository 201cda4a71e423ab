/*
 * Holds a fixed table of six named number constants for choosing a default or custom format, and
 * serves it, by position, through one shared factory object. The first three entries carry 0.0,
 * 1.0 and 2.0 in order. The last three repeat those values and are built with the extra arguments
 * true and FormulaInfo.Syntax.crystalSyntax.
 */
package com.dranetor.reports.reportdefinition.formulafunctions.formatting;

import com.dranetor.reports.formulas.FormulaFunctionDefinition;
import com.dranetor.reports.formulas.FormulaInfo;
import com.dranetor.reports.formulas.functions.FormulaFunctionFactory;
import com.dranetor.reports.formulas.functions.NumberConstantFunction;

public class WindowsDefaultTypeFunctionFactory implements FormulaFunctionFactory
{
    private static FormulaFunctionFactory instance;
    private static final FormulaFunctionDefinition[] functions;
    
    private WindowsDefaultTypeFunctionFactory() {
    }
    
    @Override
    public int getNFunctionInstances() {
        return WindowsDefaultTypeFunctionFactory.functions.length;
    }
    
    @Override
    public FormulaFunctionDefinition getFunctionInstance(final int n) {
        // Valid n runs from 0 to getNFunctionInstances() minus 1, so from 0 to 5, and any other n
        // makes the array access throw. The entries at index i and i + 3 share a value; for
        // example, indexes 2 and 5 both hold 2.0.
        return WindowsDefaultTypeFunctionFactory.functions[n];
    }
    
    public static FormulaFunctionFactory getInstance() {
        return WindowsDefaultTypeFunctionFactory.instance;
    }
    
    static {
        WindowsDefaultTypeFunctionFactory.instance = new WindowsDefaultTypeFunctionFactory();
        functions = new FormulaFunctionDefinition[] { new NumberConstantFunction("crWindowsLong", "crwindowslong", 0.0), new NumberConstantFunction("crWindowsShort", "crwindowsshort", 1.0), new NumberConstantFunction("crCustom", "crcustom", 2.0), new NumberConstantFunction("WindowsLong", "windowslong", 0.0, true, FormulaInfo.Syntax.crystalSyntax), new NumberConstantFunction("WindowsShort", "windowsshort", 1.0, true, FormulaInfo.Syntax.crystalSyntax), new NumberConstantFunction("Custom", "custom", 2.0, true, FormulaInfo.Syntax.crystalSyntax) };
    }
}
