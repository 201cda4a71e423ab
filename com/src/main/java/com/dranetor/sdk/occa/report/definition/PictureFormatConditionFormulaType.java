/*
 * A closed enumeration with one member, location, whose int form is 0 and whose string form is
 * "Location". The constructor is private, so the static constant is the only instance. from_int
 * and from_string map back to it and throw for anything else.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.data.ConditionFormulaType;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

public class PictureFormatConditionFormulaType extends ConditionFormulaType
{
    public static final int _location = 0;
    public static final com.dranetor.sdk.occa.report.definition.PictureFormatConditionFormulaType location = new com.dranetor.sdk.occa.report.definition.PictureFormatConditionFormulaType( _location );

    private int _value = 0;

    private PictureFormatConditionFormulaType( int value )
    {
        _value = value;
    }

    public static final PictureFormatConditionFormulaType from_int( int value )
    {
        switch( value )
        {
            case _location:
                return location;
            default:
                // Any int other than 0 throws; for example, from_int(1) raises the
                // index-out-of-bounds exception.
                throw new ReportSDKIndexOutOfBoundsException("CRSDK00002267");
        }
    }

    public static final PictureFormatConditionFormulaType from_string( String string )
    {
        // The match is case-sensitive, so "location" throws, and a null argument fails on the
        // equals call.
        if( string.equals("Location"))
        {
            return location;
        }//end if
        throw new ReportSDKIllegalArgumentException("CRSDK00002268");
    }

    public String toString()
    {
        switch(_value)
        {
            case _location:
                return "Location";
        }//end switch
        return null;
    }//end toString()

    public int value()
    {
        return _value;
    }//end value

}//end PictureFormatConditionFormulaType
