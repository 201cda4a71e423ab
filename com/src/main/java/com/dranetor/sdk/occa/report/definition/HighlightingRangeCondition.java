/*
 * Represents a fixed set of eight comparison conditions as singleton instances, each wrapping an
 * int code from 0 to 7. Callers convert between three forms: fromInt maps a code to its instance,
 * from_string maps an exact name to its instance, and toString and value convert back. The
 * constructor is private and each lookup returns the shared static instance, so two conditions can
 * be compared with ==.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

public class HighlightingRangeCondition {
    /**
     * Int codes run from 0 to 7 with no gaps. They are the switch labels in toString and fromInt,
     * so they must stay equal to the values passed to the constructors below.
     */
    public static final int _equalTo = 0;
    public static final int _notEqualTo = 1;
    public static final int _lessThan = 2;
    public static final int _lessThanOrEqualTo = 3;
    public static final int _greaterThan = 4;
    public static final int _greaterThanOrEqualTo = 5;
    public static final int _between = 6;
    public static final int _notBetween = 7;
    public static final HighlightingRangeCondition equalTo = new HighlightingRangeCondition(0);
    public static final HighlightingRangeCondition notEqualTo = new HighlightingRangeCondition(1);
    public static final HighlightingRangeCondition lessThan = new HighlightingRangeCondition(2);
    public static final HighlightingRangeCondition lessThanOrEqualTo = new HighlightingRangeCondition(3);
    public static final HighlightingRangeCondition greaterThan = new HighlightingRangeCondition(4);
    public static final HighlightingRangeCondition greaterThanOrEqualTo = new HighlightingRangeCondition(5);
    public static final HighlightingRangeCondition between = new HighlightingRangeCondition(6);
    public static final HighlightingRangeCondition notBetween = new HighlightingRangeCondition(7);
    /**
     * Fixed at construction, and only the eight codes used by the static instances ever reach it.
     */
    private final int intVal;

    private HighlightingRangeCondition(int intVal) {
        this.intVal = intVal;
    }

    /**
     * Maps the code back to the same name that from_string accepts, so from_string(x.toString())
     * returns x. None of the eight instances reaches the default branch that returns null.
     */
    public String toString() {
        switch (this.intVal) {
            case _equalTo:
                return "EqualTo";
            case _notEqualTo:
                return "NotEqualTo";
            case _lessThan:
                return "LessThan";
            case _lessThanOrEqualTo:
                return "LessThanOrEqualTo";
            case _greaterThan:
                return "GreaterThan";
            case _greaterThanOrEqualTo:
                return "GreaterThanOrEqualTo";
            case _between:
                return "Between";
            case _notBetween:
                return "NotBetween";
            default:
                return null;
        }
    }

    /**
     * Matching is exact and case-sensitive: "between" throws, and only "Between" returns between.
     * A null argument throws NullPointerException at the first equals call.
     */
    public static final HighlightingRangeCondition from_string(String sVal) {
        if (sVal.equals("EqualTo")) {
            return equalTo;
        } else if (sVal.equals("NotEqualTo")) {
            return notEqualTo;
        } else if (sVal.equals("LessThan")) {
            return lessThan;
        } else if (sVal.equals("LessThanOrEqualTo")) {
            return lessThanOrEqualTo;
        } else if (sVal.equals("GreaterThan")) {
            return greaterThan;
        } else if (sVal.equals("GreaterThanOrEqualTo")) {
            return greaterThanOrEqualTo;
        } else if (sVal.equals("Between")) {
            return between;
        } else if (sVal.equals("NotBetween")) {
            return notBetween;
        } else {
            // Any name not matched above ends here with a ReportSDKIndexOutOfBoundsException
            // rather than a null result.
            throw new ReportSDKIndexOutOfBoundsException("CRSDK00002200");
        }
    }

    /**
     * Example: fromInt(6) returns between, and between.value() gives 6 again. A code outside 0..7,
     * such as -1 or 8, reaches the default and throws.
     */
    public static HighlightingRangeCondition fromInt(int value) {
        switch (value) {
            case _equalTo:
                return equalTo;
            case _notEqualTo:
                return notEqualTo;
            case _lessThan:
                return lessThan;
            case _lessThanOrEqualTo:
                return lessThanOrEqualTo;
            case _greaterThan:
                return greaterThan;
            case _greaterThanOrEqualTo:
                return greaterThanOrEqualTo;
            case _between:
                return between;
            case _notBetween:
                return notBetween;
            default:
                throw new ReportSDKIndexOutOfBoundsException("CRSDK00002201");
        }
    }

    /**
     * Returns the int code, which fromInt maps back to this same instance.
     */
    public int value() {
        return this.intVal;
    }
}
