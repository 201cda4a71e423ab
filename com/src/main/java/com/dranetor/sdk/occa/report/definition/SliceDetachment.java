/*
 * Enumerates three slice detachment choices as type-safe constants, each wrapping an int code from
 * 0 to 2. from_int and from_string map a code or a name back to the shared instances, and toString
 * returns the same names that from_string accepts, so the text form round-trips. The constructor
 * is private and only these three instances exist, so instances can be compared with ==.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

public final class SliceDetachment
{
    final public static int _noDetachment = 0;
    final public static int _smallestSlice = 1;
    final public static int _largestSlice = 2;

    final public static SliceDetachment noDetachment = new SliceDetachment(_noDetachment);
    final public static SliceDetachment smallestSlice = new SliceDetachment(_smallestSlice);
    final public static SliceDetachment largestSlice = new SliceDetachment(_largestSlice);

    private SliceDetachment(int value)
    {
        this._value = value;
    }

    /**
     * Maps a stored code to its shared instance; for example, 2 returns largestSlice. Any other
     * code throws.
     */
    public static final SliceDetachment from_int(int i)
    {
        switch (i)
        {
        case _noDetachment:
            return noDetachment;
        case _smallestSlice:
            return smallestSlice;
        case _largestSlice:
            return largestSlice;
        default:
            throw new ReportSDKIndexOutOfBoundsException("CRSDK00002299");
        }
    }

    /**
     * Matching is exact and case-sensitive. "SmallestSlice" gives smallestSlice, while
     * "smallestslice" throws. A null argument throws NullPointerException from equals.
     */
    public static final SliceDetachment from_string(String sVal)
    {
        if (sVal.equals("NoDetachment"))
            return noDetachment;
        if (sVal.equals("SmallestSlice"))
            return smallestSlice;
        if (sVal.equals("LargestSlice"))
            return largestSlice;

        throw new ReportSDKIllegalArgumentException("CRSDK00002300");
    }

    public String toString()
    {
        switch (_value)
        {
        case _noDetachment:
            return "NoDetachment";
        case _smallestSlice:
            return "SmallestSlice";
        case _largestSlice:
            return "LargestSlice";
        default:
            return null;
        }
    }

    public int value()
    {
        return _value;
    }

    /**
     * This initializer runs before the constructor body, so the constructor's assignment is the
     * value that stays.
     */
    private int _value = _noDetachment;

}
