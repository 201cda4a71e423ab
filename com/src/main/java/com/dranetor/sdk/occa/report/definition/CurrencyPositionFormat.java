/*
 * A closed enumeration of four currency-position formats. Each is a shared instance that wraps an
 * int code from 0 to 3. from_int and from_string map a code or a name back to the same shared
 * instance, so values can be compared by identity. toString returns exactly the name that
 * from_string accepts, so a value survives a round trip through text. An unknown code or name
 * raises ReportSDKIndexOutOfBoundsException.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

public final class CurrencyPositionFormat
{
    /**
     * These codes serve as the switch labels below and as the constructor arguments, so any new
     * constant must be added to both the switches and the instance list.
     */
    public static final int _leadingCurrencyInsideNegative = 0;
    public static final int _leadingCurrencyOutsideNegative = 1;
    public static final int _trailingCurrencyInsideNegative = 2;
    public static final int _trailingCurrencyOutsideNegative = 3;
    public static final CurrencyPositionFormat leadingCurrencyInsideNegative = new CurrencyPositionFormat(0);
    public static final CurrencyPositionFormat leadingCurrencyOutsideNegative = new CurrencyPositionFormat(1);
    public static final CurrencyPositionFormat trailingCurrencyInsideNegative = new CurrencyPositionFormat(2);
    public static final CurrencyPositionFormat trailingCurrencyOutsideNegative = new CurrencyPositionFormat(3);
    /**
     * The initial 0 is always overwritten by the constructor.
     */
    private int _value = 0;

    /**
     * Private, so the four static instances are the only ones code outside this class can obtain.
     */
    private CurrencyPositionFormat(final int value)
    {
        this._value = value;
    }

    /**
     * For example, from_int(2) returns trailingCurrencyInsideNegative, while from_int(4) or
     * from_int(-1) throws.
     */
    public static final CurrencyPositionFormat from_int(final int i)
    {
        switch (i)
        {
            case _leadingCurrencyInsideNegative: {
                return CurrencyPositionFormat.leadingCurrencyInsideNegative;
            }
            case _leadingCurrencyOutsideNegative: {
                return CurrencyPositionFormat.leadingCurrencyOutsideNegative;
            }
            case _trailingCurrencyInsideNegative: {
                return CurrencyPositionFormat.trailingCurrencyInsideNegative;
            }
            case _trailingCurrencyOutsideNegative: {
                return CurrencyPositionFormat.trailingCurrencyOutsideNegative;
            }
            default: {
                throw new ReportSDKIndexOutOfBoundsException("CRSDK00002130");
            }
        }
    }

    /**
     * The match is exact and case-sensitive, so "leadingCurrencyInsideNegative" throws; a null
     * argument fails with NullPointerException at the first equals call.
     */
    public static final CurrencyPositionFormat from_string(final String sVal)
    {
        if (sVal.equals("LeadingCurrencyInsideNegative"))
        {
            return CurrencyPositionFormat.leadingCurrencyInsideNegative;
        }
        if (sVal.equals("LeadingCurrencyOutsideNegative"))
        {
            return CurrencyPositionFormat.leadingCurrencyOutsideNegative;
        }
        if (sVal.equals("TrailingCurrencyInsideNegative"))
        {
            return CurrencyPositionFormat.trailingCurrencyInsideNegative;
        }
        if (sVal.equals("TrailingCurrencyOutsideNegative"))
        {
            return CurrencyPositionFormat.trailingCurrencyOutsideNegative;
        }
        throw new ReportSDKIndexOutOfBoundsException("CRSDK00002131");
    }

    @Override
    public String toString()
    {
        // The default branch cannot be reached, because every instance is built with a code from 0
        // to 3.
        switch (this._value)
        {
            case _leadingCurrencyInsideNegative: {
                return "LeadingCurrencyInsideNegative";
            }
            case _leadingCurrencyOutsideNegative: {
                return "LeadingCurrencyOutsideNegative";
            }
            case _trailingCurrencyInsideNegative: {
                return "TrailingCurrencyInsideNegative";
            }
            case _trailingCurrencyOutsideNegative: {
                return "TrailingCurrencyOutsideNegative";
            }
            default: {
                return null;
            }
        }
    }

    /**
     * The code satisfies from_int(x.value()) == x for every instance x.
     */
    public int value()
    {
        return this._value;
    }
}
