package com.dranetor.sdk.occa.report.data;

import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

/**
 * A set of join types based on the comparison used to join the data.
 */

public final class TableJoinType
{

    // ---------------------------------------------------
    // instance attributes
    // ---------------------------------------------------
    private int _value = TableJoinType._equalJoin;

    // -----------------------------------------------------------------------------
    // private TableJoinType(int i)
    //
    // constructor
    // -----------------------------------------------------------------------------
    private TableJoinType(int i)
    {
        // Unlike the operator and enforcement classes, these codes are consecutive integers from 0
        // to 9, not bit flags.
        _value = i;
    } // TableJoinType()

    // ---------------------------------------------------
    // enumerate values:
    // ---------------------------------------------------
    public final static int _equalJoin = 0;

    public final static int _leftOuterJoin = 1;

    public final static int _rightOuterJoin = 2;

    public final static int _outerJoin = 3;

    public final static int _greaterThanJoin = 4;

    public final static int _lessThanJoin = 5;

    public final static int _greaterOrEqualJoin = 6;

    public final static int _lessOrEqualJoin = 7;

    public final static int _notEqualJoin = 8;

    public final static int _advance = 9;

    // ---------------------------------------------------
    // constants:
    // ---------------------------------------------------

    /** The matching criteria where equal data is joined. */
    public final static TableJoinType equalJoin = new TableJoinType(_equalJoin);

    public final static TableJoinType leftOuterJoin = new TableJoinType(_leftOuterJoin);

    public final static TableJoinType rightOuterJoin = new TableJoinType(_rightOuterJoin);

    public final static TableJoinType outerJoin = new TableJoinType(_outerJoin);

    /** The greater than comparison. */
    public final static TableJoinType greaterThanJoin = new TableJoinType(
        _greaterThanJoin);

    /** The less than comparison. */
    public final static TableJoinType lessThanJoin = new TableJoinType(_lessThanJoin);

    /** The greater than or equal comparison. */
    public final static TableJoinType greaterOrEqualJoin = new TableJoinType(
        _greaterOrEqualJoin);

    /** The less than or equal comparison. */
    public final static TableJoinType lessOrEqualJoin = new TableJoinType(_lessOrEqualJoin);

    /** The not equal comparison. */
    public final static TableJoinType notEqualJoin = new TableJoinType(_notEqualJoin);

    public final static TableJoinType advance = new TableJoinType(_advance);

    // ---------------------------------------------------
    // operator support:
    // ---------------------------------------------------

    // -----------------------------------------------------------------------------
    // public static final TableJoinType from_int(int i)
    //
    // Returns a TableJoinType object from an int value.
    // -----------------------------------------------------------------------------
    public static final TableJoinType from_int(int i)
    {
        switch (i)
        {
            case _equalJoin:
                return equalJoin;

            case _leftOuterJoin:
                return leftOuterJoin;

            case _rightOuterJoin:
                return rightOuterJoin;

            case _outerJoin:
                return outerJoin;

            case _greaterThanJoin:
                return greaterThanJoin;

            case _lessThanJoin:
                return lessThanJoin;

            case _greaterOrEqualJoin:
                return greaterOrEqualJoin;

            case _lessOrEqualJoin:
                return lessOrEqualJoin;

            case _notEqualJoin:
                return notEqualJoin;

            case _advance:
                return advance;

            // Only 0 to 9 are valid; a negative number or one above 9 throws.
            default:
                // throw exception if invalid number or not found
                throw new ReportSDKIndexOutOfBoundsException("CRSDK00002019");
        }
    }

    // -----------------------------------------------------------------------------
    // public static final TableJoinType from_string(String type)
    //
    // Returns a TableJoinType object from an String value.
    // -----------------------------------------------------------------------------
    public static final TableJoinType from_string(String type)
    {
        // These names carry a "Join" suffix, unlike the names in TableJoinOperator, so "LeftOuter"
        // is not accepted here. Matching is exact and case-sensitive, and null throws
        // NullPointerException.
        if (type.equals("EqualJoin"))
            return equalJoin;
        if (type.equals("LeftOuterJoin"))
            return leftOuterJoin;
        if (type.equals("RightOuterJoin"))
            return rightOuterJoin;
        if (type.equals("OuterJoin"))
            return outerJoin;
        if (type.equals("GreaterThanJoin"))
            return greaterThanJoin;
        if (type.equals("LessThanJoin"))
            return lessThanJoin;
        if (type.equals("GreaterOrEqualJoin"))
            return greaterOrEqualJoin;
        if (type.equals("LessOrEqualJoin"))
            return lessOrEqualJoin;
        if (type.equals("NotEqualJoin"))
            return notEqualJoin;
        if (type.equals("Advance"))
            return advance;
        else
        {
            // throw exception if invalid type or not found
            throw new ReportSDKIndexOutOfBoundsException("CRSDK00002020");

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
            case _equalJoin:
                return "EqualJoin";

            case _leftOuterJoin:
                return "LeftOuterJoin";

            case _rightOuterJoin:
                return "RightOuterJoin";

            case _outerJoin:
                return "OuterJoin";

            case _greaterThanJoin:
                return "GreaterThanJoin";

            case _lessThanJoin:
                return "LessThanJoin";

            case _greaterOrEqualJoin:
                return "GreaterOrEqualJoin";

            case _lessOrEqualJoin:
                return "LessOrEqualJoin";

            case _notEqualJoin:
                return "NotEqualJoin";

            case _advance:
                return "Advance";

            default:
                // This cannot be reached for the ten constants, because the constructor is
                // private.
                return "";
        }
    }

    /**
     * Gets you the int value of the join.
     * 
     * @return The value of the join type.
     */
    public int value()
    {
        return _value;
    }

}
