package com.dranetor.reports.formulas;

import com.dranetor.reports.common.CrystalResourcesFactory;

/**
 * Thrown when a formula function cannot be validated or evaluated with its arguments.
 */
public class FormulaFunctionCallException extends FormulaException
{
    public FormulaFunctionCallException(String rootCauseID, String debugInfo, CrystalResourcesFactory resourcesFactory, String resourceKey)
    {
        super(rootCauseID, debugInfo, resourcesFactory, resourceKey);
    }

    public FormulaFunctionCallException(String rootCauseID, String debugInfo, CrystalResourcesFactory resourcesFactory, String resourceKey, Throwable cause)
    {
        super(rootCauseID, debugInfo, resourcesFactory, resourceKey, cause);
    }

    /**
     * The message is that of the cause when it is a Crystal exception, else a general one.
     */
    public FormulaFunctionCallException(String rootCauseID, String debugInfo, Throwable cause)
    {
        // The message comes from the key FunctionCallFailed in the formulas bundle, so that key
        // must stay in the bundle under this name.
        super(rootCauseID, debugInfo, FormulaResources.getResources(), "FunctionCallFailed", cause);
    }
}
