package com.dranetor.reports.common.value;

import java.util.Locale;

/**
 * The locale-dependent choices of DTSParser: which delimiters separate date
 * and time parts, and which order day, month and year take when the text
 * leaves it open.
 */
public interface DTSParseStrategy
{
    /** @return the locale this strategy was made for */
    public Locale getLocale();

    /** @return the characters that split the text into tokens */
    public String getDelimiters();

    /** @return whether the token may stand between date parts */
    public boolean isValidDateDelimiter(String delim);

    /** @return whether the token may be skipped */
    public boolean canIgnore(String token);

    /** @return whether the token may stand between time parts */
    public boolean isValidTimeDelimiter(String token);

    /** @return whether the day comes before the month when both are numbers */
    public boolean preferDayBeforeMonth();

    /** @return whether the day comes before the year when both are numbers */
    public boolean preferDayBeforeYear();

    /** @return whether the month comes before the year when both are numbers */
    public boolean preferMonthBeforeYear();
}
