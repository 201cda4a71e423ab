package com.torvevia.reports.dpom.processingplan;

import com.dranetor.reports.common.asserts.CrystalAssert;

/**
 * Represents the direction of a sort: ascending, descending, original order or specified order.
 */
public final class SortDirection
{
    /**
     * Codes are the numeric form read back by fromCode; keep them distinct and keep the cases in
     * fromCode and toString in step with them.
     */
    public static final int ASCENDING_CODE = 0;
    public static final int DESCENDING_CODE = 1;
    public static final int ORIGINAL_ORDER_CODE = 2;
    public static final int SPECIFIED_ORDER_CODE = 3;

    public static final SortDirection ASCENDING = new SortDirection(ASCENDING_CODE);
    public static final SortDirection DESCENDING = new SortDirection(DESCENDING_CODE);
    public static final SortDirection ORIGINAL_ORDER = new SortDirection(ORIGINAL_ORDER_CODE);
    // sorts the values in an explicitly given order
    public static final SortDirection SPECIFIED_ORDER = new SortDirection(SPECIFIED_ORDER_CODE);

    private final int code;

    //private constructor so that no new instances can be accidentally created outside of the enum
    private SortDirection(int code)
    {
        this.code = code;
    }

    /**
     * Get a specific SortDirection given the code that represents it.
     * @param code The code that represents the SortDirection.
     * @return The SortDirection that the code represents.
     */
    public static SortDirection fromCode(int code)
    {
        switch (code)
        {
            case ASCENDING_CODE:
                return ASCENDING;
            case DESCENDING_CODE:
                return DESCENDING;
            case ORIGINAL_ORDER_CODE:
                return ORIGINAL_ORDER;
            case SPECIFIED_ORDER_CODE:
                return SPECIFIED_ORDER;
        }

        // An unknown code fails the assertion, then still yields a fresh instance carrying that
        // code. Such an instance is never one of the constants, and this class defines no equals,
        // so any == or equals test against a constant is false; its toString gives "???".
        CrystalAssert.ASSERT(false);

        //otherwise return the new code, even if invalid
        return new SortDirection(code);
    }

    /**
     * Gets the code corresponding to the SortDirection it represents.
     * @return The code corresponding to the SortDirection it represents. For example, ASCENDING returns ASCENDING_CODE.
     */
    public int getCode()
    {
        return code;
    }

    @Override
    public String toString()
    {
        switch (code)
        {
            case ASCENDING_CODE:
                return "ascending";
            case DESCENDING_CODE:
                return "descending";
            case ORIGINAL_ORDER_CODE:
                return "original order";
            case SPECIFIED_ORDER_CODE:
                return "specified order";
            default:
                return "???";
        }
    }
}
