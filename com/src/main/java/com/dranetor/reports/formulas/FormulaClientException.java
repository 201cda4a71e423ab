package com.dranetor.reports.formulas;

import com.dranetor.reports.common.CrystalResourcesFactory;

/**
 * Thrown by the formula context or client when a value a formula needs cannot be supplied.
 */
public class FormulaClientException extends FormulaException
{
    /**
     * Adds no state; every argument passes unchanged to FormulaException, so a handler for
     * FormulaException also catches this.
     */
    public FormulaClientException(String rootCauseID, String debugInfo, CrystalResourcesFactory resourcesFactory, String resourceKey)
    {
        super(rootCauseID, debugInfo, resourcesFactory, resourceKey);
    }

    public FormulaClientException(String rootCauseID, String debugInfo, CrystalResourcesFactory resourcesFactory, String resourceKey, Throwable cause)
    {
        super(rootCauseID, debugInfo, resourcesFactory, resourceKey, cause);
    }
}
