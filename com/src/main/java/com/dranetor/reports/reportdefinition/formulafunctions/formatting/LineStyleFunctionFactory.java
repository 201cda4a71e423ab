/*
 * Holds a fixed table of ten named number constants for line styles and serves them, by position,
 * through one shared factory object. Two static lookups read the same table: one goes from an
 * identifier to its value, the other from a value back to a name. Each value from 0.0 to 4.0
 * appears twice: once in the five three-argument entries and again in the five built with true and
 * FormulaInfo.Syntax.crystalSyntax. So each lookup returns the first match in array order.
 */
package com.dranetor.reports.reportdefinition.formulafunctions.formatting;

import com.dranetor.reports.formulas.FormulaFunctionDefinition;
import com.dranetor.reports.formulas.FormulaInfo;
import com.dranetor.reports.formulas.functions.FormulaFunctionFactory;
import com.dranetor.reports.formulas.functions.NumberConstantFunction;

public class LineStyleFunctionFactory implements FormulaFunctionFactory
{
    private static FormulaFunctionFactory instance;
    private static final FormulaFunctionDefinition[] functions;
    
    /**
     * Scans the table in order and compares each entry's identifier with String.equals, which is
     * exact and case-sensitive. With no match, including a null s, the method returns null, not a
     * number. The cast holds because every element is a NumberConstantFunction.
     */
    public static Double getValueFromIdentifier(final String s) {
        for (int i = 0; i < LineStyleFunctionFactory.functions.length; ++i) {
            if (LineStyleFunctionFactory.functions[i].getIdentifier().equals(s)) {
                return ((NumberConstantFunction)LineStyleFunctionFactory.functions[i]).getConstantValue();
            }
        }
        return null;
    }
    
    /**
     * Returns the name of the first entry whose constant equals n. For n = 2 that is the
     * crDoubleLine entry at index 2, not the DoubleLine entry at index 7. Any n outside 0 to 4
     * gives null.
     */
    public static String makeFormulaText(final int n, final FormulaInfo.Syntax syntax) {
        for (int i = 0; i < LineStyleFunctionFactory.functions.length; ++i) {
            if (((NumberConstantFunction)LineStyleFunctionFactory.functions[i]).getConstantValue() == n) {
                return ((NumberConstantFunction)LineStyleFunctionFactory.functions[i]).getName();
            }
        }
        return null;
    }
    
    private LineStyleFunctionFactory() {
    }
    
    @Override
    public int getNFunctionInstances() {
        return LineStyleFunctionFactory.functions.length;
    }
    
    @Override
    public FormulaFunctionDefinition getFunctionInstance(final int n) {
        return LineStyleFunctionFactory.functions[n];
    }
    
    public static FormulaFunctionFactory getInstance() {
        return LineStyleFunctionFactory.instance;
    }
    
    static {
        LineStyleFunctionFactory.instance = new LineStyleFunctionFactory();
        functions = new FormulaFunctionDefinition[] { new NumberConstantFunction("crNoLine", "crnoline", 0.0), new NumberConstantFunction("crSingleLine", "crsingleline", 1.0), new NumberConstantFunction("crDoubleLine", "crdoubleline", 2.0), new NumberConstantFunction("crDashedLine", "crdashedline", 3.0), new NumberConstantFunction("crDottedLine", "crdottedline", 4.0), new NumberConstantFunction("NoLine", "noline", 0.0, true, FormulaInfo.Syntax.crystalSyntax), new NumberConstantFunction("SingleLine", "singleline", 1.0, true, FormulaInfo.Syntax.crystalSyntax), new NumberConstantFunction("DoubleLine", "doubleline", 2.0, true, FormulaInfo.Syntax.crystalSyntax), new NumberConstantFunction("DashedLine", "dashedline", 3.0, true, FormulaInfo.Syntax.crystalSyntax), new NumberConstantFunction("DottedLine", "dottedline", 4.0, true, FormulaInfo.Syntax.crystalSyntax) };
    }
}
