/*
 * Exception raised for failures in the report definition; every constructor hands its arguments
 * unchanged, in the same order, to the superclass, so message lookup, substitution and cause
 * chaining all happen there.
 */
package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.CrystalException;
import com.dranetor.reports.common.CrystalResourcesFactory;

/**
 * Base of the failures in the report definition.
 */
public class ReportDefinitionException extends CrystalException
{
    public ReportDefinitionException(String rootCauseID, String debugInfo, CrystalResourcesFactory resourcesFactory, String resourceKey)
    {
        super(rootCauseID, debugInfo, resourcesFactory, resourceKey);
    }

    /**
     * Same as the four-argument form, with the underlying Throwable kept as the cause.
     */
    public ReportDefinitionException(String rootCauseID, String debugInfo, CrystalResourcesFactory resourcesFactory, String resourceKey, Throwable cause)
    {
        super(rootCauseID, debugInfo, resourcesFactory, resourceKey, cause);
    }

    /**
     * substitutionStrings is typed Object, so one value or an array both compile; how it is
     * applied is up to the superclass.
     */
    public ReportDefinitionException(String rootCauseID, String debugInfo, CrystalResourcesFactory resourcesFactory, String resourceKey, Object substitutionStrings)
    {
        super(rootCauseID, debugInfo, resourcesFactory, resourceKey, substitutionStrings);
    }

    public ReportDefinitionException(String rootCauseID, String debugInfo, CrystalResourcesFactory resourcesFactory, String resourceKey, Object substitutionStrings, Throwable cause)
    {
        super(rootCauseID, debugInfo, resourcesFactory, resourceKey, substitutionStrings, cause);
    }

    /**
     * Takes no resources factory or key, only a wrapped exception of the same family, under a new
     * root-cause ID.
     */
    public ReportDefinitionException(String rootCauseID, String debugInfo, CrystalException cause)
    {
        super(rootCauseID, debugInfo, cause);
    }
}
