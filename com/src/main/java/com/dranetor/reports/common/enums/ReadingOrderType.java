/*
 * Represents text reading direction, left-to-right as code 0 and right-to-left as code 1, with
 * shared instances. It converts between int and instance with fromInt and value(), and
 * isValidValue range-checks raw ints first.
 */
package com.dranetor.reports.common.enums;

import com.dranetor.reports.common.asserts.CrystalAssert;

public final class ReadingOrderType {
    public static final int _leftToRightOrder = 0;
    public static final int _rightToLeftOrder = 1;
    public static final ReadingOrderType leftToRightOrder = new ReadingOrderType(0);
    public static final ReadingOrderType rightToLeftOrder = new ReadingOrderType(1);
    private final int value;

    private ReadingOrderType(int value) {
        this.value = value;
    }

    /**
     * Unknown codes assert false and then return an unshared instance holding the code.
     */
    public static ReadingOrderType fromInt(int value) {
        switch (value) {
            case _leftToRightOrder:
                return leftToRightOrder;
            case _rightToLeftOrder:
                return rightToLeftOrder;
            default:
                CrystalAssert.ASSERT(false);
                return new ReadingOrderType(value);
        }
    }

    public static boolean isValidValue(int value) {
        return value >= 0 && value <= 1;
    }

    public int value() {
        return this.value;
    }

    /**
     * The returned names drop the "Order" suffix used by the constants, for example "leftToRight".
     * Unknown values give "?".
     */
    @Override
    public String toString() {
        switch (this.value) {
            case _leftToRightOrder:
                return "leftToRight";
            case _rightToLeftOrder:
                return "rightToLeft";
            default:
                return "?";
        }
    }
}
