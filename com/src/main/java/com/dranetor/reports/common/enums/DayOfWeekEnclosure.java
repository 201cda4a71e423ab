/*
 * Five ways to enclose a day-of-week name as shared instances with codes 0 to 4: none, or
 * parentheses or square brackets, each in a plain and an FW variant. fromInt returns the shared
 * instance for a code, and isValidValue accepts exactly the five codes. value() and toString hand
 * back the code and the constant's name. Since every known code maps to one instance, callers can
 * compare with ==.
 */
package com.dranetor.reports.common.enums;

import com.dranetor.reports.common.asserts.CrystalAssert;

/*
 * Enum types for field format classes.
 */

public final class DayOfWeekEnclosure
{
    public static final int _none = 0;
    public static final int _inParentheses = 1;
    /**
     * Plain and FW variants alternate in the numbering: 1 and 3 are plain, and 2 and 4 are FW.
     */
    public static final int _inFWParentheses = 2;
    public static final int _inSquareBrackets = 3;
    public static final int _inFWSquareBrackets = 4;

    public static final DayOfWeekEnclosure none =  new DayOfWeekEnclosure(_none);
    public static final DayOfWeekEnclosure inParentheses = new DayOfWeekEnclosure(_inParentheses);
    public static final DayOfWeekEnclosure inFWParentheses = new DayOfWeekEnclosure(_inFWParentheses);
    public static final DayOfWeekEnclosure inSquareBrackets = new DayOfWeekEnclosure(_inSquareBrackets);
    public static final DayOfWeekEnclosure inFWSquareBrackets = new DayOfWeekEnclosure(_inFWSquareBrackets);


    private final int code;

    private DayOfWeekEnclosure(int code)
    {
        this.code = code;
    }

    public static DayOfWeekEnclosure fromInt(int code)
    {
        switch (code)
        {
        case _none: return none;
        case _inParentheses : return inParentheses;
        case _inFWParentheses : return  inFWParentheses;
        case _inSquareBrackets : return inSquareBrackets;
        case _inFWSquareBrackets : return inFWSquareBrackets;
        }

        // Codes outside 0 to 4 reach the assertion call and then get a new unshared instance
        // holding the raw code.
        CrystalAssert.ASSERT(false);
        return new DayOfWeekEnclosure(code);
    }

    public static boolean isValidValue(int code)
    {
        switch (code)
        {
        case _none:
        case _inParentheses:
        case _inFWParentheses:
        case _inSquareBrackets:
        case _inFWSquareBrackets:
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
        case _none: return "none";
        case _inParentheses: return "inParentheses";
        case _inFWParentheses: return "inFWParentheses";
        case _inSquareBrackets: return "inSquareBrackets";
        case _inFWSquareBrackets: return "inFWSquareBrackets";
        }
        // An unknown code gets the empty string, returned after the assertion call.
        CrystalAssert.ASSERT(false);
        return "";
    }
}
