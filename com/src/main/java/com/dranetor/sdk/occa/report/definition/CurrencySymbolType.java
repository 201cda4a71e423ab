/*
 * A closed enumeration of three currency-symbol kinds, coded 0 to 2, with one shared instance per
 * kind. Codes and names map back to those shared instances, toString returns the name that
 * from_string accepts, and unknown input throws ReportSDKIndexOutOfBoundsException.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

public final class CurrencySymbolType
{
    public static final int _noSymbol = 0;
    public static final int _fixedSymbol = 1;
    public static final int _floatingSymbol = 2;
    public static final CurrencySymbolType noSymbol = new CurrencySymbolType(0);
    public static final CurrencySymbolType fixedSymbol = new CurrencySymbolType(1);
    public static final CurrencySymbolType floatingSymbol = new CurrencySymbolType(2);
    private int _value = 0;

    private CurrencySymbolType(final int value)
    {
        this._value = value;
    }

    /**
     * For example, from_int(1) returns fixedSymbol, and from_int(3) throws.
     */
    public static final CurrencySymbolType from_int(final int i)
    {
        switch (i)
        {
            case _noSymbol: {
                return CurrencySymbolType.noSymbol;
            }
            case _fixedSymbol: {
                return CurrencySymbolType.fixedSymbol;
            }
            case _floatingSymbol: {
                return CurrencySymbolType.floatingSymbol;
            }
            default: {
                throw new ReportSDKIndexOutOfBoundsException("CRSDK00002132");
            }
        }
    }

    /**
     * The names are matched exactly and case-sensitively; a null argument throws
     * NullPointerException.
     */
    public static final CurrencySymbolType from_string(final String sVal)
    {
        if (sVal.equals("NoSymbol"))
        {
            return CurrencySymbolType.noSymbol;
        }
        if (sVal.equals("FixedSymbol"))
        {
            return CurrencySymbolType.fixedSymbol;
        }
        if (sVal.equals("FloatingSymbol"))
        {
            return CurrencySymbolType.floatingSymbol;
        }
        throw new ReportSDKIndexOutOfBoundsException("CRSDK00002133");
    }

    @Override
    public String toString()
    {
        // The null default cannot be reached, because the constructor is only called with codes 0
        // to 2.
        switch (this._value)
        {
            case _noSymbol: {
                return "NoSymbol";
            }
            case _fixedSymbol: {
                return "FixedSymbol";
            }
            case _floatingSymbol: {
                return "FloatingSymbol";
            }
            default: {
                return null;
            }
        }
    }

    public int value()
    {
        return this._value;
    }
}
