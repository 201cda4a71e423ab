package com.dranetor.sdk.occa.report.application;

import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

/**
 * A pre-defined enum type which encapsulates the possible
 * options when saving to a different report. The possible
 * values are: overwriteExisting.
 */
public final class ReportSaveAsOptions
{
    public static final int _overwriteExisting = 1;

    /**
     * Overwrite an existing report.
    */
    public static final ReportSaveAsOptions overwriteExisting = new ReportSaveAsOptions(_overwriteExisting);

    /**
     * The initializer runs first and is then overwritten by the constructor argument.
     */
    private int _value = _overwriteExisting;

    private ReportSaveAsOptions(int _value)
    {
        this._value = _value;
    }

    /**
     * Returns a ReportSaveAsOptions object from an integer
     * @return ReportSaveAsOptions object that represents the specified constant value
     * @param i integer, one of   _overwriteExisting
     */
    public static final ReportSaveAsOptions from_int(int i )
    {
        switch (i)
        {
           case _overwriteExisting:
                return overwriteExisting;
            default:
                throw new ReportSDKIndexOutOfBoundsException("CRSDK00001800");
        }
    }

    /**
     * Gets the integer value of this object.
     * @return the integer value, one of <i>_overwriteExisting</i>.
     */
    public int value()
    {
        return _value;
    }

}
