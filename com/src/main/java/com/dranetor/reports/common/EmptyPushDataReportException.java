package com.dranetor.reports.common;

/**
 * This class is a subclass of CrystalException, and it defines an Exception
 * type that the report engine will throw when it detects that the report that
 * is effectively a headerless push database report with no data in the single body section.
 */
public class EmptyPushDataReportException extends CrystalException
{

    /**
     * This creates a EmptyPushDataReportException by calling the standard exception chaining constructor 
     * of CrystalException.
     * @param runtimeConstantID See <code>CrystalException(String, String, CrystalResourcesFactory, String)</code>
     * @param debugInfo See <code>CrystalException(String, String, CrystalResourcesFactory, String)</code>
     * @param statusSet See <code>CrystalException(String, String, CrystalResourcesFactory, String)</code>
     * @param statusID See <code>CrystalException(String, String, CrystalResourcesFactory, String)</code>
     */
    public EmptyPushDataReportException(
        String runtimeConstantID, 
        String debugInfo, 
        CrystalResourcesFactory statusSet, 
        String statusID)
    {
        // All arguments are passed through unchanged; this class adds only its own type, so
        // callers can catch an empty push-data report on its own.
        super (runtimeConstantID,debugInfo, statusSet, statusID);
    }
    
}
