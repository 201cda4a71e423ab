/*
 * Maps integer codes 0 and 1 to two shared instances, before and after, and back again through
 * value(). fromInt hands out the shared constants, so callers can compare with ==. isValidValue
 * lets a caller check a code before converting it, and toString gives the constant's lowercase
 * name.
 */
package com.dranetor.reports.common.enums;

import com.dranetor.reports.common.asserts.CrystalAssert;

/*
 * Enum types for field format classes.
 */

public final class AMPMType
{
    public static final int _before = 0;
    public static final int _after = 1;

    public static final AMPMType before = new AMPMType(_before);
    public static final AMPMType after = new AMPMType(_after);

    private final int code;

    private AMPMType(int code)
    {
        this.code = code;
    }

    public static AMPMType fromInt(int code)
    {
        switch (code)
        {
        case _before: return before;
        case _after: return after;
        }

        // Only codes other than 0 and 1 get here. After the assertion call, a new unshared
        // instance holding the raw code is returned, and it is not == to either constant.
        CrystalAssert.ASSERT(false);
        return new AMPMType(code);
    }

    public static boolean isValidValue(int code)
    {
        switch (code)
        {
        case _before:
        case _after:
            return true;
        default:
            return false;
        }
    }

    public int value()
    {
        return code;
    }

    @Override
    public String toString()
    {
        switch (code)
        {
        case _before: return "before";
        case _after:  return "after";
        }
        CrystalAssert.ASSERT(false);
        return "";
    }
}
