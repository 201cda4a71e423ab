/*
 * A closed enumeration of three era display styles, coded 0 to 2, with one shared instance per
 * style. It converts to and from codes and names in the same way as the other enumerations here,
 * and unknown input throws ReportSDKIndexOutOfBoundsException.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

public final class DateEraType
{
    public static final int _shortEra = 0;
    public static final int _longEra = 1;
    public static final int _noEra = 2;
    public static final DateEraType shortEra = new DateEraType(0);
    public static final DateEraType longEra = new DateEraType(1);
    public static final DateEraType noEra = new DateEraType(2);
    private int _value = 0;

    private DateEraType(final int value)
    {
        this._value = value;
    }

    /**
     * For example, from_int(2) returns noEra, and from_int(3) throws.
     */
    public static final DateEraType from_int(final int i)
    {
        switch (i)
        {
            case _shortEra: {
                return DateEraType.shortEra;
            }
            case _longEra: {
                return DateEraType.longEra;
            }
            case _noEra: {
                return DateEraType.noEra;
            }
            default: {
                throw new ReportSDKIndexOutOfBoundsException("CRSDK00002136");
            }
        }
    }

    /**
     * The match is exact and case-sensitive, so "noEra" throws; a null argument throws
     * NullPointerException.
     */
    public static final DateEraType from_string(final String sVal)
    {
        if (sVal.equals("ShortEra"))
        {
            return DateEraType.shortEra;
        }
        if (sVal.equals("LongEra"))
        {
            return DateEraType.longEra;
        }
        if (sVal.equals("NoEra"))
        {
            return DateEraType.noEra;
        }
        throw new ReportSDKIndexOutOfBoundsException("CRSDK00002137");
    }

    @Override
    public String toString()
    {
        // The default branch cannot be reached, because every instance holds 0, 1 or 2.
        switch (this._value)
        {
            case _shortEra: {
                return "ShortEra";
            }
            case _longEra: {
                return "LongEra";
            }
            case _noEra: {
                return "NoEra";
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
