/*
 * Chooses between a 12-hour clock (code 0) and a 24-hour clock (code 1), each a shared instance.
 * fromInt and value() convert between int and instance, isValidValue screens raw ints, and
 * toString gives "12Hour" or "24Hour".
 */
package com.dranetor.reports.common.enums;

import com.dranetor.reports.common.asserts.CrystalAssert;

public final class TimeBase {
    public static final int _mod12 = 0;
    public static final int _mod24 = 1;
    public static final TimeBase mod12 = new TimeBase(0);
    public static final TimeBase mod24 = new TimeBase(1);
    private final int value;

    private TimeBase(int value) {
        this.value = value;
    }

    /**
     * An unknown code asserts false and then returns an unshared instance holding it.
     */
    public static TimeBase fromInt(int value) {
        switch (value) {
            case _mod12:
                return mod12;
            case _mod24:
                return mod24;
            default:
                CrystalAssert.ASSERT(false);
                return new TimeBase(value);
        }
    }

    /**
     * Only the two named codes, 0 and 1, pass.
     */
    public static boolean isValidValue(int value) {
        switch (value) {
            case _mod12:
            case _mod24:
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
        // The names come from the clock length, not the field names. Unknown values assert false
        // and return "".
        switch (this.value) {
            case _mod12:
                return "12Hour";
            case _mod24:
                return "24Hour";
            default:
                CrystalAssert.ASSERT(false);
                return "";
        }
    }
}
