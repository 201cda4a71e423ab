package com.dranetor.sdk.occa.report.data;

import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

/**
 * Defines how a Filter is evaluated.
 */
public final class FilterType
{

    /**
     * Gets the FilterType corresponding to the integer value.
     * @param i The integer value
     * @return The corresponding FilterType
     * @exception com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException Invalid integer value
     */
    public static final FilterType from_int( final int i )
    {
        // Accepts only -1 through 3, the values of the int constants below. Any other value throws
        // rather than returning unknown.
        switch ( i )
        {
        case _unknown:
            return FilterType.unknown;
        case _group:
            return FilterType.group;
        case _record:
            return FilterType.record;
        case _viewTime:
            return FilterType.viewTime;
        case _savedData:
            return FilterType.savedData;
        default:
            throw new ReportSDKIndexOutOfBoundsException( "CRSDK00001913" );
        }
    }

    /**
     * Gets the FilterType corresponding to the enum name.
     * @param sVal The enum name
     * @return The correspoding FilterType
     * @exception com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException Invalid enum name
     */
    public static final FilterType from_string( final String sVal )
    {
        // Matching is exact and case-sensitive on the names toString produces, so toString output
        // parses back to the same instance. A null sVal throws NullPointerException.
        if ( sVal.equals( "Group" ) )
        {
            return FilterType.group;
        }
        else if ( sVal.equals( "Record" ) )
        {
            return FilterType.record;
        }
        else if ( sVal.equals( "ViewTime" ) )
        {
            return FilterType.viewTime;
        }
        else if ( sVal.equals( "SavedData" ) )
        {
            return FilterType.savedData;
        }
        else if ( sVal.equals( "Unknown" ) )
        {
            return FilterType.unknown;
        }

        // Unrecognised names throw instead of mapping to unknown.
        throw new ReportSDKIndexOutOfBoundsException( "CRSDK00001914" );
    }

    /** An unknown type. */
    public static final int _unknown = -1;

    /** Evaluates on the Group section. */
    public static final int _group = 0;

    /** Evaluates on the Record section.*/
    public static final int _record = 1;

    /** View time evaluation. */
    public static final int _viewTime = 2;

    /** Save data evaluation. */
    public static final int _savedData = 3;

    /** An unknown type. */
    public static final FilterType unknown = new FilterType( FilterType._unknown );

    /** Evaluates on the Group section. */
    public static final FilterType group = new FilterType( FilterType._group );

    /** Evaluates on the Record section.*/
    public static final FilterType record = new FilterType( FilterType._record );

    /** View time evaluation. */
    public static final FilterType viewTime = new FilterType( FilterType._viewTime );

    /** Save data evaluation. */
    public static final FilterType savedData = new FilterType( FilterType._savedData );

    /**
     * Always overwritten by the constructor. Because the constructor is private, the five
     * constants below are the only instances and can be compared with ==.
     */
    private int _value = _unknown;

    private FilterType( final int value )
    {
        _value = value;
    }

    /**
     * Gets the string corresponding to the instance of the enum.
     *
     * @return The name of the enum.
     */
    public String toString()
    {
        switch ( _value )
        {
        case _unknown:
            return "Unknown";
        case _group:
            return "Group";
        case _record:
            return "Record";
        case _viewTime:
            return "ViewTime";
        case _savedData:
            return "SavedData";
        }

        // Not reached, since every instance holds one of the five handled values.
        return null;
    }

    /**
     * Gets the integer value corresponding to the instance of the enum.
     *
     * @return The integer value.
     *
     */
    public int value()
    {
        return _value;
    }
}
