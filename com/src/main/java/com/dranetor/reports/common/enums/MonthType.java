/*
 * Lists five month display choices, codes 0 to 4: numeric, leading-zero numeric, short name, long
 * name and no month. Each is a shared instance. fromInt and value() convert between the stored int
 * and the instance, isValidValue screens raw ints, and toString gives the constant's name.
 */
package com.dranetor.reports.common.enums;

import com.dranetor.reports.common.asserts.CrystalAssert;

public final class MonthType {
    public static final int _numericMonth = 0;
    public static final int _leadingZeroNumericMonth = 1;
    public static final int _shortMonth = 2;
    public static final int _longMonth = 3;
    public static final int _noMonth = 4;
    /**
     * Each constant's argument matches the underscore code of the same name, and the switch
     * statements below depend on that.
     */
    public static final MonthType numericMonth = new MonthType(0);
    public static final MonthType leadingZeroNumericMonth = new MonthType(1);
    public static final MonthType shortMonth = new MonthType(2);
    public static final MonthType longMonth = new MonthType(3);
    public static final MonthType noMonth = new MonthType(4);
    private final int value;

    private MonthType(int value) {
        this.value = value;
    }

    /**
     * For example, fromInt(2) returns shortMonth. fromInt(5) asserts false and then returns a new
     * instance that is not == to any constant.
     */
    public static MonthType fromInt(int value) {
        switch (value) {
            case _numericMonth:
                return numericMonth;
            case _leadingZeroNumericMonth:
                return leadingZeroNumericMonth;
            case _shortMonth:
                return shortMonth;
            case _longMonth:
                return longMonth;
            case _noMonth:
                return noMonth;
            default:
                CrystalAssert.ASSERT(false);
                return new MonthType(value);
        }
    }

    /**
     * Accepts only the five listed codes, so 5 or -1 return false.
     */
    public static boolean isValidValue(int value) {
        switch (value) {
            case _numericMonth:
            case _leadingZeroNumericMonth:
            case _shortMonth:
            case _longMonth:
            case _noMonth:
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
        // For a value outside 0 to 4, which only fromInt's fallback can create, this asserts false
        // and returns an empty string.
        switch (this.value) {
            case _numericMonth:
                return "numericMonth";
            case _leadingZeroNumericMonth:
                return "leadingZeroNumericMonth";
            case _shortMonth:
                return "shortMonth";
            case _longMonth:
                return "longMonth";
            case _noMonth:
                return "noMonth";
            default:
                CrystalAssert.ASSERT(false);
                return "";
        }
    }
}
