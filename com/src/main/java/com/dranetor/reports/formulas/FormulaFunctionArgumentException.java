package com.dranetor.reports.formulas;

import com.dranetor.reports.common.CrystalResourcesFactory;

/**
 * Thrown when one argument of a formula function call is not acceptable.
 */
public class FormulaFunctionArgumentException extends FormulaFunctionCallException
{
    /**
     * Zero-based, so it is the position in the arguments array given to validate or evaluate.
     */
    private final int argumentIndex;

    /**
     * @param argumentIndex the zero-based index of the rejected argument
     */
    public FormulaFunctionArgumentException(String rootCauseID, String debugInfo, CrystalResourcesFactory resourcesFactory, String resourceKey, int argumentIndex)
    {
        super(rootCauseID, debugInfo, resourcesFactory, resourceKey);
        this.argumentIndex = argumentIndex;
    }

    /**
     * @return the zero-based index of the rejected argument
     */
    public int getArgumentIndex()
    {
        return argumentIndex;
    }
}
