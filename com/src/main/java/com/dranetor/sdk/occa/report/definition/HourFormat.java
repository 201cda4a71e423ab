/*
 * Represents three hour display choices as singleton instances holding codes 0 to 2. from_int
 * converts an int and from_string converts an exact name to an instance, and value and toString
 * convert back.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

public final class HourFormat {
    public static final int _numericHour = 0;
    public static final int _noLeadingZeroNumericHour = 1;
    public static final int _noHour = 2;
    public static final HourFormat numericHour = new HourFormat(0);
    public static final HourFormat noLeadingZeroNumericHour = new HourFormat(1);
    public static final HourFormat noHour = new HourFormat(2);
    /**
     * Initialised to 0, but the private constructor always overwrites it; 0, 1 and 2 are the only
     * values it ever holds.
     */
    private int _value = 0;

    private HourFormat(int _value) {
        this._value = _value;
    }

    /**
     * Codes outside 0..2 throw ReportSDKIndexOutOfBoundsException rather than returning null.
     */
    public static final HourFormat from_int(int value) {
        switch (value) {
            case _numericHour:
                return numericHour;
            case _noLeadingZeroNumericHour:
                return noLeadingZeroNumericHour;
            case _noHour:
                return noHour;
            default:
                throw new ReportSDKIndexOutOfBoundsException("CRSDK00002202");
        }
    }

    /**
     * Case-sensitive exact match against the names toString produces. A null sVal throws
     * NullPointerException.
     */
    public static final HourFormat from_string(String sVal) {
        if (sVal.equals("NumericHour")) {
            return numericHour;
        } else if (sVal.equals("NoLeadingZeroNumericHour")) {
            return noLeadingZeroNumericHour;
        } else if (sVal.equals("NoHour")) {
            return noHour;
        } else {
            throw new ReportSDKIndexOutOfBoundsException("CRSDK00002203");
        }
    }

    public String toString() {
        switch (this._value) {
            case _numericHour:
                return "NumericHour";
            case _noLeadingZeroNumericHour:
                return "NoLeadingZeroNumericHour";
            case _noHour:
                return "NoHour";
            default:
                return null;
        }
    }

    public int value() {
        return this._value;
    }
}
