/*
 * Converts among three page-area-pair kinds, their integer codes 0 to 2, and two string spellings:
 * display names from toString and from_string, and export-type names from
 * toPageAreaExportTypeString and from_PageAreaExportTypeString. The constructor is private, so the
 * three shared constants are the only instances and can be compared with ==. Each parse method
 * throws ReportSDKIndexOutOfBoundsException on an unknown value.
 */
package com.dranetor.sdk.occa.report.exportoptions;

import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

public final class ExportPageAreaPairKind
{
    public static final int _noPageAreaPair = 0;
    public static final int _oncePerReport = 1;
    public static final int _forEachPage = 2;

    public static final ExportPageAreaPairKind noPageAreaPair =
        new ExportPageAreaPairKind(_noPageAreaPair);
    public static final ExportPageAreaPairKind oncePerReport =
        new ExportPageAreaPairKind(_oncePerReport);
    public static final ExportPageAreaPairKind forEachPage =
        new ExportPageAreaPairKind(_forEachPage);

    /**
     * The constructor always replaces this initial value with its argument.
     */
    private int _value = _oncePerReport;

    private ExportPageAreaPairKind(int _value)
    {
        this._value = _value;
    }

    /**
     * Returns the shared constant rather than a new object, so from_int(2) == forEachPage; any
     * code outside 0 to 2 throws.
     */
    public static final ExportPageAreaPairKind from_int(int i)
    {
        switch (i)
        {
            case _noPageAreaPair :
                return noPageAreaPair;
            case _oncePerReport :
                return oncePerReport;
            case _forEachPage :
                return forEachPage;
            default :
                throw new ReportSDKIndexOutOfBoundsException("CRSDK00002366");
        }
    }

    /**
     * Matching is exact and case-sensitive, so "oncePerReport" is rejected here even though the
     * export-type parser accepts it; a null sVal throws NullPointerException.
     */
    public static final ExportPageAreaPairKind from_string(String sVal)
    {
        if (sVal.equals("NoPageAreaPair"))
        {
            return noPageAreaPair;
        }
        else if (sVal.equals("OncePerReport"))
        {
            return oncePerReport;
        }
        else if (sVal.equals("ForEachPage"))
        {
            return forEachPage;
        }
        else
        {
            throw new ReportSDKIndexOutOfBoundsException("CRSDK00002367");
        }

    }

    @Override
    public String toString()
    {
        switch (_value)
        {
            case _noPageAreaPair :
                return "NoPageAreaPair";
            case _oncePerReport :
                return "OncePerReport";
            case _forEachPage :
                return "ForEachPage";
            default :
                return null;
        }
    }

    /**
     * This spelling differs from toString: forEachPage gives "onEachPage" rather than
     * "ForEachPage", and from_PageAreaExportTypeString reverses this mapping.
     */
    public String toPageAreaExportTypeString()
    {
        switch (_value)
        {
            case _noPageAreaPair :
                return "none";
            case _oncePerReport :
                return "oncePerReport";
            case _forEachPage :
                return "onEachPage";
            default :
                return null;
        }
    }

    public static final ExportPageAreaPairKind from_PageAreaExportTypeString(String sVal)
    {
        if (sVal.equals("none"))
        {
            return noPageAreaPair;
        }
        else if (sVal.equals("oncePerReport"))
        {
            return oncePerReport;
        }
        else if (sVal.equals("onEachPage"))
        {
            return forEachPage;
        }
        else
        {
            throw new ReportSDKIndexOutOfBoundsException("CRSDK00002368");
        }
    }

    public int value()
    {
        return _value;
    }
}
