package com.dranetor.sdk.occa.report.data;

import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

/**
 * A set of operators used to join two tables. This enum is used for the
 * ITableJoin JoinOperator property.
 * 
 * @see ITableJoin
 * 
 */

public final class TableJoinOperator
{

    // ------------------------------------
    // instance attributes
    // ------------------------------------
    private int _value = TableJoinOperator._innerJoin;

    // -----------------------------------------------------------------------------
    // private TableJoinOperator(int i)
    //
    // constructor
    // -----------------------------------------------------------------------------
    private TableJoinOperator(int i)
    {
        // The values are single bits from 1 << 0 (1) to 1 << 9 (512). They serve as distinct
        // codes, never as combined flags.
        _value = i;
    } // TableJoinOperator()

    // ------------------------------------
    // enumerate values:
    // ------------------------------------
    public static final int _innerJoin = 1 << 0;

    public static final int _leftOuterJoin = 1 << 1;

    public static final int _rightOuterJoin = 1 << 2;

    public static final int _fullOuterJoin = 1 << 3;

    public static final int _unionJoin = 1 << 4;

    public static final int _crossJoin = 1 << 5;

    public static final int _parallelJoin = 1 << 6;

    public static final int _seriesJoin = 1 << 7;

    public static final int _productJoin = 1 << 8;

    public static final int _tableRelationJoin = 1 << 9;

    // ------------------------------------
    // constants:
    // ------------------------------------

    /** A relational inner join operation where only matching data is returned. */
    public final static TableJoinOperator innerJoin = new TableJoinOperator(
        _innerJoin);

    /** A relational left outer join operation. */
    public final static TableJoinOperator leftOuterJoin = new TableJoinOperator(
        _leftOuterJoin);

    /** A relational right outer join operation. */
    public final static TableJoinOperator rightOuterJoin = new TableJoinOperator(
        _rightOuterJoin);

    /** A relational full outer join operation. */
    public final static TableJoinOperator fullOuterJoin = new TableJoinOperator(
        _fullOuterJoin);

    /** A relational union operation. */
    public final static TableJoinOperator unionJoin = new TableJoinOperator(_unionJoin);

    /** A relational cross product operation. */
    public final static TableJoinOperator crossJoin = new TableJoinOperator(_crossJoin);

    public final static TableJoinOperator parallelJoin = new TableJoinOperator(
        _parallelJoin);

    public final static TableJoinOperator seriesJoin = new TableJoinOperator(_seriesJoin);

    public final static TableJoinOperator productJoin = new TableJoinOperator(_productJoin);

    public final static TableJoinOperator tableRelationJoin = new TableJoinOperator(
        _tableRelationJoin);

    // ------------------------------------
    // operator support:
    // ------------------------------------

    /**
     * Take an int and return the matching TableJoinOperator.
     * 
     * @param i
     *            The value of the join operator.
     * @return A TableJoinOperator object.
     */
    public static final TableJoinOperator from_int(int i)
    {
        switch (i)
        {
            case _innerJoin:
                return innerJoin;

            case _leftOuterJoin:
                return leftOuterJoin;

            case _rightOuterJoin:
                return rightOuterJoin;

            case _fullOuterJoin:
                return fullOuterJoin;

            case _unionJoin:
                return unionJoin;

            case _crossJoin:
                return crossJoin;

            case _parallelJoin:
                return parallelJoin;

            case _seriesJoin:
                return seriesJoin;

            case _productJoin:
                return productJoin;

            case _tableRelationJoin:
                return tableRelationJoin;

            // Any number other than the ten single-bit values throws, including 0 and combinations
            // such as 3.
            default:
                // throw exception if invalid number or not found
                throw new ReportSDKIndexOutOfBoundsException("CRSDK00002017");
        }
    }

    /**
     * Take a string and return the matching TableJoinOperator.
     * 
     * @param type
     *            The name of the join operator.
     * @return A TableJoinOperator object.
     */
    public static final TableJoinOperator from_string(String type)
    {
        // The names must match exactly, with the case shown; these are the same strings toString
        // returns, so they round-trip through XML. A null type throws NullPointerException.
        if (type.equals("Inner"))
            return innerJoin;
        if (type.equals("LeftOuter"))
            return leftOuterJoin;
        if (type.equals("RightOuter"))
            return rightOuterJoin;
        if (type.equals("FullOuter"))
            return fullOuterJoin;
        if (type.equals("Union"))
            return unionJoin;
        if (type.equals("Cross"))
            return crossJoin;
        if (type.equals("Parallel"))
            return parallelJoin;
        if (type.equals("Series"))
            return seriesJoin;
        if (type.equals("Product"))
            return productJoin;
        if (type.equals("TableRelation"))
            return tableRelationJoin;
        else
        {
            // throw exception if invalid type or not found
            throw new ReportSDKIndexOutOfBoundsException("CRSDK00002018");

        }
    }

    /**
     * Converts this object into a string.
     */
    public String toString()
    {
        switch (_value)
        {
            case _innerJoin:
                return "Inner";

            case _leftOuterJoin:
                return "LeftOuter";

            case _rightOuterJoin:
                return "RightOuter";

            case _fullOuterJoin:
                return "FullOuter";

            case _unionJoin:
                return "Union";

            case _crossJoin:
                return "Cross";

            case _parallelJoin:
                return "Parallel";

            case _seriesJoin:
                return "Series";

            case _productJoin:
                return "Product";

            case _tableRelationJoin:
                return "TableRelation";

            default:
                // This cannot be reached for the constants defined here, because the constructor
                // is private.
                return "";
        }
    }

    /**
     * The value of the specific join operator.
     * 
     * @return The value of the join operator.
     */
    public int value()
    {
        return _value;
    }

}
