/*
 * Enum-style class with exactly two shared instances, for codes 0 and 1. from_int, from_string and
 * toString translate between code, instance and name, and value returns the code.
 */
package com.dranetor.sdk.occa.report.data;

import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

/**
 * Whether a database field carries a default summary operation.
 */
public final class SummaryMetadataType
{
    public static final int _NoSummaryMetadata = 0;
    public static final int _HasSummaryMetadata = 1;

    /**
     * The constructor arguments must equal the matching underscore constants, because from_int and
     * toString switch on those constants.
     */
    public static final SummaryMetadataType NoSummaryMetadata = new SummaryMetadataType(0);
    public static final SummaryMetadataType HasSummaryMetadata = new SummaryMetadataType(1);

    private int _value;

    private SummaryMetadataType(int value)
    {
        _value = value;
    }

    /**
     * Returns the shared instance for a code; an unknown code throws.
     */
    public static final SummaryMetadataType from_int(int value)
    {
        // For example, from_int(1) returns HasSummaryMetadata, and from_int(2) throws
        // ReportSDKIndexOutOfBoundsException.
        switch (value)
        {
            case _NoSummaryMetadata:
                return NoSummaryMetadata;
            case _HasSummaryMetadata:
                return HasSummaryMetadata;
            default:
                throw new ReportSDKIndexOutOfBoundsException("CRSDK00002648");
        }
    }

    /**
     * Case-sensitive inverse of toString; an unknown name throws.
     */
    public static final SummaryMetadataType from_string(String sVal)
    {
        if ("NoSummaryMetadata".equals(sVal))
            return NoSummaryMetadata;
        if ("HasSummaryMetadata".equals(sVal))
            return HasSummaryMetadata;
        throw new ReportSDKIllegalArgumentException("CRSDK00002648");
    }

    public String toString()
    {
        switch (_value)
        {
            case _NoSummaryMetadata:
                return "NoSummaryMetadata";
            case _HasSummaryMetadata:
                return "HasSummaryMetadata";
            default:
                // The constructor is private and only the two instances above exist, so this
                // branch is never reached.
                return null;
        }
    }

    public int value()
    {
        return _value;
    }
}
