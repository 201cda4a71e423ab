/*
 * Registers CountHierarchicalChildren as a single formula function that takes one number argument
 * and is served from a singleton factory. Every index passed to getFunctionInstance yields the
 * same FUNCTION object, and getNFunctionInstances reports 1.
 */
package com.dranetor.reports.reportdefinition.formulafunctions.printstate;

import com.dranetor.reports.formulas.FormulaFunction;
import com.dranetor.reports.formulas.FormulaFunctionArgumentDefinition;
import com.dranetor.reports.formulas.FormulaFunctionDefinition;
import com.dranetor.reports.formulas.functions.CommonArguments;
import com.dranetor.reports.formulas.functions.FormulaFunctionFactory;

public class CountHierarchicalChildrenFunctionFactory implements FormulaFunctionFactory
{
    private CountHierarchicalChildrenFunctionFactory()
    {
    }

    private static FormulaFunctionFactory INSTANCE = new CountHierarchicalChildrenFunctionFactory();

    public static FormulaFunctionFactory getInstance()
    {
        return INSTANCE;
    }

    /**
     * The index is ignored, so even an out-of-range value returns FUNCTION instead of failing.
     */
    public FormulaFunctionDefinition getFunctionInstance(int varIndex)
    {
        return FUNCTION;
    }

    public int getNFunctionInstances()
    {
        return 1;
    }

    private static final FormulaFunctionArgumentDefinition[] ARGUMENTS =
    {
        CommonArguments.number
    };

    /**
     * Public so other code can refer to the definition without going through the factory.
     */
    public static final FormulaFunction FUNCTION =
        new CountHierarchicalChildrenFunctions(
            "CountHierarchicalChildren",
            "counthierarchicalchildren",
            ARGUMENTS);
}
