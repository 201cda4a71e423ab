/*
 * Registers Next as a single formula function that takes one field of any type. It is built from
 * NextFunctions with crystal syntax and served by a singleton factory. getFunctionInstance ignores
 * its index and always returns FUNCTION, while getNFunctionInstances reports 1.
 */
package com.dranetor.reports.reportdefinition.formulafunctions.printstate;

import com.dranetor.reports.formulas.FormulaFunction;
import com.dranetor.reports.formulas.FormulaFunctionArgumentDefinition;
import com.dranetor.reports.formulas.FormulaFunctionDefinition;
import com.dranetor.reports.formulas.FormulaInfo;
import com.dranetor.reports.formulas.functions.CommonArguments;
import com.dranetor.reports.formulas.functions.FormulaFunctionFactory;

/**
 * This class represents the next formula function.
 */
public class NextFunctionFactory implements FormulaFunctionFactory
{
    private NextFunctionFactory()
    {
    }

    private static FormulaFunctionFactory INSTANCE = new NextFunctionFactory();

    public static FormulaFunctionFactory getInstance()
    {
        return INSTANCE;
    }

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
        CommonArguments.anyField
    };

    /**
     * Public so other code can reach this definition without the factory; the last constructor
     * argument selects crystal syntax.
     */
    public static final FormulaFunction FUNCTION =
        new NextFunctions("Next", "next", ARGUMENTS, FormulaInfo.Syntax.crystalSyntax);
}
