/*
 * Lists three minute display choices used in time formatting, codes 0 to 2, as shared instances.
 * fromInt turns a stored code into its constant, value() returns the code, and isValidValue lets
 * callers test a code before converting it.
 */
package com.dranetor.reports.common.enums;

import com.dranetor.reports.common.asserts.CrystalAssert;

public final class MinuteType {
    public static final int _numericMinute = 0;
    public static final int _numericMinuteNoLeadingZero = 1;
    public static final int _noMinute = 2;
    public static final MinuteType numericMinute = new MinuteType(0);
    public static final MinuteType numericMinuteNoLeadingZero = new MinuteType(1);
    public static final MinuteType noMinute = new MinuteType(2);
    private final int value;

    private MinuteType(int value) {
        this.value = value;
    }

    /**
     * An unknown code asserts false and then produces an unshared instance. That instance's
     * toString also asserts false and returns an empty string.
     */
    public static MinuteType fromInt(int value) {
        switch (value) {
            case _numericMinute:
                return numericMinute;
            case _numericMinuteNoLeadingZero:
                return numericMinuteNoLeadingZero;
            case _noMinute:
                return noMinute;
            default:
                CrystalAssert.ASSERT(false);
                return new MinuteType(value);
        }
    }

    /**
     * Each named code is listed instead of using a numeric range, so the test follows the
     * constants even if they are renumbered.
     */
    public static boolean isValidValue(int value) {
        switch (value) {
            case _numericMinute:
            case _numericMinuteNoLeadingZero:
            case _noMinute:
                return true;
            default:
                return false;
        }
    }

    public int value() {
        return this.value;
    }

    @Override
    public String toString() {
        // Unknown values assert here and give "", not "?" as in some sibling types.
        switch (this.value) {
            case _numericMinute:
                return "numericMinute";
            case _numericMinuteNoLeadingZero:
                return "numericMinuteNoLeadingZero";
            case _noMinute:
                return "noMinute";
            default:
                CrystalAssert.ASSERT(false);
                return "";
        }
    }
}
