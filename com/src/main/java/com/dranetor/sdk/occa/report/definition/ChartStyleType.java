/*
 * Links each chart family among a raw integer code, a shared instance and a display name,
 * following the same pattern as the subtype values. The codes run 0–17, with 50 for userDefined
 * and 100 for unknown, and the private constructor limits instances to the static fields. The
 * codes _stocked and _stock share the value 10 and have two separate instances. Both factories
 * return only stock for that code, and toString reports "Stock" for either. Unrecognised codes or
 * names throw ReportSDKIndexOutOfBoundsException with a message key.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

public final class ChartStyleType {
    
    public static final int _bar = 0;
    public static final int _line = 1;
    public static final int _area = 2;
    public static final int _pie = 3;
    public static final int _doughnut = 4;
    public static final int _3DRiser = 5;
    public static final int _3DSurface = 6;
    public static final int _XYScatter = 7;
    public static final int _radar = 8;
    public static final int _bubble = 9;
    public static final int _stocked = 10;
    /**
     * Both constants equal 10, so a switch can use only one of them as a case label; the switches
     * in this class use _stock.
     */
    public static final int _stock = 10;
    public static final int _numeric = 11;
    public static final int _gauge = 12;
    public static final int _gantt = 13;
    public static final int _funnel = 14;
    public static final int _histogram = 15;
    public static final int _organizational = 16;
    /**
     * Code 17 is the highest family code. Codes 18–49 and 51–99 are unassigned and make from_int
     * throw.
     */
    public static final int _geo = 17;
    public static final int _userDefined = 50;
    public static final int _unknown = 100;
    
    public static final ChartStyleType bar = new ChartStyleType( _bar );
    public static final ChartStyleType line = new ChartStyleType( _line );
    public static final ChartStyleType area = new ChartStyleType( _area );
    public static final ChartStyleType pie = new ChartStyleType( _pie );
    public static final ChartStyleType geo = new ChartStyleType( _geo );
    public static final ChartStyleType doughnut = new ChartStyleType( _doughnut );
    public static final ChartStyleType ThreeDRiser = new ChartStyleType( _3DRiser );
    public static final ChartStyleType ThreeDSurface = new ChartStyleType( _3DSurface );
    public static final ChartStyleType XYScatter = new ChartStyleType( _XYScatter );
    public static final ChartStyleType radar = new ChartStyleType( _radar );
    public static final ChartStyleType bubble = new ChartStyleType( _bubble );
    /**
     * This is a separate object from stock even though it holds the same code. Reference
     * comparison between stocked and stock is false, and neither factory ever returns stocked.
     */
    public static final ChartStyleType stocked = new ChartStyleType( _stocked );
    // same value as stocked
    public static final ChartStyleType stock = new ChartStyleType( _stock );
    public static final ChartStyleType numeric = new ChartStyleType( _numeric );
    public static final ChartStyleType gauge = new ChartStyleType( _gauge );
    public static final ChartStyleType gantt = new ChartStyleType( _gantt );
    public static final ChartStyleType funnel = new ChartStyleType( _funnel );
    public static final ChartStyleType histogram = new ChartStyleType( _histogram );
    public static final ChartStyleType organizational = new ChartStyleType( _organizational );
    public static final ChartStyleType userDefined = new ChartStyleType( _userDefined );
    public static final ChartStyleType unknown = new ChartStyleType( _unknown );
    
    /**
     * Private, so the static fields are the only instances.
     */
    private ChartStyleType( int value )
    {
        _value = value;
    }
    
    /**
     * Overwritten by the constructor body, so the _bar default never remains on any instance.
     */
    private int _value = _bar;
    
    /**
     * Maps a code to its shared instance. For example, from_int(10) returns stock, never stocked,
     * and from_int(18) throws.
     */
    public static final ChartStyleType from_int( int value )
    {
        switch ( value )
        {
            case _bar:
                return bar;
            case _line:
                return line;
            case _area:
                return area;
            case _pie:
                return pie;
            case _doughnut:
                return doughnut;
            case _3DRiser:
                return ThreeDRiser;
            case _3DSurface:
                return ThreeDSurface;
            case _XYScatter:
                return XYScatter;
            case _radar:
                return radar;
            case _bubble:
                return bubble;
            case _stock:
                return stock;
            case _numeric:
                return numeric;
            case _gauge:
                return gauge;
            case _gantt:
                return gantt;
            case _funnel:
                return funnel;
            case _histogram:
                return histogram;
            case _organizational:
                return organizational;
            case _geo:
                return geo;
            case _userDefined:
                return userDefined;
            case _unknown:
                return unknown;
            default:
                // The message key here is distinct from the one from_string throws.
                throw new ReportSDKIndexOutOfBoundsException( "CRSDK00002102" );
        }
    }
    
    /**
     * Matches the whole string exactly and case-sensitively, and a null argument fails with a
     * NullPointerException on equals. The 3D names start with a digit ("3DRiser", "3DSurface") to
     * match toString. Both "Stocked" and "Stock" give stock, so stocked.toString() round-trips to
     * stock rather than stocked.
     */
    public static final ChartStyleType from_string( String sVal )
    {
        if (sVal.equals( "Bar" )) 
        {
            return bar;
        }
        else if ( sVal.equals( "Line" ) )
        {
            return line;
        }
        else if ( sVal.equals( "Area" ) )
        {
            return area;
        }
        else if ( sVal.equals( "Pie" ) )
        {
            return pie;
        }
        else if ( sVal.equals( "Doughnut" ) )
        {
            return doughnut;
        }
        else if ( sVal.equals( "3DRiser" ) )
        {
            return ThreeDRiser;
        }
        else if ( sVal.equals( "3DSurface" ) )
        {
            return ThreeDSurface;
        }
        else if ( sVal.equals( "XYScatter" ) )
        {
            return XYScatter;
        }
        else if ( sVal.equals( "Radar" ) )
        {
            return radar;
        }
        else if ( sVal.equals( "Bubble" ) )
        {
            return bubble;
        }
        else if ( sVal.equals( "Stocked" ) || sVal.equals( "Stock" ) )
        {
            return stock;
        }
        else if ( sVal.equals( "Numeric" ) )
        {
            return numeric;
        }
        else if ( sVal.equals( "Gauge" ) )
        {
            return gauge;
        }
        else if ( sVal.equals( "Gantt" ) )
        {
            return gantt;
        }
        else if ( sVal.equals( "Funnel" ) )
        {
            return funnel;
        }
        else if ( sVal.equals( "Histogram" ) ) {
            return histogram;
        }
        else if ( sVal.equals( "Organizational" ) ) {
            return organizational;
        }
        else if ( sVal.equals( "Geo" ) ) {
            return geo;
        }
        else if ( sVal.equals( "UserDefined" ) ) {
            return userDefined;
        }
        else if ( sVal.equals( "Unknown" ) )
        {
            return unknown;
        }
        else 
        {
            throw new ReportSDKIndexOutOfBoundsException( "CRSDK00002103" );
        }
    }
    
    @Override
    public String toString( )
    {
        // There is no default branch. A code without a case drops out of the switch to the null
        // return below.
        switch ( _value )
        {
            case _bar:
                return "Bar";
            case _line:
                return "Line";
            case _area:
                return "Area";
            case _pie:
                return "Pie";
            case _doughnut:
                return "Doughnut";
            case _3DRiser:
                return "3DRiser";
            case _3DSurface:
                return "3DSurface";
            case _XYScatter:
                return "XYScatter";
            case _radar:
                return "Radar";
            case _bubble:
                return "Bubble";
            case _stock:
                return "Stock";
            case _numeric:
                return "Numeric";
            case _gauge:
                return "Gauge";
            case _gantt:
                return "Gantt";
            case _funnel:
                return "Funnel";
            case _histogram:
                return "Histogram";
            case _organizational:
                return "Organizational";
            case _geo:
                return "Geo";
            case _userDefined:
                return "UserDefined";
            case _unknown:
                return "Unknown";
        }
        // Reached only for a code with no case above. Every instance declared here has one.
        return null;
    }
    
    /**
     * Returns the code the instance was built with. It is 10 for both stocked and stock.
     */
    public int value( )
    {
        return _value;
    }
}
