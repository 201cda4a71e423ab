package com.dranetor.reports.formulas.functions;

import com.dranetor.reports.formulas.FormulaFunctionDefinition;

/**
 * Hands out a fixed list of formula functions, by index.
 */
public interface FormulaFunctionFactory
{
    /**
     * @return the number of functions
     */
    public int getNFunctionInstances();

    /**
     * @param i an index from 0 to getNFunctionInstances() - 1
     * @return the function at that index
     */
    public FormulaFunctionDefinition getFunctionInstance(int i);
}
