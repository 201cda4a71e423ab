/*
 * Supplies the single groupinglevel function, built from GroupingLevelFunctions with one any-field
 * argument, through a shared factory instance.
 */
package com.dranetor.reports.reportdefinition.formulafunctions.documentproperty;

import com.dranetor.reports.formulas.FormulaFunction;
import com.dranetor.reports.formulas.FormulaFunctionArgumentDefinition;
import com.dranetor.reports.formulas.FormulaFunctionDefinition;
import com.dranetor.reports.formulas.functions.CommonArguments;
import com.dranetor.reports.formulas.functions.FormulaFunctionFactory;

public class GroupingLevelFunctionFactory implements FormulaFunctionFactory
{
    private static FormulaFunctionFactory instance = new GroupingLevelFunctionFactory();

    /**
     * Must stay declared above groupingLevelFunction, because static fields initialize in textual
     * order and moving it below would pass null into the constructor.
     */
    private static final FormulaFunctionArgumentDefinition[] arguments =
        {
            CommonArguments.anyField
        };
        
    public static final FormulaFunction groupingLevelFunction = 
        new GroupingLevelFunctions("GroupingLevel", "groupinglevel", arguments);

    private GroupingLevelFunctionFactory()
    {
    }

    /**
     * Gets the singleton GroupingLevelFunctionFactory.
     * @return the singleton GroupingLevelFunctionFactory.
     */
    public static FormulaFunctionFactory getInstance()
    {
        return instance;
    }

    public int getNFunctionInstances()
    {
        return 1;
    }

    public FormulaFunctionDefinition getFunctionInstance(int index)
    {
        // The index is ignored, so every value, including out-of-range ones, returns the same
        // function, matching the count of 1.
        return groupingLevelFunction;
    }
}
