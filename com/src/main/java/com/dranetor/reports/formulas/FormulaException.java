/*
 * Carries a root-cause ID, debug text and a message key resolved through a resources factory, all
 * kept by CrystalException. The two constructors differ only in whether a causing Throwable is
 * chained.
 */
package com.dranetor.reports.formulas;

import com.dranetor.reports.common.CrystalException;
import com.dranetor.reports.common.CrystalResourcesFactory;

/**
 * Base of the failures of formula compilation and evaluation.
 */
public class FormulaException extends CrystalException
{
    public FormulaException(String rootCauseID, String debugInfo, CrystalResourcesFactory resourcesFactory, String resourceKey)
    {
        super(rootCauseID, debugInfo, resourcesFactory, resourceKey);
    }

    public FormulaException(String rootCauseID, String debugInfo, CrystalResourcesFactory resourcesFactory, String resourceKey, Throwable cause)
    {
        super(rootCauseID, debugInfo, resourcesFactory, resourceKey, cause);
    }
}
