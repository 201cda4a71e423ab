package com.torvevia.reports.dpom.processingplan;

import com.dranetor.reports.common.asserts.CrystalAssert;

/**
 * Represents a list of current values for the unspecified values type attribute of a parameter field definition
 * The unspecified values type attribute determines how default values (those values that have not been chosen by the user)
 * should be treated.  There are three possible values: Discard Values, Merge Values, and Separate Values.
 */
public final class UnspecifiedValuesType
{
    /**
     * These are the numeric codes read back by fromCode. The names returned by toString are the
     * ones fromName accepts, so renaming either side breaks the round trip.
     */
    public static final int MERGE_VALUES_CODE = 0;
    public static final int DISCARD_VALUES_CODE = 1;
    public static final int SEPARATE_VALUES_CODE = 2;

    public static final UnspecifiedValuesType MERGE_VALUES = new UnspecifiedValuesType(MERGE_VALUES_CODE);
    public static final UnspecifiedValuesType DISCARD_VALUES = new UnspecifiedValuesType(DISCARD_VALUES_CODE);
    public static final UnspecifiedValuesType SEPARATE_VALUES = new UnspecifiedValuesType(SEPARATE_VALUES_CODE);

    private int code = 0;

    //private Constructor
    private UnspecifiedValuesType(int code)
    {
        this.code = code;
    }

    /**
     * Get a specific UnspecifiedValuesType given the code that represents it.
     * @param code The code that represents the UnspecifiedValuesType.
     * @return The representation of the code that represents the UnspecifiedValuesType.
     */
    public final static UnspecifiedValuesType fromCode(int code)
    {
        switch (code)
        {
            case MERGE_VALUES_CODE:
                return MERGE_VALUES;
            case DISCARD_VALUES_CODE:
                return DISCARD_VALUES;
            case SEPARATE_VALUES_CODE:
                return SEPARATE_VALUES;
        }

        // An unknown code fails the assertion and yields a new instance that equals none of the
        // constants, since this class defines no equals.
        CrystalAssert.ASSERT(false);

        return new UnspecifiedValuesType(code);
    }

    /**
     * Gets the code corresponding to the UnspecifiedValuesType it represents.
     * @return The code corresponding to the UnspecifiedValuesType it represents. For example, the MERGE_VALUES returns MERGE_VALUES_CODE.
     */
    public int getCode()
    {
        return code;
    }

    @Override
    public String toString()
    {
        switch (getCode())
        {
            case MERGE_VALUES_CODE:
                return "mergeValues";
            case DISCARD_VALUES_CODE:
                return "discardValues";
            case SEPARATE_VALUES_CODE:
                return "separateValues";
            default:
                return "???";
        }
    }

    /**
     * Case-insensitive inverse of toString, so "MERGEVALUES" gives MERGE_VALUES. Unknown names
     * give null, and a null name throws NullPointerException from equalsIgnoreCase.
     */
    public static UnspecifiedValuesType fromName(String name)
    {
        if (name.equalsIgnoreCase("mergeValues"))
        {
            return MERGE_VALUES;
        }
        else if (name.equalsIgnoreCase("discardValues"))
        {
            return DISCARD_VALUES;
        }
        else if (name.equalsIgnoreCase("separateValues"))
        {
            return SEPARATE_VALUES;
        }
        else
        {
            return null;
        }
    }

}
