/*
 * Represents five border-line styles, codes 0 through 4, as shared constant instances, with
 * conversion from and to int and a readable name. Code reading a stored int can test it with
 * isValidValue, convert it with fromInt, and then compare the result against the constants by
 * identity.
 */
package com.dranetor.reports.common.enums;

import com.dranetor.reports.common.asserts.CrystalAssert;

public final class LineStyle {
    public static final int _noLine = 0;
    public static final int _singleLine = 1;
    public static final int _doubleLine = 2;
    public static final int _dashLine = 3;
    public static final int _dotLine = 4;
    /**
     * Each constant is built with the same number as its matching underscore code. fromInt and
     * toString rely on that pairing.
     */
    public static final LineStyle noLine = new LineStyle(0);
    public static final LineStyle singleLine = new LineStyle(1);
    public static final LineStyle doubleLine = new LineStyle(2);
    public static final LineStyle dashLine = new LineStyle(3);
    public static final LineStyle dotLine = new LineStyle(4);
    private final int value;

    private LineStyle(int value) {
        this.value = value;
    }

    /**
     * For example, fromInt(3) returns the dashLine constant itself. fromInt(7) asserts false and
     * then returns a fresh instance whose toString gives "?".
     */
    public static LineStyle fromInt(int value) {
        switch (value) {
            case _noLine:
                return noLine;
            case _singleLine:
                return singleLine;
            case _doubleLine:
                return doubleLine;
            case _dashLine:
                return dashLine;
            case _dotLine:
                return dotLine;
            default:
                CrystalAssert.ASSERT(false);
                return new LineStyle(value);
        }
    }

    /**
     * The range 0 to 4 covers exactly the five codes. A new code above 4 would also need this
     * bound raised.
     */
    public static boolean isValidValue(int value) {
        return value >= 0 && value <= 4;
    }

    public int value() {
        return this.value;
    }

    @Override
    public String toString() {
        switch (this.value) {
            case _noLine:
                return "noLine";
            case _singleLine:
                return "singleLine";
            case _doubleLine:
                return "doubleLine";
            case _dashLine:
                return "dashLine";
            case _dotLine:
                return "dotLine";
            default:
                return "?";
        }
    }
}
