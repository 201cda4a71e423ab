/*
 * Enumerates twelve calendar systems as shared instances with codes 1 to 12; no constant uses 0.
 * fromInt turns a stored code into its shared instance, and isValidValue tests a code against the
 * same twelve cases. value() and toString report the code and the constant's name. isERACalendar
 * singles out the Japanese and Taiwanese codes.
 */
package com.dranetor.reports.common.enums;

import com.dranetor.reports.common.asserts.CrystalAssert;

/*
 * Enum types for field format classes.
 */

public final class CalendarType
{
    /**
     * Numbering begins at 1, so a zero code is not a calendar here: fromInt(0) takes the assertion
     * path and isValidValue(0) is false.
     */
    public static final int _gregorianCalendar         = 1;
    public static final int _gregorianUSCalendar       = 2;

    public static final int _japaneseCalendar          = 3;
    public static final int _taiwaneseCalendar         = 4;
    public static final int _koreanCalendar            = 5;

    public static final int _hijriCalendar             = 6;
    public static final int _thaiCalendar              = 7;
    public static final int _hebrewCalendar            = 8;
    public static final int _gregorianMEFrenchCalendar = 9;
    public static final int _gregorianArabicCalendar   = 10;
    public static final CalendarType gregorianCalendar = new CalendarType(_gregorianCalendar);
    public static final CalendarType gregorianUSCalendar =  new CalendarType(_gregorianUSCalendar);
    public static final CalendarType japaneseCalendar = new CalendarType(_japaneseCalendar);
    public static final CalendarType taiwaneseCalendar = new CalendarType(_taiwaneseCalendar);
    public static final CalendarType koreanCalendar = new CalendarType(_koreanCalendar);
    public static final CalendarType hijriCalendar = new CalendarType(_hijriCalendar);
    public static final CalendarType thaiCalendar = new CalendarType(_thaiCalendar);
    public static final CalendarType hebrewCalendar = new CalendarType(_hebrewCalendar);
    public static final CalendarType gregorianMEFrenchCalendar = new CalendarType(_gregorianMEFrenchCalendar);
    public static final CalendarType gregorianArabicCalendar = new CalendarType(_gregorianArabicCalendar);

    /**
     * Codes 11 and 12 are declared after the first ten instances but share the same code space.
     * Each of the three switches below lists them, so a new calendar must be added to fromInt,
     * isValidValue and toString alike for them to agree.
     */
    public static final int _gregorianXlitEnglishCalendar = 11;
    public static final int _gregorianXlitFrenchCalendar = 12;
    public static final CalendarType gregorianXlitEnglishCalendar = new CalendarType(_gregorianXlitEnglishCalendar);
    public static final CalendarType gregorianXlitFrenchCalendar = new CalendarType(_gregorianXlitFrenchCalendar);

    private final int code;

    private CalendarType(int code)
    {
        this.code = code;
    }

    public static CalendarType fromInt(int code)
    {
        switch (code)
        {
        case _gregorianCalendar:         return gregorianCalendar;
        case _gregorianUSCalendar:       return gregorianUSCalendar;
        case _japaneseCalendar:          return japaneseCalendar;
        case _taiwaneseCalendar:         return taiwaneseCalendar;
        case _koreanCalendar:            return koreanCalendar;
        case _hijriCalendar:             return hijriCalendar;
        case _thaiCalendar:              return thaiCalendar;
        case _hebrewCalendar:            return hebrewCalendar;
        case _gregorianMEFrenchCalendar: return gregorianMEFrenchCalendar;
        case _gregorianArabicCalendar:   return gregorianArabicCalendar;
        case _gregorianXlitEnglishCalendar : return gregorianXlitEnglishCalendar;
        case _gregorianXlitFrenchCalendar : return gregorianXlitFrenchCalendar;
        }

        // Only codes outside 1 to 12 get here. After the assertion call, a new instance with that
        // code is returned; it is not == to any shared constant, and isERACalendar on it gives
        // false.
        CrystalAssert.ASSERT(false);
        return new CalendarType(code);
    }

    /**
     * This method lists each code rather than testing a range, so the result stays right even if
     * later codes are not contiguous.
     */
    public static boolean isValidValue(int code)
    {
        switch (code)
        {
        case _gregorianCalendar:
        case _gregorianUSCalendar:
        case _japaneseCalendar:
        case _taiwaneseCalendar:
        case _koreanCalendar:
        case _hijriCalendar:
        case _thaiCalendar:
        case _hebrewCalendar:
        case _gregorianMEFrenchCalendar:
        case _gregorianArabicCalendar:
        case _gregorianXlitEnglishCalendar:
        case _gregorianXlitFrenchCalendar:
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
        case _gregorianCalendar:         return "gregorianCalendar";
        case _gregorianUSCalendar:       return "gregorianUSCalendar";
        case _japaneseCalendar:          return "japaneseCalendar";
        case _taiwaneseCalendar:         return "taiwaneseCalendar";
        case _koreanCalendar:            return "koreanCalendar";
        case _hijriCalendar:             return "hijriCalendar";
        case _thaiCalendar:              return "thaiCalendar";
        case _hebrewCalendar:            return "hebrewCalendar";
        case _gregorianMEFrenchCalendar: return "gregorianMEFrenchCalendar";
        case _gregorianArabicCalendar:   return "gregorianArabicCalendar";
        case _gregorianXlitEnglishCalendar : return "gregorianXlitEnglishCalendar";
        case _gregorianXlitFrenchCalendar : return "gregorianXlitFrenchCalendar";
        }
        // Only instances built through fromInt's fallback path reach this line; they get the empty
        // string after the assertion call.
        CrystalAssert.ASSERT(false);
        return "";
    }

    /**
     * Returns true only for codes 3 (Japanese) and 4 (Taiwanese). For example,
     * fromInt(4).isERACalendar() is true, while fromInt(5), the Korean calendar, gives false.
     * Every other code, including unknown ones, leaves the switch with the initial false.
     */
    public boolean isERACalendar(){
        boolean result = false;

        switch (code)
        {
        case _japaneseCalendar:    result = true;  break;
        case _taiwaneseCalendar:   result = true;  break;
        }

        return result;
    }
}
