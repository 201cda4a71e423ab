package com.dranetor.reports.common.locale;

import java.util.Locale;

/**
 * The symbols used when values are shown as text in a locale.
 */
public class CrystalStringFormatSymbols
{
	/** Separates the values of a multi-value field when they are shown together. */
	private static final String MULTI_VALUE_SEPARATOR = ", ";

	private final Locale locale;

	/**
	 * @param locale the locale to use
	 */
	public CrystalStringFormatSymbols(Locale locale)
	{
		this.locale = locale;
	}

	/**
	 * @return the locale of these symbols
	 */
	public Locale getLocale()
	{
		return locale;
	}

	/**
	 * @return the text put between the values of a multi-value field
	 */
	public String getMultiValueSeparatorSymbol()
	{
		// The separator is the same for every locale; for example, values 1 and 2 joined with it
		// give "1, 2".
		return MULTI_VALUE_SEPARATOR;
	}
}
