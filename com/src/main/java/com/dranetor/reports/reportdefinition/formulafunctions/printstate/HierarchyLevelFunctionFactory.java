/*
 * Registers HierarchyLevel as a single formula function with one number argument, served through a
 * singleton factory; getNFunctionInstances reports 1.
 */
package com.dranetor.reports.reportdefinition.formulafunctions.printstate;

import com.dranetor.reports.formulas.FormulaFunction;
import com.dranetor.reports.formulas.FormulaFunctionArgumentDefinition;
import com.dranetor.reports.formulas.FormulaFunctionDefinition;
import com.dranetor.reports.formulas.functions.CommonArguments;
import com.dranetor.reports.formulas.functions.FormulaFunctionFactory;

public class HierarchyLevelFunctionFactory implements FormulaFunctionFactory
{
    private HierarchyLevelFunctionFactory()
    {
    }

    private static FormulaFunctionFactory INSTANCE = new HierarchyLevelFunctionFactory();

    public static FormulaFunctionFactory getInstance()
    {
        return INSTANCE;
    }

    /**
     * Any index, in range or not, returns the same FUNCTION.
     */
    public FormulaFunctionDefinition getFunctionInstance(int varIndex)
    {
        return FUNCTION;
    }

    public int getNFunctionInstances()
    {
        return 1;
    }

    /**
     * One numeric argument, which evaluation later reads as the hierarchy level.
     */
    private static final FormulaFunctionArgumentDefinition[] ARGUMENTS =
    {
        CommonArguments.number
    };

    /**
     * Public so callers can use the definition directly instead of going through the factory.
     */
    public static final FormulaFunction FUNCTION =
        new HierarchyLevelFunctions(
            "HierarchyLevel",
            "hierarchylevel",
            ARGUMENTS);
}
