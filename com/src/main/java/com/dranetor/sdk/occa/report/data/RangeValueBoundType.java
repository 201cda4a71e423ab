package com.dranetor.sdk.occa.report.data;

import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

/**
 * This type defines the condition of the lower and upper bounds in a range.
 */
public final class RangeValueBoundType
{

    /**
     * The lower and/or the upper bound of the range is in a discrete set.
     * The current value of the field is in the set of selected values. 
     */
    public static final int _noBound = 0;
    
    /**
     * The value of the field must be greater than the range lower bound or 
     * less than the range upper bound. The field value may not be equal to the 
     * boundary value. 
     */
    public static final int _exclusive = 1;
    
    /**
     * The value the field must be greater than or equal to the range lower bound 
     * or less than or equal to the range upper bound. The field value may be 
     * equal to the boundary value. 
     */
    public static final int _inclusive = 2;
    
    /**
     * Shared instances: from_int and from_string hand these back, so equal bounds are the same
     * object.
     */
    public static final RangeValueBoundType noBound = 
        new RangeValueBoundType( _noBound );
    public static final RangeValueBoundType exclusive = 
        new RangeValueBoundType( _exclusive );
    public static final RangeValueBoundType inclusive =
        new RangeValueBoundType( _inclusive );

    private int _value                                  = 0;

    /**
     * Private constructor, so the three constants above are the only instances.
     */
    private RangeValueBoundType(int i)
    {
        super();
        _value = i;
    }
    
    
    /**
     * Maps 0, 1, 2 to the constants; any other number throws.
     */
    public static final RangeValueBoundType from_int( int i )
    {
        switch ( i )
        {
            case _noBound:
            {
                return noBound;
            }
            case _exclusive:
            {
                return exclusive;
            }
            case _inclusive:
            {
                return inclusive;
            }
            default:
            {
                throw new 
                    ReportSDKIndexOutOfBoundsException( "CRSDK00001968" );
            }
        }
    }
    
    /**
     * Accepts only the exact, case-sensitive names toString produces; a null argument throws
     * NullPointerException.
     */
    public static final RangeValueBoundType from_string( String sVal )
    {
        if ( sVal.equals( "Unbounded" ) )
            return noBound;
        if ( sVal.equals( "Exclusive" ) )
            return exclusive;
        if ( sVal.equals( "Inclusive" ) )
            return inclusive;
        throw new ReportSDKIndexOutOfBoundsException( "CRSDK00001969" );
    }
    
    
    /**
     * The inverse of from_string; the default branch cannot be reached with the private
     * constructor.
     */
    public String toString()
    {
        switch ( _value )
        {
            case _noBound:
            {
                return "Unbounded";
            }
            case _exclusive:
            {
                return "Exclusive";
            }
            case _inclusive:
            {
                return "Inclusive";
            }
            default:
            {
                return null;
            }
        }
    }

    public int value()
    {
        return _value;
    }
    
}
