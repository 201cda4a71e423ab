/*
 * Encodes four currency placements, leading or trailing and outside or inside the negative sign,
 * as shared instances with codes 0 to 3. fromInt maps a stored code to its shared instance, and
 * isValidValue range-checks a code. value() and toString return the code and the constant's name.
 * A valid code always yields the same instance, so == comparison works.
 */
package com.dranetor.reports.common.enums;

import com.dranetor.reports.common.asserts.CrystalAssert;

/*
 * Enum types for field format classes.
 */

public final class CurrencyPosition
{
    public static final int _leadingCurrencyOutsideNegative = 0;
    public static final int _leadingCurrencyInsideNegative = 1;
    public static final int _trailingCurrencyOutsideNegative = 2;
    public static final int _trailingCurrencyInsideNegative = 3;

    public static final CurrencyPosition leadingCurrencyOutsideNegative = new CurrencyPosition(_leadingCurrencyOutsideNegative);
    public static final CurrencyPosition leadingCurrencyInsideNegative  = new CurrencyPosition(_leadingCurrencyInsideNegative);
    public static final CurrencyPosition trailingCurrencyOutsideNegative = new CurrencyPosition(_trailingCurrencyOutsideNegative);
    public static final CurrencyPosition trailingCurrencyInsideNegative = new CurrencyPosition(_trailingCurrencyInsideNegative);

    private final int code;

    private CurrencyPosition(int code)
    {
        this.code = code;
    }

    public static CurrencyPosition fromInt(int code)
    {
        switch (code)
        {
        case _leadingCurrencyOutsideNegative: return leadingCurrencyOutsideNegative;
        case _leadingCurrencyInsideNegative: return leadingCurrencyInsideNegative;
        case _trailingCurrencyOutsideNegative: return trailingCurrencyOutsideNegative;
        case _trailingCurrencyInsideNegative: return trailingCurrencyInsideNegative;
        }

        // Codes outside 0 to 3 reach the assertion call and then get a new unshared instance, so
        // == against the four constants is false for it.
        CrystalAssert.ASSERT(false);
        return new CurrencyPosition(code);
    }

    public static boolean isValidValue(int code)
    {
        // This range test matches the four switch cases because the codes run contiguously from 0
        // to 3. For example, 3 passes and 4 or -1 fail.
        return code >= 0 && code <= 3;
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
        case _leadingCurrencyOutsideNegative: return "leadingCurrencyOutsideNegative";
        case _leadingCurrencyInsideNegative: return "leadingCurrencyInsideNegative";
        case _trailingCurrencyOutsideNegative:  return "trailingCurrencyOutsideNegative";
        case _trailingCurrencyInsideNegative: return "trailingCurrencyInsideNegative";
        }
        // An instance built from an unknown code prints as "?"; this path makes no assertion call.
        return "?";
    }
}
