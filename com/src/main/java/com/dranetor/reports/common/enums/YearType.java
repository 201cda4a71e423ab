/*
 * Represents year display choices, codes 0 to 2 for short year, long year and no year, as shared
 * instances. fromInt and value() convert between int and instance, isValidValue tests a raw int,
 * and toString gives the constant's name.
 */
package com.dranetor.reports.common.enums;

import com.dranetor.reports.common.asserts.CrystalAssert;

public final class YearType {
    public static final int _shortYear = 0;
    public static final int _longYear = 1;
    public static final int _noYear = 2;
    public static final YearType shortYear = new YearType(0);
    public static final YearType longYear = new YearType(1);
    public static final YearType noYear = new YearType(2);
    private final int value;

    private YearType(int value) {
        this.value = value;
    }

    /**
     * Known codes return the shared constant. Any other code asserts false and then returns a new
     * instance holding the code, which equals no constant.
     */
    public static YearType fromInt(int value) {
        switch (value) {
            case _shortYear:
                return shortYear;
            case _longYear:
                return longYear;
            case _noYear:
                return noYear;
            default:
                CrystalAssert.ASSERT(false);
                return new YearType(value);
        }
    }

    /**
     * Only 0, 1 and 2 return true.
     */
    public static boolean isValidValue(int value) {
        switch (value) {
            case _shortYear:
            case _longYear:
            case _noYear:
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
        // Unknown values, reachable only through fromInt's fallback, assert false and return "".
        switch (this.value) {
            case _shortYear:
                return "shortYear";
            case _longYear:
                return "longYear";
            case _noYear:
                return "noYear";
            default:
                CrystalAssert.ASSERT(false);
                return "";
        }
    }
}
