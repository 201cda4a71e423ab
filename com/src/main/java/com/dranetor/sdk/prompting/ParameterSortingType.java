/*
 * Enumerates how parameter values are sorted, as fixed shared instances with int codes 0 to 6.
 * fromInt and fromString map a code or a name to one of those instances, and toString and value
 * map back. The plain ascending and descending entries are aliases of the alphabetical ones,
 * sharing both int codes and objects. As a result, every code and every name resolves to exactly
 * one instance.
 */
package com.dranetor.sdk.prompting;

import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

/** 
 * The parameter value sorting type
 */
public final class ParameterSortingType 
{
    // Enumerated values.
    public final static int _noSort               = 0;
    /**
     * _ascending and _alphabeticalAscending share code 1, and _descending and
     * _alphabeticalDescending share code 2. The unqualified names therefore denote the
     * alphabetical orderings.
     */
    public final static int _ascending            = 1;
    public final static int _descending           = 2;
    public final static int _alphabeticalAscending = 1;
    public final static int _alphabeticalDescending = 2;
    public final static int _numericalAscending = 3;
    public final static int _numericalDescending = 4;
    public final static int _dateTimeAscending = 5;
    public final static int _dateTimeDescending = 6;


    
    public final static ParameterSortingType noSort = new ParameterSortingType(_noSort);
    public final static ParameterSortingType ascending = new ParameterSortingType(_ascending);
    public final static ParameterSortingType descending = new ParameterSortingType(_descending);
    /**
     * Assigned by reference, so alphabeticalAscending == ascending and alphabeticalDescending ==
     * descending. No separate objects exist for the alphabetical constants.
     */
    public final static ParameterSortingType alphabeticalAscending = ascending;
    public final static ParameterSortingType alphabeticalDescending = descending;
    public final static ParameterSortingType numericalAscending = new ParameterSortingType(_numericalAscending);
    public final static ParameterSortingType numericalDescending = new ParameterSortingType(_numericalDescending);
    public final static ParameterSortingType dateTimeAscending = new ParameterSortingType(_dateTimeAscending);
    public final static ParameterSortingType dateTimeDescending = new ParameterSortingType(_dateTimeDescending);
    
    // Maintain internal value.
    private final int intVal;

    /**
     * Private constructor.
     */
    private ParameterSortingType( int intVal )
    {
        this.intVal = intVal;
    }

    /**
     * Translates from an <code>int</code> to a <code>ParameterSortingType</code>.
     * @param i The <code>int</code> value to translate.
     * @return The corresponding <code>ParameterSortingType</code>.
     */

    public static ParameterSortingType fromInt(int i) throws IndexOutOfBoundsException 
    {
        // Each code appears once among the labels. Adding case _ascending or case _descending
        // would duplicate the constants 1 and 2 already used here, which is a compile error.
        switch (i)
        {
            case _noSort:
                return noSort;
            case _alphabeticalAscending:
                return alphabeticalAscending;
            case _alphabeticalDescending:
                return alphabeticalDescending;
            case _numericalAscending:
                return numericalAscending;
            case _numericalDescending:
                return numericalDescending;
            case _dateTimeAscending:
                return dateTimeAscending;
            case _dateTimeDescending:
                return dateTimeDescending;
        }
        // Any code outside 0 to 6, for example 7 or -1, throws here.
        throw new ReportSDKIndexOutOfBoundsException("CRSDK00001548");
    }

    /**
     * Translates from a <code>String</code> to a <code>ParameterSortingType</code>.
     * @param sVal The <code>String</code> value to translate.
     * @return The corresponding <code>ParameterSortingType</code>.
     */
    public static ParameterSortingType fromString(String sVal)
    {
        // Names are matched exactly and case-sensitively, so "ascending" falls through to the
        // exception. A null sVal throws NullPointerException from equals.
        if ( sVal.equals("NoSort") )
        {
            return noSort;
        }
        else if ( sVal.equals("Ascending") )
        {
            // "Ascending" and "Descending" yield the shared alphabetical objects, so
            // fromString("Ascending") == ascending.
            return alphabeticalAscending;
        }
        else if ( sVal.equals("Descending") )
        {
            return alphabeticalDescending;
        }
        else if ( sVal.equals("NumericalAscending") )
        {
            return numericalAscending;
        }
        else if ( sVal.equals("NumericalDescending") )
        {
            return numericalDescending;
        }
        else if ( sVal.equals("DateTimeAscending") )
        {
            return dateTimeAscending;
        }
        else if ( sVal.equals("DateTimeDescending") )
        {
            return dateTimeDescending;
        }
        else
        {
            throw new ReportSDKIndexOutOfBoundsException("CRSDK00001549");
        }
    }

    /**
     * Retrieves the <code>int</code> value represented by this <code>ParameterSortingType</code>
     * object.
     * @return An <code>int</code> that is equivalent to this object.
     */
    public int value()
    {
        return intVal;
    }

    /** 
    * returns string representation of the ParameterSortingType object.
    * @return string representation of the ParameterSortingType object
    */
    public String toString() 
    {
        // Codes 1 and 2 render as "Ascending" and "Descending" rather than alphabetical names.
        // That keeps fromString(t.toString()) == t for every constant.
        switch (intVal) 
        {
            case _noSort:
                return "NoSort";
            case _alphabeticalAscending:
                return "Ascending";
            case _alphabeticalDescending:
                return "Descending";
            case _numericalAscending:
                return "NumericalAscending";
            case _numericalDescending:
                return "NumericalDescending";
            case _dateTimeAscending:
                return "DateTimeAscending";
            case _dateTimeDescending:
                return "DateTimeDescending";
        }
        // Every instance is built with a code from 0 to 6, all of which the switch covers, so this
        // null is reached by none of the declared constants.
        return null;
    }
}
