package com.dranetor.sdk.occa.report.data;

import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

/**
 * The enforcement settings of a join relationship.
 */

public final class TableJoinEnforced
{

    // ---------------------------------------------------
    // instance attributes
    // ---------------------------------------------------
    private int _value = TableJoinEnforced._notEnforced;

    // -----------------------------------------------------------------------------
    // private TableJoinEnforced(int)
    //
    // constructor
    // -----------------------------------------------------------------------------
    private TableJoinEnforced(int i)
    {
        // Each value is a single bit, from 1 << 0 to 1 << 3, that is 1, 2, 4 and 8. Values are
        // never combined: from_int accepts only those four exact numbers.
        _value = i;
    } // TableJoinEnforced()

    // ---------------------------------------------------
    // enumerate values:
    // ---------------------------------------------------
    public static final int _notEnforced = 1 << 0;

    public static final int _from = 1 << 1;

    public static final int _to = 1 << 2;

    public static final int _both = 1 << 3;

    // ---------------------------------------------------
    // constants:
    // ---------------------------------------------------

    public static final TableJoinEnforced notEnforced = new TableJoinEnforced(_notEnforced);

    public static final TableJoinEnforced from = new TableJoinEnforced(_from);

    public static final TableJoinEnforced to = new TableJoinEnforced(_to);

    public static final TableJoinEnforced both = new TableJoinEnforced(_both);

    // ---------------------------------------------------
    // operator support:
    // ---------------------------------------------------

    // -----------------------------------------------------------------------------
    // public static final TableJoinEnforced from_int(int i)
    //
    // Returns a TableJoinEnforced object from an int value.
    // -----------------------------------------------------------------------------
    public static final TableJoinEnforced from_int(int i)
    {
        switch (i)
        {
            case _notEnforced:
                return notEnforced;

            case _from:
                return from;

            case _to:
                return to;

            case _both:
                return both;

            // Combined bits such as 6 (from | to) are not accepted, and neither is 0; both throw.
            default:
                // throw exception if invalid number or not found
                throw new ReportSDKIndexOutOfBoundsException("CRSDK00002015");
        }
    }

    // -----------------------------------------------------------------------------
    // public static final TableJoinEnforced from_string(String type)
    //
    // Returns a TableJoinEnforced object from an String value.
    // -----------------------------------------------------------------------------
    public static final TableJoinEnforced from_string(String type)
    {
        // Matching is exact and case-sensitive. A null type throws NullPointerException from
        // equals before any check runs.
        if (type.equals("NotEnforced"))
            return notEnforced;
        if (type.equals("From"))
            return from;
        if (type.equals("To"))
            return to;
        if (type.equals("Both"))
            return both;
        else
        {
            // throw exception if invalid type or not found
            throw new ReportSDKIndexOutOfBoundsException("CRSDK00002016");

        }
    }

    // -----------------------------------------------------------------------------
    // public String toString()
    //
    // Converts to String value.
    // -----------------------------------------------------------------------------
    public String toString()
    {
        switch (_value)
        {
            case _notEnforced:
                return "NotEnforced";

            case _from:
                return "From";

            case _to:
                return "To";

            case _both:
                return "Both";

            default:
                // This cannot be reached for instances made by this class, since the constructor
                // is private and only the four constants exist.
                return "";
        }
    }

    // -----------------------------------------------------------------------------
    // public int value()
    //
    // Returns the int value.
    // -----------------------------------------------------------------------------
    public int value()
    {
        return _value;
    }

}
