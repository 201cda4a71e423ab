/*
 * Defines a closed set of three range bound kinds, each with an int code and a text name
 * ("Unbounded", "Exclusive", "Inclusive"). The private constructor makes the three constants the
 * only instances, so bound types can be compared by identity. fromInt and from_string map codes
 * and names back to those constants and throw IndexOutOfBoundsException on anything else, and
 * toString gives the name.
 */
package com.torvevia.prompting.objectmodel.common;

public final class RangeValueBoundType
{
    // Integer values
    public static final int _noBound = 0;
    /**
     * The codes run from 0 to 2 and are used as switch labels in fromInt and toString.
     */
    public static final int _exclusive = 1;
    public static final int _inclusive = 2;
    
    
    // classes
    public static final RangeValueBoundType noBound = new RangeValueBoundType(RangeValueBoundType._noBound);
    public static final RangeValueBoundType exclusive = new RangeValueBoundType(RangeValueBoundType._exclusive);
    public static final RangeValueBoundType inclusive = new RangeValueBoundType(RangeValueBoundType._inclusive);            
       
    private final int intVal;
    
    private RangeValueBoundType( int intVal )
    {
        this.intVal = intVal;
    }
    
    /**
     * Example: fromInt(2) gives inclusive, while fromInt(3) throws.
     */
    public static RangeValueBoundType fromInt(int i) throws IndexOutOfBoundsException
    {
        switch(i) {
            case _noBound:
                return RangeValueBoundType.noBound;
            case _exclusive:
                return RangeValueBoundType.exclusive;
            case _inclusive:
                return RangeValueBoundType.inclusive;
            default:
                throw new IndexOutOfBoundsException();
        }
    }

    /**
     * Matching is case-sensitive, so "inclusive" throws. A null argument throws
     * NullPointerException, because it is the receiver of equals.
     */
    public static final RangeValueBoundType from_string(String sVal) throws IndexOutOfBoundsException
    {
        if( sVal.equals( "Unbounded" ) )
        {
            return RangeValueBoundType.noBound;
        }
        else if( sVal.equals( "Exclusive" ) )
        {
            return RangeValueBoundType.exclusive;
        }
        else if( sVal.equals( "Inclusive" ) )
        {
            return RangeValueBoundType.inclusive;
        }
        else
        {
            throw new IndexOutOfBoundsException();
        }
    }

    public int value()
    {
        return intVal;
    }
    
    /**
     * The names returned here are the same strings that from_string accepts. The final return null
     * is reached by no instance, since only codes 0 to 2 are ever constructed.
     */
    public String toString()
    {
        switch(intVal) 
        {
            case _noBound:
                return "Unbounded";
            case _exclusive:
                return "Exclusive";
            case _inclusive:
                return "Inclusive";
        }
        return null;
    }
}
