/*
 * Gives the format patterns ICU picks for a locale, each read back through toPattern from an ICU
 * formatter. Symbol objects are made anew on each call; the date and decimal ones take the locale
 * later through their own methods.
 */
package com.dranetor.reports.common.locale;

import com.ibm.icu.text.DateFormat;
import com.ibm.icu.text.DecimalFormat;
import com.ibm.icu.text.NumberFormat;
import com.ibm.icu.text.SimpleDateFormat;

import java.util.Locale;

/**
 * The locale provider used when the configuration names none: the patterns
 * and symbols are those ICU gives for the locale.
 */
public class DefaultCrystalLocale implements ICrystalLocale
{
	public String getShortDatePattern(Locale locale)
	{
		return datePattern(DateFormat.getDateInstance(DateFormat.SHORT, locale));
	}

	public String getLongDatePattern(Locale locale)
	{
		return datePattern(DateFormat.getDateInstance(DateFormat.LONG, locale));
	}

	public String getTimePattern(Locale locale)
	{
		// Time uses MEDIUM style, while dates offer SHORT and LONG.
		return datePattern(DateFormat.getTimeInstance(DateFormat.MEDIUM, locale));
	}

	public String getNumberPattern(Locale locale)
	{
		// The cast relies on ICU returning a DecimalFormat here; any other NumberFormat would
		// throw ClassCastException.
		return ((DecimalFormat) NumberFormat.getInstance(locale)).toPattern();
	}

	public String getCurrencyPattern(Locale locale)
	{
		return ((DecimalFormat) NumberFormat.getCurrencyInstance(locale)).toPattern();
	}

	public CrystalDecimalFormatSymbols getDecimalFormatSymbols(Locale locale)
	{
		return new CrystalDecimalFormatSymbols();
	}

	public CrystalDateFormatSymbols getDateFormatSymbols(Locale locale)
	{
		return new CrystalDateFormatSymbols();
	}

	public CrystalStringFormatSymbols getStringFormatSymbols(Locale locale)
	{
		return new CrystalStringFormatSymbols(locale);
	}

	private static String datePattern(DateFormat format)
	{
		// Casts to SimpleDateFormat, throwing ClassCastException for any other DateFormat.
		return ((SimpleDateFormat) format).toPattern();
	}
}
