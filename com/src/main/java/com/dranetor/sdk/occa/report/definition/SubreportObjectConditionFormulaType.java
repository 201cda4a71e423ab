/*
 * Typed enumeration of the two subreport condition formula slots, the on-demand caption and the
 * preview-tab caption. Each slot is a shared instance, reached from its int code through from_int
 * or from its name through from_string, while value and toString map it back, so the conversions
 * round-trip. Unknown codes or names throw.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.data.ConditionFormulaType;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

public class SubreportObjectConditionFormulaType extends ConditionFormulaType
{
    public final static int _onDemandCaption = 0;
    public final static int _previewTabCaption = 1;
    public final static SubreportObjectConditionFormulaType onDemandCaption =
        new SubreportObjectConditionFormulaType(_onDemandCaption);
    public final static SubreportObjectConditionFormulaType previewTabCaption =
        new SubreportObjectConditionFormulaType(_previewTabCaption);

    /**
     * Returns one of the shared instances rather than a new object, so they can be compared by
     * identity; any code other than 0 or 1 throws ReportSDKIndexOutOfBoundsException.
     */
    public static final SubreportObjectConditionFormulaType from_int(int d)
    {
        switch (d)
        {
            case _onDemandCaption:
                return onDemandCaption;
            case _previewTabCaption:
                return previewTabCaption;
            default:
                throw new ReportSDKIndexOutOfBoundsException("CRSDK00002308");
        }
    }

    /**
     * Matching is exact and case-sensitive, and a null sVal throws NullPointerException from
     * equals.
     */
    public static final SubreportObjectConditionFormulaType from_string(String
        sVal)
    {
        if (sVal.equals(strOnDemandCaption))
        {
            return onDemandCaption;
        }
        else if (sVal.equals(strPreviewTabCaption))
        {
            return previewTabCaption;
        }
        else
        {
            throw new ReportSDKIllegalArgumentException("CRSDK00002309");
        }
    }

    public String toString()
    {
        switch (_value)
        {
            case _onDemandCaption:
                return SubreportObjectConditionFormulaType.strOnDemandCaption;
            case _previewTabCaption:
                return SubreportObjectConditionFormulaType.strPreviewTabCaption;
        }
        // Not reached by instances of this class, because the private constructor is only called
        // with 0 and 1.
        return null;
    }

    public int value()
    {
        return _value;
    }

    /**
     * Private, so the two static fields are the only instances.
     */
    private SubreportObjectConditionFormulaType(int value)
    {
        _value = value;
    }

    private int _value = 0;
    private final static String strOnDemandCaption = "OnDemandCaption";
    private final static String strPreviewTabCaption = "PreviewTabCaption";
}
