/*
 * Wraps the two line-spacing codes, 0 and 1, in shared constant instances. fromInt turns a stored
 * int into its constant, value() gives the int back, and toString names it.
 */
package com.dranetor.reports.common.enums;

import com.dranetor.reports.common.asserts.CrystalAssert;

public final class LineSpacingType {
    public static final int _multiple = 0;
    public static final int _exact = 1;
    public static final LineSpacingType multiple = new LineSpacingType(0);
    public static final LineSpacingType exact = new LineSpacingType(1);
    private final int value;

    private LineSpacingType(int value) {
        this.value = value;
    }

    /**
     * Known codes return the shared constant, so callers can compare the result with ==. Any other
     * code hits a false assertion and, if that call returns, yields a new unshared instance
     * holding the raw value, which equals no constant.
     */
    public static LineSpacingType fromInt(int value) {
        switch (value) {
            case _multiple:
                return multiple;
            case _exact:
                return exact;
            default:
                CrystalAssert.ASSERT(false);
                return new LineSpacingType(value);
        }
    }

    /**
     * Accepts exactly the two codes fromInt recognizes, so checking here first keeps fromInt off
     * its assertion path.
     */
    public static boolean isValidValue(int value) {
        return value >= 0 && value <= 1;
    }

    public int value() {
        return this.value;
    }

    @Override
    public String toString() {
        switch (this.value) {
            case _multiple:
                return "multiple";
            case _exact:
                return "exact";
            default:
                return "?";
        }
    }
}
