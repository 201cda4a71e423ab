/*
 * Defines the fixed set of sort directions as a type-safe enumeration: seven shared instances,
 * each built from an int code. from_int and from_string return those shared instances, and value
 * and toString give back the code and the name.
 */
package com.dranetor.sdk.occa.report.data;

import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

/**
 * This is contants of SortDirection
 */
public final class SortDirection
{
    /**
     * The codes are neither consecutive nor in declaration order: noSort is 2 and no direction has
     * code 3. Each instance below must be built with the code of its matching constant.
     */
    public static final int _noSort = 2;
    public static final int _ascendingOrder = 0;
    public static final int _descendingOrder = 1;
    public static final int _topNOrder = 4;
    public static final int _bottomNOrder = 5;
    public static final int _topNPercentage = 6;
    public static final int _bottomNPercentage = 7;

    public static final SortDirection noSort = new SortDirection(2);
    public static final SortDirection ascendingOrder = new SortDirection(0);
    public static final SortDirection descendingOrder = new SortDirection(1);
    public static final SortDirection topNOrder = new SortDirection(4);
    public static final SortDirection bottomNOrder = new SortDirection(5);
    public static final SortDirection topNPercentage = new SortDirection(6);
    public static final SortDirection bottomNPercentage = new SortDirection(7);
    
    /**
     * Assigned only in the private constructor; because no other instances can exist, directions
     * can be compared with ==, as Sort does.
     */
    private int _value = 0;

    private SortDirection(int value)
    {
        this._value = value;
    }
    
    /**
     * from_int(x.value()) returns x for every direction; codes with no case, such as 3 or -1,
     * throw ReportSDKIndexOutOfBoundsException.
     */
    public static final SortDirection from_int(int value)
    {
        switch (value)
        {
            case _noSort:
                return SortDirection.noSort;
            case _ascendingOrder:
                return SortDirection.ascendingOrder;
            case _descendingOrder:
                return SortDirection.descendingOrder;
            case _topNOrder:
                return SortDirection.topNOrder;
            case _bottomNOrder:
                return SortDirection.bottomNOrder;
            case _topNPercentage:
                return SortDirection.topNPercentage;
            case _bottomNPercentage:
                return SortDirection.bottomNPercentage;
            default:
                throw new ReportSDKIndexOutOfBoundsException("CRSDK00001987");
        }
    }
    
    /**
     * Exact, case-sensitive match against the names toString returns. "ascendingorder" throws
     * ReportSDKIndexOutOfBoundsException, and a null argument throws NullPointerException.
     */
    public static final SortDirection from_string(String sVal)
    {
        if (sVal.equals("NoSort"))
        {
            return SortDirection.noSort;
        }
        else if (sVal.equals("AscendingOrder"))        
        {
            return SortDirection.ascendingOrder;
        }
        else if (sVal.equals("DescendingOrder"))            
        {
            return SortDirection.descendingOrder;
        }
        else if (sVal.equals("TopNOrder"))             
        {
            return SortDirection.topNOrder;
        }
        else if (sVal.equals("BottomNOrder"))          
        {
            return SortDirection.bottomNOrder;
        }
        else if (sVal.equals("TopNPercentage"))           
        {
            return SortDirection.topNPercentage;
        }
        else if (sVal.equals("BottomNPercentage"))           
        {
            return SortDirection.bottomNPercentage;
        }
        else
        {
            throw new ReportSDKIndexOutOfBoundsException("CRSDK00001988");
        }
    }
    
    public String toString()
    {
        switch (this._value)
        {
            case _noSort:
                return "NoSort";
            case _ascendingOrder:
                return "AscendingOrder";
            case _descendingOrder:
                return "DescendingOrder";
            case _topNOrder:
                return "TopNOrder";
            case _bottomNOrder:
                return "BottomNOrder";  
            case _topNPercentage:
                return "TopNPercentage";
            case _bottomNPercentage:
                return "BottomNPercentage";
            default:
                // Unreachable for the seven instances defined here, but Java requires a return on
                // the path after the switch.
                return null;
        }
    }
    
    public int value()
    {
        return this._value;
    }

}
