package com.dranetor.reports.common.locale;

import com.ibm.icu.text.DecimalFormatSymbols;

import java.util.Locale;

/**
 * The number and currency symbol sets of a locale, as FormatterCache passes
 * them to DecimalFormat.
 */
public class CrystalDecimalFormatSymbols
{
	/**
	 * @param locale the locale to use
	 * @return the symbols for plain numbers
	 */
	public DecimalFormatSymbols getNumberDecimalFormatSymbols(Locale locale)
	{
		return new DecimalFormatSymbols(locale);
	}

	/**
	 * @param locale the locale to use; its country decides the currency symbol
	 * @return the symbols for currency values
	 */
	public DecimalFormatSymbols getCurrencyDecimalFormatSymbols(Locale locale)
	{
		// Built the same way as for plain numbers, so both methods give the same symbols; each
		// call returns a new object.
		return new DecimalFormatSymbols(locale);
	}
}
