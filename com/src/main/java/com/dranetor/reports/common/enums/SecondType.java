/*
 * Lists three second display choices used in time formatting, codes 0 to 2: numeric, numeric
 * without leading zero, and no seconds. Each is a shared instance. fromInt and value() convert
 * between int and instance, and isValidValue tests a raw int before conversion.
 */
package com.dranetor.reports.common.enums;

import com.dranetor.reports.common.asserts.CrystalAssert;

public final class SecondType {
    public static final int _numericSecond = 0;
    public static final int _numericSecondNoLeadingZero = 1;
    public static final int _noSecond = 2;
    public static final SecondType numericSecond = new SecondType(0);
    public static final SecondType numericSecondNoLeadingZero = new SecondType(1);
    public static final SecondType noSecond = new SecondType(2);
    private final int value;

    private SecondType(int value) {
        this.value = value;
    }

    public static SecondType fromInt(int value) {
        switch (value) {
            case _numericSecond:
                return numericSecond;
            case _numericSecondNoLeadingZero:
                return numericSecondNoLeadingZero;
            case _noSecond:
                return noSecond;
            default:
                CrystalAssert.ASSERT(false);
                return new SecondType(value);
        }
    }

    /**
     * Lists the named codes one by one instead of a range, so only 0, 1 and 2 pass.
     */
    public static boolean isValidValue(int value) {
        switch (value) {
            case _numericSecond:
            case _numericSecondNoLeadingZero:
            case _noSecond:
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
        // Names match the constant fields. Unknown values assert false and return an empty string.
        switch (this.value) {
            case _numericSecond:
                return "numericSecond";
            case _numericSecondNoLeadingZero:
                return "numericSecondNoLeadingZero";
            case _noSecond:
                return "noSecond";
            default:
                CrystalAssert.ASSERT(false);
                return "";
        }
    }
}
