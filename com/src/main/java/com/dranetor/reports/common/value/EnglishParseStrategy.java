package com.dranetor.reports.common.value;

import com.dranetor.reports.common.StringUtil;

import java.util.Locale;

/** Date/time parse strategy for English locales. */
public class EnglishParseStrategy implements DTSParseStrategy
{
	private final Locale locale;
	/**
	 * True unless the locale is US or its country is ZA, PH or ZW.
	 */
	private final boolean preferDayBeforeMonth;

	private final boolean preferDayBeforeYear;

	private final boolean preferMonthBeforeYear;

	public EnglishParseStrategy(Locale locale)
	{
		this.locale = locale;
		// Despite its name, this flag is false for Locale.US and for the countries ZA, PH and ZW,
		// and true for every other English locale.
		this.preferDayBeforeMonth = locale.equals(Locale.US) || StringUtil.equalsIgnoreCaseEng(locale.getCountry(), "ZA") || StringUtil.equalsIgnoreCaseEng(locale.getCountry(), "PH") || StringUtil.equalsIgnoreCaseEng(locale.getCountry(), "ZW") ? false : true; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
		// Only ZA turns this off.
		this.preferDayBeforeYear = StringUtil.equalsIgnoreCaseEng(locale.getCountry(), "ZA") ? false : true; //$NON-NLS-1$
		// Month before year always follows the same setting as day before year.
		this.preferMonthBeforeYear = preferDayBeforeYear;
	}

	/**
	 * Returns the locale this strategy was created for.
	 */
	@Override
	public Locale getLocale()
	{
		return this.locale;
	}

	/* (non-Javadoc)
	* @see com.dranetor.reports.common.value.DTSParseStrategy#getDelimiters()
	*/
	@Override
	public String getDelimiters()
	{
		// Both date and time delimiters come from this set.
		return " ,./-:"; //$NON-NLS-1$
	}

	/* (non-Javadoc)
	* @see com.dranetor.reports.common.value.DTSParseStrategy#isValidDateDelimiter(java.lang.String)
	*/
	@Override
	public boolean isValidDateDelimiter(String delim)
	{
		// A colon splits tokens but is never accepted between date parts.
		return delim.equals(" ") || delim.equals(",") || delim.equals(".") || delim.equals("/") || delim.equals("-"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
	}

	/* (non-Javadoc)
	* @see com.dranetor.reports.common.value.DTSParseStrategy#canIgnore(java.lang.String)
	*/
	@Override
	public boolean canIgnore(String token)
	{
		// No token is ever skipped for English.
		return false;
	}

	/* (non-Javadoc)
	* @see com.dranetor.reports.common.value.DTSParseStrategy#isValidTimeDelimiter(java.lang.String)
	*/
	@Override
	public boolean isValidTimeDelimiter(String token)
	{
		// A period is accepted between time parts as well as between date parts.
		return token.equals(":") || token.equals(" ") || token.equals("."); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}

	/* (non-Javadoc)
	* @see com.dranetor.reports.common.value.DTSParseStrategy#preferDayBeforeMonth()
	*/
	@Override
	public boolean preferDayBeforeMonth()
	{
		return preferDayBeforeMonth;
	}

	/* (non-Javadoc)
	* @see com.dranetor.reports.common.value.DTSParseStrategy#preferDayBeforeYear()
	*/
	@Override
	public boolean preferDayBeforeYear()
	{
		return preferDayBeforeYear;
	}

	/* (non-Javadoc)
	* @see com.dranetor.reports.common.value.DTSParseStrategy#preferMonthBeforeYear()
	*/
	@Override
	public boolean preferMonthBeforeYear()
	{
		return preferMonthBeforeYear;
	}
}
