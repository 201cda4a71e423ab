package com.dranetor.sdk.occa.report.document;

import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

/**
 * Represents the level of printer-duplex options.
 */
public final class PrinterDuplex {

    public static final int _useDefault = 0;
    public static final int _simplex = 1;
    public static final int _vertical = 2;
    public static final int _horizontal = 3;

    /**
     * Fixed singletons, so two PrinterDuplex values can be compared with == as well as by value().
     */
    public static final PrinterDuplex useDefault = new PrinterDuplex(_useDefault);
    public static final PrinterDuplex simplex = new PrinterDuplex(_simplex);
    public static final PrinterDuplex vertical = new PrinterDuplex(_vertical);
    public static final PrinterDuplex horizontal = new PrinterDuplex(_horizontal);

    private int _value = 0;

    private PrinterDuplex(int theValue) {
        _value = theValue;
    }

    /**
     * Converts an integer value to a PrinterDuplex.
     *
     * @param i2dValue Value used to obtain a PrinterDuplex.
     * @return PrinterDuplex
     */
    public final static PrinterDuplex from_int(int i2dValue) {
        // Accepts exactly 0 to 3, matching the _useDefault.._horizontal constants; any other
        // value, including negatives, throws instead of returning null.
        switch (i2dValue) {
        case _useDefault:
            return useDefault;
        case _simplex:
            return simplex;
        case _vertical:
            return vertical;
        case _horizontal:
            return horizontal;
        }
        throw new ReportSDKIndexOutOfBoundsException("CRSDK00002347");
    }

    /**
     * Converts a string to a PrinterDuplex.
     *
     * @param sValue String used to obtain a PrinterDuplex.
     * @return PrinterDuplex
     */
    public final static PrinterDuplex from_string(java.lang.String sValue) {
        // Matching is exact and case-sensitive, and the spellings are the same ones toString
        // returns, so from_string(x.toString()) gives back x. A null argument throws
        // NullPointerException from equals.
        if(sValue.equals("Default")) {
            return useDefault;
        }

        if(sValue.equals("Simplex")) {
            return simplex;
        }

        if(sValue.equals("Vertical")) {
            return vertical;
        }

        if(sValue.equals("Horizontal")) {
            return horizontal;
        }

        throw new ReportSDKIndexOutOfBoundsException("CRSDK00002348");
    }
    /**
     * Returns the specified string representation of the value of this object.
     *
     * @return String
     */
    public java.lang.String toString() {
        switch (_value) {
        case _useDefault:
            return "Default";
        case _simplex:
            return "Simplex";
        case _vertical:
            return "Vertical";
        case _horizontal:
            return "Horizontal";
        }

        // Unreachable for instances made here, because the constructor is private and only the
        // four constants exist.
        return null;
    }

    /**
     * Returns the integer value of this object.
     *
     * @return int
     */
    public int value() {
        return _value;
    }
}
