/*
 * Three era display forms, short, long or none, as shared instances with codes 0 to 2. fromInt
 * maps a code to its instance, and isValidValue accepts exactly those three codes. value() and
 * toString return the code and the constant's name.
 */
package com.dranetor.reports.common.enums;

import com.dranetor.reports.common.asserts.CrystalAssert;

public final class EraType
{
    public static final int _shortEra = 0;
    public static final int _longEra = 1;
    /**
     * "No era" is code 2, so a code of zero selects the short era form.
     */
    public static final int _noEra = 2;

    public static final EraType shortEra = new EraType(_shortEra);
    public static final EraType longEra = new EraType(_longEra);
    public static final EraType noEra = new EraType(_noEra);

    private final int code;

    private EraType(int code)
    {
        this.code = code;
    }

    public static EraType fromInt(int code)
    {
        switch (code)
        {
        case _shortEra: return shortEra;
        case _longEra: return longEra;
        case _noEra: return noEra;
        }

        // Codes outside 0 to 2 reach the assertion call and then get a new unshared instance
        // carrying the raw code.
        CrystalAssert.ASSERT(false);
        return new EraType(code);
    }

    public static boolean isValidValue(int code)
    {
        switch (code)
        {
        case _shortEra:
        case _longEra:
        case _noEra:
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
        case _shortEra: return "shortEra";
        case _longEra: return "longEra";
        case _noEra: return "noEra";
        }
        CrystalAssert.ASSERT(false);
        return "";
    }
}
