package com.dranetor.reports.reportdefinition.formulafunctions.groupSortOrder;

import com.dranetor.reports.formulas.FormulaFunctionDefinition;
import com.dranetor.reports.formulas.functions.FormulaFunctionFactory;
import com.dranetor.reports.formulas.functions.NumberConstantFunction;

public class GroupSortOrderFunctionFactory implements FormulaFunctionFactory
{

    /**
     * This class is a factory for the group sort order constants.
     * This class should never be instantiated, so this constructor has been made private.
     */
    private GroupSortOrderFunctionFactory()
    {
    }

    private static FormulaFunctionFactory INSTANCE = new GroupSortOrderFunctionFactory();

    public static FormulaFunctionFactory getInstance()
    {
        return INSTANCE;
    }

    public FormulaFunctionDefinition getFunctionInstance(int varIndex)
    {
        // The index is not range-checked here; a value outside 0 to getNFunctionInstances()-1
        // throws ArrayIndexOutOfBoundsException.
        return FUNCTIONS[varIndex];
    }


    public int getNFunctionInstances()
    {
        return FUNCTIONS.length;
    }

    /** array of the function instances */
    private static final FormulaFunctionDefinition[] FUNCTIONS =
    {
        new NumberConstantFunction("crAscendingOrder", "crascendingorder", 0.0),
        new NumberConstantFunction("crDescendingOrder", "crdescendingorder", 1.0),
        new NumberConstantFunction("crOriginalOrder", "croriginalorder", 2.0)
    };
}
