/*
 * Selects the date format source as a shared instance: the Windows long date format (0), the
 * Windows short date format (1), or neither (2). fromInt maps a stored int to its constant and
 * value() returns the int. isValidValue lets callers reject a code before fromInt reaches its
 * assertion.
 */
package com.dranetor.reports.common.enums;

import com.dranetor.reports.common.asserts.CrystalAssert;

public final class WindowsDefaultType {
    public static final int _useWindowsLongDate = 0;
    public static final int _useWindowsShortDate = 1;
    public static final int _notUsingWindowsDefaults = 2;
    /**
     * Each constant's argument equals the underscore code of the same name, which every switch
     * below depends on.
     */
    public static final WindowsDefaultType useWindowsLongDate = new WindowsDefaultType(0);
    public static final WindowsDefaultType useWindowsShortDate = new WindowsDefaultType(1);
    public static final WindowsDefaultType notUsingWindowsDefaults = new WindowsDefaultType(2);
    private final int value;

    private WindowsDefaultType(int value) {
        this.value = value;
    }

    /**
     * For example, fromInt(1) returns useWindowsShortDate. fromInt(3) asserts false and then
     * returns an instance that is not == to any constant.
     */
    public static WindowsDefaultType fromInt(int value) {
        switch (value) {
            case _useWindowsLongDate:
                return useWindowsLongDate;
            case _useWindowsShortDate:
                return useWindowsShortDate;
            case _notUsingWindowsDefaults:
                return notUsingWindowsDefaults;
            default:
                CrystalAssert.ASSERT(false);
                return new WindowsDefaultType(value);
        }
    }

    /**
     * Accepts 0, 1 and 2 only. Each is listed explicitly.
     */
    public static boolean isValidValue(int value) {
        switch (value) {
            case _useWindowsLongDate:
            case _useWindowsShortDate:
            case _notUsingWindowsDefaults:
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
        // Unknown values assert false and return an empty string rather than a placeholder.
        switch (this.value) {
            case _useWindowsLongDate:
                return "useWindowsLongDate";
            case _useWindowsShortDate:
                return "useWindowsShortDate";
            case _notUsingWindowsDefaults:
                return "notUsingWindowsDefaults";
            default:
                CrystalAssert.ASSERT(false);
                return "";
        }
    }
}
