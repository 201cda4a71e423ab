package com.dranetor.sdk.occa.report.exportoptions;

import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

/**
 * The PageAreaExportType enumerator defines how to treat paged areas on reports,
 * such as page headers/footers and group headers/footers.
 */
final public class PageAreaExportType
{
    /**
     * Paged report areas (such as page headers and footers, running totals,
     * and group headers and footers) are exported as they appear in the report.
     */
    public static final int _AsInReport= 0;
    /**
     * Paged report areas (such as page headers and footers, running totals,
     * and group headers and footers) are exported only once for the entire report.
     */
    public static final int _OncePerReport= 1;
    /**
     * Paged report areas (such as page headers and footers, running totals,
     * and group headers and footers) are not included in the exported report.
     */
    public static final int _DoNotExport= 2;
    /**
     * Shared constants; the constructor is private, so these three are the only instances that can
     * exist.
     */
    public static final PageAreaExportType asInReport= new PageAreaExportType(_AsInReport);
    public static final PageAreaExportType oncePerReport= new PageAreaExportType(_OncePerReport);
    public static final PageAreaExportType doNotExport= new PageAreaExportType(_DoNotExport);
    private int _value= 0;

    /**
     * Private, so every instance comes from these constants and reference comparison is reliable.
     */
    private PageAreaExportType(int value)
    {
        _value= value;
    }

    /**
     * Returns a PageAreaExportType object having the specified value.
     * @param value the value, as an integer.
     * @return a PageAreaExportType of the specified value.
     */
    public static final PageAreaExportType from_int(int value)
    {
        // Only 0, 1 and 2 map to an instance; any other integer throws.
        switch (value) {
            case _AsInReport :
                return asInReport;
            case _OncePerReport :
                return oncePerReport;
            case _DoNotExport :
                return doNotExport;
            default :
                throw new ReportSDKIndexOutOfBoundsException("CRSDK00002374");
        }
    }

    /**
     * Returns a PageAreaExportType object having the specified value.
     * @param sVal the value, as a string.
     * @return a PageAreaExportType of the specified value.
     */
    public static final PageAreaExportType from_string(String sVal)
    {
        // Case sensitive exact match; null input throws NullPointerException.
        if (sVal.equals("AsInReport")) {
            return asInReport;
        }
        if (sVal.equals("OncePerReport")) {
            return oncePerReport;
        }
        if (sVal.equals("DoNotExport")) {
            return doNotExport;
        }
        throw new ReportSDKIndexOutOfBoundsException("CRSDK00002375");
    }

    /**
     * Returns this PageAreaExportType as a string.
     * @return this PageAreaExportType as a string.
      */
    public String toString()
    {
        // The strings must match those in from_string for round trips to work.
        switch (_value) {
            case _AsInReport :
                return "AsInReport";
            case _OncePerReport :
                return "OncePerReport";
            case _DoNotExport :
                return "DoNotExport";
            default :
                // Not reached, since the private constructor is only used with the three listed
                // values.
                return null;
        }
    }

    /**
     * Returns the value of this PageAreaExportType, as an integer.
     * @return the value of this PageAreaExportType, as an integer.
      */
    public int value()
    {
        return _value;
    }
}
