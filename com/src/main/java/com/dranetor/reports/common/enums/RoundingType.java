/*
 * Represents seventeen rounding precisions, codes 1 to 17, from ten-billionths up to millions, as
 * shared instances. Besides converting codes, it maps each precision to and from a count of
 * decimal places. Positive counts mean digits after the point, and negative counts round to tens,
 * hundreds and so on. The code and the count move in opposite directions, since count = 11 - code:
 * code 1 gives 10, code 11 gives 0, and code 17 gives -6.
 */
package com.dranetor.reports.common.enums;

import com.dranetor.reports.common.asserts.CrystalAssert;

public final class RoundingType {
    /**
     * Code 0 has no constant of its own. fromInt accepts it, while isValidValue rejects it.
     */
    private static final int _none = 0;
    /**
     * Codes rise as rounding gets coarser: 1 is ten-billionths, 11 is units, 17 is millions.
     */
    public static final int _toTenBillionth = 1;
    public static final int _toBillionth = 2;
    public static final int _toHundredMillionth = 3;
    public static final int _toTenMillionth = 4;
    public static final int _toMillionth = 5;
    public static final int _toHundredThousandth = 6;
    public static final int _toTenThousandth = 7;
    public static final int _toThousandth = 8;
    public static final int _toHundredth = 9;
    public static final int _toTenth = 10;
    public static final int _toUnit = 11;
    public static final int _toTen = 12;
    public static final int _toHundred = 13;
    public static final int _toThousand = 14;
    public static final int _toTenThousand = 15;
    public static final int _toHundredThousand = 16;
    public static final int _toMillion = 17;
    /**
     * Each constant carries the code of the same name. No instance has value 0.
     */
    public static final RoundingType toTenBillionth = new RoundingType(1);
    public static final RoundingType toBillionth = new RoundingType(2);
    public static final RoundingType toHundredMillionth = new RoundingType(3);
    public static final RoundingType toTenMillionth = new RoundingType(4);
    public static final RoundingType toMillionth = new RoundingType(5);
    public static final RoundingType toHundredThousandth = new RoundingType(6);
    public static final RoundingType toTenThousandth = new RoundingType(7);
    public static final RoundingType toThousandth = new RoundingType(8);
    public static final RoundingType toHundredth = new RoundingType(9);
    public static final RoundingType toTenth = new RoundingType(10);
    public static final RoundingType toUnit = new RoundingType(11);
    public static final RoundingType toTen = new RoundingType(12);
    public static final RoundingType toHundred = new RoundingType(13);
    public static final RoundingType toThousand = new RoundingType(14);
    public static final RoundingType toTenThousand = new RoundingType(15);
    public static final RoundingType toHundredThousand = new RoundingType(16);
    public static final RoundingType toMillion = new RoundingType(17);
    private final int value;

    private RoundingType(int value) {
        this.value = value;
    }

    /**
     * Returns the shared constant for codes 1 to 17. Code 0 falls through to the toTenBillionth
     * case, so fromInt(0).value() is 1. Any other code asserts false and then returns an unshared
     * instance holding the raw code.
     */
    public static RoundingType fromInt(int value) {
        switch (value) {
            case _none:
            case _toTenBillionth:
                return toTenBillionth;
            case _toBillionth:
                return toBillionth;
            case _toHundredMillionth:
                return toHundredMillionth;
            case _toTenMillionth:
                return toTenMillionth;
            case _toMillionth:
                return toMillionth;
            case _toHundredThousandth:
                return toHundredThousandth;
            case _toTenThousandth:
                return toTenThousandth;
            case _toThousandth:
                return toThousandth;
            case _toHundredth:
                return toHundredth;
            case _toTenth:
                return toTenth;
            case _toUnit:
                return toUnit;
            case _toTen:
                return toTen;
            case _toHundred:
                return toHundred;
            case _toThousand:
                return toThousand;
            case _toTenThousand:
                return toTenThousand;
            case _toHundredThousand:
                return toHundredThousand;
            case _toMillion:
                return toMillion;
            default:
                CrystalAssert.ASSERT(false);
                return new RoundingType(value);
        }
    }

    /**
     * Accepts 1 to 17 only, so 0 counts as invalid here even though fromInt maps it to a constant.
     */
    public static boolean isValidValue(int value) {
        return value >= 1 && value <= 17;
    }

    public int value() {
        return this.value;
    }

    /**
     * Reverses toNDecimals: 2 gives toHundredth (code 9), and -3 gives toThousand (code 14). A
     * count outside -6 to 10 throws IndexOutOfBoundsException with no assertion, so callers with
     * unchecked input should test it with isValidNDecimals first.
     */
    public static RoundingType fromNDecimals(int nDecimals) {
        switch (nDecimals) {
            case -6:
                return toMillion;
            case -5:
                return toHundredThousand;
            case -4:
                return toTenThousand;
            case -3:
                return toThousand;
            case -2:
                return toHundred;
            case -1:
                return toTen;
            case 0:
                return toUnit;
            case 1:
                return toTenth;
            case 2:
                return toHundredth;
            case 3:
                return toThousandth;
            case 4:
                return toTenThousandth;
            case 5:
                return toHundredThousandth;
            case 6:
                return toMillionth;
            case 7:
                return toTenMillionth;
            case 8:
                return toHundredMillionth;
            case 9:
                return toBillionth;
            case 10:
                return toTenBillionth;
            default:
                throw new IndexOutOfBoundsException();
        }
    }

    /**
     * Uses the same bounds as the cases in fromNDecimals, so a true result guarantees that
     * fromNDecimals will not throw.
     */
    public static boolean isValidNDecimals(int nDecimals) {
        return nDecimals >= -6 && nDecimals <= 10;
    }

    /**
     * For codes 1 to 17 this returns 11 minus the code: toTenth (10) gives 1, and toHundred (13)
     * gives -2. An unknown code, possible only through fromInt's fallback, asserts false and then
     * returns 0, the same as toUnit.
     */
    public int toNDecimals() {
        switch (this.value) {
            case _toTenBillionth:
                return 10;
            case _toBillionth:
                return 9;
            case _toHundredMillionth:
                return 8;
            case _toTenMillionth:
                return 7;
            case _toMillionth:
                return 6;
            case _toHundredThousandth:
                return 5;
            case _toTenThousandth:
                return 4;
            case _toThousandth:
                return 3;
            case _toHundredth:
                return 2;
            case _toTenth:
                return 1;
            case _toUnit:
                return 0;
            case _toTen:
                return -1;
            case _toHundred:
                return -2;
            case _toThousand:
                return -3;
            case _toTenThousand:
                return -4;
            case _toHundredThousand:
                return -5;
            case _toMillion:
                return -6;
            default:
                CrystalAssert.ASSERT(false);
                return 0;
        }
    }

    @Override
    public String toString() {
        // Each name matches its constant's field name. Unknown values give "?".
        switch (this.value) {
            case _toTenBillionth:
                return "toTenBillionth";
            case _toBillionth:
                return "toBillionth";
            case _toHundredMillionth:
                return "toHundredMillionth";
            case _toTenMillionth:
                return "toTenMillionth";
            case _toMillionth:
                return "toMillionth";
            case _toHundredThousandth:
                return "toHundredThousandth";
            case _toTenThousandth:
                return "toTenThousandth";
            case _toThousandth:
                return "toThousandth";
            case _toHundredth:
                return "toHundredth";
            case _toTenth:
                return "toTenth";
            case _toUnit:
                return "toUnit";
            case _toTen:
                return "toTen";
            case _toHundred:
                return "toHundred";
            case _toThousand:
                return "toThousand";
            case _toTenThousand:
                return "toTenThousand";
            case _toHundredThousand:
                return "toHundredThousand";
            case _toMillion:
                return "toMillion";
            default:
                return "?";
        }
    }
}
