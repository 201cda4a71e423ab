/*
 * A closed enumeration of twelve calendar systems for date display. Each is a shared instance with
 * an int code from 1 to 12. from_int and from_string map a code or a name to the matching shared
 * instance, and toString returns the name that from_string accepts, so conversions to and from
 * text are exact inverses. Any code or name outside the list raises
 * ReportSDKIndexOutOfBoundsException.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

public final class DateCalendarType
{
    /**
     * The codes start at 1, not 0, unlike the other enumerations in this package, so 0 is not a
     * valid calendar code.
     */
    public static final int _gregorianCalendar = 1;
    public static final int _gregorianUSCalendar = 2;
    public static final int _japaneseCalendar = 3;
    public static final int _taiwaneseCalendar = 4;
    public static final int _koreanCalendar = 5;
    public static final int _hijriCalendar = 6;
    public static final int _thaiCalendar = 7;
    public static final int _hebrewCalendar = 8;
    public static final int _gregorianMEFrenchCalendar = 9;
    public static final int _gregorianArabicCalendar = 10;
    public static final int _gregorianXlitEnglishCalendar = 11;
    public static final int _gregorianXlitFrenchCalendar = 12;
    public static final DateCalendarType gregorianCalendar = new DateCalendarType(1);
    public static final DateCalendarType gregorianUSCalendar = new DateCalendarType(2);
    public static final DateCalendarType japaneseCalendar = new DateCalendarType(3);
    public static final DateCalendarType taiwaneseCalendar = new DateCalendarType(4);
    public static final DateCalendarType koreanCalendar = new DateCalendarType(5);
    public static final DateCalendarType hijriCalendar = new DateCalendarType(6);
    public static final DateCalendarType thaiCalendar = new DateCalendarType(7);
    public static final DateCalendarType hebrewCalendar = new DateCalendarType(8);
    public static final DateCalendarType gregorianMEFrenchCalendar = new DateCalendarType(9);
    public static final DateCalendarType gregorianArabicCalendar = new DateCalendarType(10);
    public static final DateCalendarType gregorianXlitEnglishCalendar = new DateCalendarType(11);
    public static final DateCalendarType gregorianXlitFrenchCalendar = new DateCalendarType(12);
    /**
     * The initial 1 is always overwritten by the constructor.
     */
    private int _value = 1;

    /**
     * Private, so code outside this class can use only the twelve instances declared above.
     */
    private DateCalendarType(final int value)
    {
        this._value = value;
    }

    /**
     * For example, from_int(6) returns hijriCalendar, while from_int(0) and from_int(13) both
     * throw.
     */
    public static final DateCalendarType from_int(final int i)
    {
        switch (i)
        {
            case _gregorianCalendar: {
                return DateCalendarType.gregorianCalendar;
            }
            case _gregorianUSCalendar: {
                return DateCalendarType.gregorianUSCalendar;
            }
            case _japaneseCalendar: {
                return DateCalendarType.japaneseCalendar;
            }
            case _taiwaneseCalendar: {
                return DateCalendarType.taiwaneseCalendar;
            }
            case _koreanCalendar: {
                return DateCalendarType.koreanCalendar;
            }
            case _hijriCalendar: {
                return DateCalendarType.hijriCalendar;
            }
            case _thaiCalendar: {
                return DateCalendarType.thaiCalendar;
            }
            case _hebrewCalendar: {
                return DateCalendarType.hebrewCalendar;
            }
            case _gregorianMEFrenchCalendar: {
                return DateCalendarType.gregorianMEFrenchCalendar;
            }
            case _gregorianArabicCalendar: {
                return DateCalendarType.gregorianArabicCalendar;
            }
            case _gregorianXlitEnglishCalendar: {
                return DateCalendarType.gregorianXlitEnglishCalendar;
            }
            case _gregorianXlitFrenchCalendar: {
                return DateCalendarType.gregorianXlitFrenchCalendar;
            }
            default: {
                throw new ReportSDKIndexOutOfBoundsException("CRSDK00002134");
            }
        }
    }

    /**
     * The names are checked in code order with exact, case-sensitive equals, so
     * "gregorianCalendar" throws; a null argument throws NullPointerException at the first
     * comparison.
     */
    public static final DateCalendarType from_string(final String sVal)
    {
        if (sVal.equals("GregorianCalendar"))
        {
            return DateCalendarType.gregorianCalendar;
        }
        if (sVal.equals("GregorianUSCalendar"))
        {
            return DateCalendarType.gregorianUSCalendar;
        }
        if (sVal.equals("JapaneseCalendar"))
        {
            return DateCalendarType.japaneseCalendar;
        }
        if (sVal.equals("TaiwaneseCalendar"))
        {
            return DateCalendarType.taiwaneseCalendar;
        }
        if (sVal.equals("KoreanCalendar"))
        {
            return DateCalendarType.koreanCalendar;
        }
        if (sVal.equals("HijriCalendar"))
        {
            return DateCalendarType.hijriCalendar;
        }
        if (sVal.equals("ThaiCalendar"))
        {
            return DateCalendarType.thaiCalendar;
        }
        if (sVal.equals("HebrewCalendar"))
        {
            return DateCalendarType.hebrewCalendar;
        }
        if (sVal.equals("GregorianMEFrenchCalendar"))
        {
            return DateCalendarType.gregorianMEFrenchCalendar;
        }
        if (sVal.equals("GregorianArabicCalendar"))
        {
            return DateCalendarType.gregorianArabicCalendar;
        }
        if (sVal.equals("GregorianXlitEnglishCalendar"))
        {
            return DateCalendarType.gregorianXlitEnglishCalendar;
        }
        if (sVal.equals("GregorianXlitFrenchCalendar"))
        {
            return DateCalendarType.gregorianXlitFrenchCalendar;
        }
        throw new ReportSDKIndexOutOfBoundsException("CRSDK00002135");
    }

    @Override
    public String toString()
    {
        // Returns null only for a code outside 1 to 12, which the private constructor and the
        // declared instances never produce.
        switch (this._value)
        {
            case _gregorianCalendar: {
                return "GregorianCalendar";
            }
            case _gregorianUSCalendar: {
                return "GregorianUSCalendar";
            }
            case _japaneseCalendar: {
                return "JapaneseCalendar";
            }
            case _taiwaneseCalendar: {
                return "TaiwaneseCalendar";
            }
            case _koreanCalendar: {
                return "KoreanCalendar";
            }
            case _hijriCalendar: {
                return "HijriCalendar";
            }
            case _thaiCalendar: {
                return "ThaiCalendar";
            }
            case _hebrewCalendar: {
                return "HebrewCalendar";
            }
            case _gregorianMEFrenchCalendar: {
                return "GregorianMEFrenchCalendar";
            }
            case _gregorianArabicCalendar: {
                return "GregorianArabicCalendar";
            }
            case _gregorianXlitEnglishCalendar: {
                return "GregorianXlitEnglishCalendar";
            }
            case _gregorianXlitFrenchCalendar: {
                return "GregorianXlitFrenchCalendar";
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
