package com.dranetor.reports.formulas.functions;

/**
 * A directory of formula functions made of the functions of its factories.
 */
public abstract class FunctionDirectoryWithFactories
{
    /**
     * @return the factories whose functions this directory holds
     */
    public abstract FormulaFunctionFactory[] getFactories();
}
