package com.dranetor.sdk.occa.report.document;

import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

/**
 * Defines paper source values.
 * <br><br><i>Domain</i>
 * <p><ul>
 * <li>Cassette - A tray that is inserted into the printer.</li>
 * <li>EnvManual - Manually fed envelopes from this source.</li>
 * <li>Envelope - Printer has an envelope feeder installed.</li>
 * <li>FormSource - The bin from which the paper comes from is determined by
 * the form.</li>
 * <li>LargeCapacity - Printers with large capacity trays.</li>
 * <li>LargeFmt - Large format printers (plotters).</li>
 * <li>Lower - The lower paper tray.</li>
 * <li>Manual - Manual paper feed.</li>
 * <li>Middle - The middle paper tray.</li>
 * <li>Tractor - Printer has a tractor feed mechanism installed.</li>
 * <li>Upper - The upper paper tray.</li></ul></p>
 */
public final class PaperSource
{

    // private constructor, instances will be held by public static members
    private PaperSource( int value )
    {
        // Instances are only created for the static constants below, so two PaperSource values
        // with the same integer are the same object and callers may compare them with ==.
        m_value = value;
    }


    // conversion methods


    public static final PaperSource from_int( int value )
    {
        // Maps an integer code back to its shared constant. Codes 12 and 13 are not defined, so
        // passing them, or anything outside 1 to 15, throws rather than returning null.
        switch( value )
        {
        case _cassette:
            return cassette;
        case _formSource:
            return formSource;
        case _largeFmt:
            return largeFmt;
        case _largeCapacity:
            return largeCapacity;
        case _lower:
            return lower;
        case _manual:
            return manual;
        case _middle:
            return middle;
        case _upper:
            return upper;
        case _tractor:
            return tractor;
        case _auto:
            return auto;
        case _envelope:
            return envelope;
        case _envManual:
            return envManual;
        case _smallFmt:
            return smallFmt;

        default:
            // Any unknown code ends here, so from_int never returns null.
            throw new ReportSDKIndexOutOfBoundsException( "CRSDK00002345" );
        }
    }


    /**
     * Parses the names produced by toString. Matching is exact and case sensitive: "upper" or "
     * Upper" are rejected. A null value throws NullPointerException from the first equals call.
     */
    public static final PaperSource from_string( String value )
    {
        // Each branch returns the shared constant, so the result can be compared with == against
        // the static fields.
        if( value.equals( "Upper" ) )
            return upper;
        else if( value.equals( "Lower" ) )
            return lower;
        else if( value.equals( "Middle" ) )
            return middle;
        else if( value.equals( "Manual" ) )
            return manual;
        else if( value.equals( "Envelope" ) )
            return envelope;
        else if( value.equals( "EnvManual" ) )
            return envManual;
        else if( value.equals( "Auto" ) )
            return auto;
        else if( value.equals( "Tractor" ) )
            return tractor;
        else if( value.equals( "SmallFmt" ) )
            return smallFmt;
        else if( value.equals( "LargeFmt" ) )
            return largeFmt;
        else if( value.equals( "LargeCapacity" ) )
            return largeCapacity;
        else if( value.equals( "Cassette" ) )
            return cassette;
        else if( value.equals( "FormSource" ) )
            return formSource;

        // Reached for any string that is not one of the thirteen names, including the empty
        // string.
        throw new ReportSDKIndexOutOfBoundsException( "CRSDK00002346" );
    }


    /**
     * Convert object to string.
     */
    @Override
    public String toString()
    {
        // These strings must match the values accepted by from_string.
        switch( m_value )
        {
        // Every case must stay in step with from_string so that a value written out as text can be
        // read back to the same constant.
        case _cassette:
            return "Cassette";
        case _formSource:
            return "FormSource";
        case _largeFmt:
            return "LargeFmt";
        case _largeCapacity:
            return "LargeCapacity";
        case _lower:
            return "Lower";
        case _manual:
            return "Manual";
        case _middle:
            return "Middle";
        case _upper:
            return "Upper";
        case _tractor:
            return "Tractor";
        case _auto:
            return "Auto";
        case _envelope:
            return "Envelope";
        case _envManual:
            return "EnvManual";
        case _smallFmt:
            return "SmallFmt";
        default:
            // Only reachable if m_value holds a code with no constant, which the private
            // constructor and the constants below never produce.
            return null;
        }
    }


    /**
     * Get the value of the object.
     */
    public int value()
    {
        return m_value;
    }


    /**
     * The initializer runs before the constructor body, which always overwrites it, so 15 is never
     * the observed value.
     */
    private int m_value = 15;

    // constants for enumerator integer values
    /**
     * The upper paper tray.
     */
    public static final int _upper = 1;
    /**
     * The lower paper tray.
     */
    public static final int _lower = 2;
    /**
     * The middle paper tray.
     */
    public static final int _middle = 3;
    /**
     * Manual paper feed.
     */
    public static final int _manual = 4;
    /**
     * Envelope feed.
     */
    public static final int _envelope = 5;
    /**
     * Manual envelope feed.
     */
    public static final int _envManual = 6;
    /**
     * Automatic paper feed.
     */
    public static final int _auto = 7;
    /**
     * Tractor feed.
     */
    public static final int _tractor = 8;
    /**
     * Small paper feed.
     */
    public static final int _smallFmt = 9;
    /**
     * Large paper feed.
     */
    public static final int _largeFmt = 10;
    /**
     * Large capacity paper feed.
     */
    public static final int _largeCapacity = 11;
    /**
     * Cassette paper feed.
     */
    public static final int _cassette = 14;
    /**
     * Form source feed.
     */
    public static final int _formSource = 15;

    /**
     * The upper paper tray.
     */
    public static final PaperSource upper = new PaperSource( _upper );
    /**
     * The lower paper tray.
     */
    public static final PaperSource lower = new PaperSource( _lower );
    /**
     * The middle paper tray.
     */
    public static final PaperSource middle = new PaperSource( _middle );
    /**
     * Manual paper feed.
     */
    public static final PaperSource manual = new PaperSource( _manual );
    /**
     * Envelope feed.
     */
    public static final PaperSource envelope = new PaperSource( _envelope );
    /**
     * Manual envelope feed.
     */
    public static final PaperSource envManual = new PaperSource( _envManual );
    /**
     * Automatic paper feed.
     */
    public static final PaperSource auto = new PaperSource( _auto );
    /**
     * Tractor feed.
     */
    public static final PaperSource tractor = new PaperSource( _tractor );
    /**
     * Small paper feed.
     */
    public static final PaperSource smallFmt = new PaperSource( _smallFmt );
    /**
     * Large paper feed.
     */
    public static final PaperSource largeFmt = new PaperSource( _largeFmt );
    /**
     * Large capacity paper feed.
     */
    public static final PaperSource largeCapacity = new PaperSource( _largeCapacity );
    /**
     * Cassette paper feed.
     */
    public static final PaperSource cassette = new PaperSource( _cassette );
    /**
     * Form source feed.
     */
    public static final PaperSource formSource = new PaperSource( _formSource );

}
