package com.dranetor.reports.common.value;

import com.dranetor.reports.common.locale.FormatterCache;
import com.ibm.icu.text.DateFormat;
import com.ibm.icu.text.SimpleDateFormat;
import com.ibm.icu.util.Calendar;
import com.ibm.icu.util.GregorianCalendar;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * <P> A date/time parse strategy derived from the short date and time patterns of a locale.
 */
public class GenericParseStrategy implements DTSParseStrategy
{

    /** Locale which is used for parsing purposes */
    private Locale locale;

    /**
     * If both the day and month appear in the date, should month be parsed as the first or second token, true if day
     * should appear before month, false otherwise. Note that when only one of the two values appears, both day and
     * month are kept intakt.
     */
    private boolean preferDayBeforeMonth;

    /** If both the day and year appear in the date, should day be parsed as the first or second token */
    private final boolean preferDayBeforeYear;

    /**
     * If both the Month and year appear in the date, should the Month be parsed as the first or second token.
     */
    private final boolean preferMonthBeforeYear;

    /** Valid delimeters between date tokens for this strategy. */
    private final Set<String> dateDelimeterSet;

    /** Valid time type delimeters for this strategy. */
    private final Set<String> timeDelimeterSet;

    /** Delimeters between various values for this strategy. */
    private final String delimeters;

    /** An initial date delimiter set that is common to all date delimiter sets */
    private static final Set<String> initialDateDelimeterSet = new HashSet<String>();
    /**
     * A space is accepted as a date delimiter for every locale, even when the short date pattern
     * contains none.
     */
    static
    {
        //Add a space as an initial date delimeter
        initialDateDelimeterSet.add(" ");
    }

    /**
     * This function constructs a GenericParse Strategy for this locale if one can be constructed for it,
     * 
     * @param locale
     *            The locale
     * @return return the DTS Parse Strategy
     */
    public static DTSParseStrategy getInstance(Locale locale)
    {

        // A Gregorian calendar is used regardless of the locale's default calendar system.
        Calendar calendar = new GregorianCalendar(locale);

        /// Get the Date Formatter
        DateFormat dateFormat = FormatterCache.GetShortDateFormatter(calendar, locale);
        // Only SimpleDateFormat exposes a pattern. Returning null tells the caller no generic
        // strategy exists for this locale.
        if (!(dateFormat instanceof SimpleDateFormat))
        {
            return null;
        }
        SimpleDateFormat sdf = (SimpleDateFormat) dateFormat;
        String pattern = sdf.toPattern();

        //Determine if day can be parsed
        int dayIndex = pattern.indexOf("d");
        // The strategy requires day, month and year all to appear in the short date pattern; if
        // any is absent, no strategy is built.
        if (dayIndex < 0)
        {
            return null;
        }
        //Determine if month can be parsed
        int monthIndex = pattern.indexOf("M");
        if (monthIndex < 0)
        {
            return null;
        }
        //Determine if year can be parsed
        int yearIndex = pattern.indexOf("y");
        if (yearIndex < 0)
        {
            return null;
        }
        //Work out the boolean values for day before month, year and month before year
        boolean preferDayBeforeMonth = dayIndex < monthIndex;
        boolean preferDayBeforeYear = dayIndex < yearIndex;
        boolean preferMonthBeforeYear = monthIndex < yearIndex;

        //Work out the date delimeter set
        //Remove the day, month and year letters from the pattern, leaving the delimeters
        String strippedPattern = pattern.replaceAll("d", "").replaceAll("M", "").replaceAll("y", "");
        //Initialize date delimter set
        Set<String> dateDelimeterSet = new HashSet<String>(initialDateDelimeterSet);
        for (int i = 0; i < strippedPattern.length(); i++)
        {
            dateDelimeterSet.add(strippedPattern.substring(i, i + 1));
        }

        //Get a time formatter
        DateFormat timeFormat = FormatterCache.GetTimeFormatter(calendar, locale);
        if (!(timeFormat instanceof SimpleDateFormat))
        {
            return null;
        }
        sdf = (SimpleDateFormat) timeFormat;
        pattern = sdf.toPattern();
        //Strip out the time field letters from the pattern, leaving the delimeters
        strippedPattern = pattern.replaceAll("a", "").replaceAll("h", "").replaceAll("H", "").replaceAll("k", "")
                .replaceAll("K", "").replaceAll("m", "").replaceAll("s", "").replaceAll("S", "").replaceAll(" z", "");
        //Get the time delimeter set
        Set<String> timeDelimeterSet = new HashSet<String>();
        // Unlike the date set, the time set starts empty and gets no default space delimiter.
        for (int i = 0; i < strippedPattern.length(); i++)
        {
            timeDelimeterSet.add(strippedPattern.substring(i, i + 1));
        }

        return new GenericParseStrategy(locale, preferDayBeforeMonth, preferDayBeforeYear, preferMonthBeforeYear,
                dateDelimeterSet, timeDelimeterSet);

    }

    /**
     * ctor: construct a recognizer set with the given delimeter tokens
     * 
     * @param preferDayBeforeMonth
     *            - If both the day and month appear in the date, should month be parsed as the first or second token,
     *            true if day should appear before month, false otherwise. Note that when only one of the two values
     *            appears, both day and month are kept intact.
     * @param preferDayBeforeYear
     *            - If both the day and year appear in the date, should day be parsed as the first or second token
     * @param preferMonthBeforeYear
     *            - If both the Month and year appear in the date, should the Month be parsed as the first or second
     *            token.
     * @param dateDelimeterSet
     *            - Valid delimeters between date tokens for this strategy.
     * @param timeDelimeterSet
     *            - Valid time type delimeters for this strategy.
     */
    private GenericParseStrategy(Locale locale, boolean preferDayBeforeMonth, boolean preferDayBeforeYear,
            boolean preferMonthBeforeYear, Set<String> dateDelimeterSet, Set<String> timeDelimeterSet)
    {

        this.locale = locale;
        this.preferDayBeforeMonth = preferDayBeforeMonth;
        this.preferDayBeforeYear = preferDayBeforeYear;
        this.preferMonthBeforeYear = preferMonthBeforeYear;
        this.dateDelimeterSet = dateDelimeterSet;
        this.timeDelimeterSet = timeDelimeterSet;

        //Construct a union of the date and time delimeters
        Set<String> delimeterSet = new HashSet<String>();
        delimeterSet.addAll(dateDelimeterSet);
        delimeterSet.addAll(timeDelimeterSet);

        //Create a delimeter string from the delimeters
        StringBuilder builder = new StringBuilder();
        // HashSet iteration order is unspecified, so the delimiter string's character order is not
        // fixed; only membership is meaningful.
        for (String delimeter : delimeterSet)
        {
            builder.append(delimeter);
        }
        this.delimeters = builder.toString();
    }

    /** This is the locale for this parse strategy */
    public Locale getLocale()
    {
        return locale;
    }

    /** Delimeters between various values for this strategy. */
    public String getDelimiters()
    {
        return this.delimeters;
    }

    /** Determine if a given string is a valid date delimeter */
    public boolean isValidDateDelimiter(String s)
    {
        return dateDelimeterSet.contains(s);
    }

    /** Determine if a given string is a valid time delimeter */
    public boolean isValidTimeDelimiter(String s)
    {
        return this.timeDelimeterSet.contains(s);
    }

    /**
     * If both the day and month appear in the date, should month be parsed as the first or second token, true if day
     * should appear before month, false otherwise. Note that when only one of the two values appears, both day and
     * month are kept intakt.
     */
    public boolean preferDayBeforeMonth()
    {
        return this.preferDayBeforeMonth;
    }

    /** If both the day and year appear in the date, should day be parsed as the first or second token */
    public boolean preferDayBeforeYear()
    {
        return this.preferDayBeforeYear;
    }

    /**
     * If both the Month and year appear in the date, should the Month be parsed as the first or second token.
     */
    public boolean preferMonthBeforeYear()
    {
        return this.preferMonthBeforeYear;
    }

    /** Indicate if this parser can ignore the token */
    public boolean canIgnore(String token)
    {
        // No token is ever treated as ignorable by this strategy.
        return false;
    }

}
