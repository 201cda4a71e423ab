/*
 * Represents how a negative number is marked: codes 0 to 3 for none, leading minus, trailing minus
 * or brackets. Each code has a shared instance. fromInt and value() convert between int and
 * instance, isValidValue range-checks a raw int, and toString names the choice.
 */
package com.dranetor.reports.common.enums;

import com.dranetor.reports.common.asserts.CrystalAssert;

public final class NegativeType {
    public static final int _none = 0;
    public static final int _leadingMinus = 1;
    public static final int _trailingMinus = 2;
    public static final int _bracketed = 3;
    public static final NegativeType none = new NegativeType(0);
    public static final NegativeType leadingMinus = new NegativeType(1);
    public static final NegativeType trailingMinus = new NegativeType(2);
    public static final NegativeType bracketed = new NegativeType(3);
    private final int value;

    private NegativeType(int value) {
        this.value = value;
    }

    /**
     * Returns the shared constant for 0 to 3. Any other code asserts false and then yields a new
     * instance carrying that code.
     */
    public static NegativeType fromInt(int value) {
        switch (value) {
            case _none:
                return none;
            case _leadingMinus:
                return leadingMinus;
            case _trailingMinus:
                return trailingMinus;
            case _bracketed:
                return bracketed;
            default:
                CrystalAssert.ASSERT(false);
                return new NegativeType(value);
        }
    }

    /**
     * The bounds 0 to 3 match the four codes exactly. Adding a code means widening this range as
     * well as adding cases to the switches.
     */
    public static boolean isValidValue(int value) {
        return value >= 0 && value <= 3;
    }

    public int value() {
        return this.value;
    }

    @Override
    public String toString() {
        // An unknown value returns "?" without any assertion, unlike fromInt.
        switch (this.value) {
            case _none:
                return "none";
            case _leadingMinus:
                return "leadingMinus";
            case _trailingMinus:
                return "trailingMinus";
            case _bracketed:
                return "bracketed";
            default:
                return "?";
        }
    }
}
