/*
 * Three currency symbol modes, none, fixed and floating, as shared instances with codes 0 to 2.
 * fromInt returns the shared instance for a code, and isValidValue range-checks a code. value()
 * and toString give the code and name back.
 */
package com.dranetor.reports.common.enums;

import com.dranetor.reports.common.asserts.CrystalAssert;

/*
 * Enum types for field format classes.
 */

public final class CurrencySymbol
{
    public static final int _none = 0;
    public static final int _fixed = 1;
    public static final int _floating = 2;

    public static final CurrencySymbol none = new CurrencySymbol(_none);
    public static final CurrencySymbol fixed = new CurrencySymbol(_fixed);
    public static final CurrencySymbol floating = new CurrencySymbol(_floating);

    private final int code;

    private CurrencySymbol(int code)
    {
        this.code = code;
    }

    public static CurrencySymbol fromInt(int code)
    {
        switch (code)
        {
        case _none: return none;
        case _fixed: return fixed;
        case _floating: return floating;
        }

        // Any other code reaches the assertion call and then gets a new instance holding the raw
        // value. toString prints such an instance as "?".
        CrystalAssert.ASSERT(false);
        return new CurrencySymbol(code);
    }

    public static boolean isValidValue(int code)
    {
        return code >= 0 && code <= 2;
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
        case _none: return "none";
        case _fixed: return "fixed";
        case _floating:  return "floating";
        }
        return "?";
    }
}
