package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.data.ConditionFormulaType;
import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

/**
 *	Type of Formula used in Page Margin Conditional Formatting.  <p>
 */
public final class PageMarginConditionFormulaType extends ConditionFormulaType
{
    /**
     * Values 0 to 3 must match the case labels in from_int and toString.
     */
    public static final int _top = 0;

    public static final int _bottom = 1;

    public static final int _left = 2;

    public static final int _right = 3;

    /**
     * The constructor is private, so these four objects are the only instances, and the lookups
     * return them.
     */
    public static final PageMarginConditionFormulaType top = new PageMarginConditionFormulaType(_top);

    public static final PageMarginConditionFormulaType bottom = new PageMarginConditionFormulaType(_bottom);

    public static final PageMarginConditionFormulaType left = new PageMarginConditionFormulaType(_left);

    public static final PageMarginConditionFormulaType right = new PageMarginConditionFormulaType(_right);

	private int _value = 0;

    /**
     * These strings are shared by from_string and toString, so the names accepted and the names
     * printed cannot drift apart.
     */
    private final static String m_TopStr = "Top";

    private final static String m_BottomStr = "Bottom";

    private final static String m_LeftStr = "Left";

    private final static String m_RightStr = "Right";

    /**
     *  Constructs a new PageMarginConditionFormulaType with a value.
     * @param  value  The value.
     */
    private PageMarginConditionFormulaType(int value)
    {
        _value = value;
    }

    /**
     * Returns a PageMarginConditionFormulaType based on the given int value.
     * @param  value  int representation of the PageMarginConditionFormulaType.
     * @return  The PageMarginConditionFormulaType <p>
     */
    public static final PageMarginConditionFormulaType from_int(int value)
    {
        // Any value outside 0 to 3 throws, including negatives.
        switch(value)
        {
            case _top:
                return top;

            case _bottom:
                return bottom;

            case _left:
                return left;

            case _right:
                return right;

            default:
                throw new ReportSDKIndexOutOfBoundsException("CRSDK00002257"); // Enum value specified not in Range.

        }
    }

    /**
     * Returns a PageMarginConditionFormulaType based on the given string value.
     * @param  sVal  The string representation of the PageMarginConditionFormulaType.
     * @return  The PageMarginConditionFormulaType, or null if the string is not recognized <p>
     */
    public static final PageMarginConditionFormulaType from_string(String sVal)
    {
        // Matching is exact and case-sensitive. A null sVal throws NullPointerException.
        if(sVal.equals(m_TopStr))
        {
            return top;
        }
        else if(sVal.equals(m_BottomStr))
        {
            return bottom;
        }
        else if(sVal.equals(m_LeftStr))
        {
            return left;
        }
        else if(sVal.equals(m_RightStr))
        {
            return right;
        }
        else
        {
            // Unlike the other formula type lookups, an unknown name yields null rather than an
            // exception, so callers must allow for a null result.
            return null;
        }
    }

    /**
     * Prints the name to a string
     */
    public String toString()
    {
        // Each name printed here maps back to the same instance through from_string; for example,
        // value 3 gives "Right", which maps back to right.
        switch(_value)
        {
            case _top:
                return m_TopStr;

            case _bottom:
                return m_BottomStr;

            case _left:
                return m_LeftStr;

            case _right:
                return m_RightStr;

            default:
                return null;
        }
    }

    /**
     * Returns the integer value which corresponds to this PageMarginConditionFormulaType.
     * @return  The integer value.
     */
    public int value()
    {
        return _value;
    }

}
