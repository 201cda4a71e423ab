package com.dranetor.reports.common.locale;

import com.ibm.icu.text.DateFormatSymbols;
import com.ibm.icu.util.Calendar;

import java.util.Locale;

/**
 * The date/time symbol sets (month and day names, eras, am/pm) of a locale,
 * as FormatterCache passes them to DateFormat.
 */
public class CrystalDateFormatSymbols
{
	/**
	 * @param cal the calendar whose month and day names are wanted
	 * @param dateStyle the DateFormat style of the date part
	 * @param timeStyle the DateFormat style of the time part
	 * @param locale the locale to use
	 * @return the symbols
	 */
	public DateFormatSymbols getDateFormatSymbols(Calendar cal, int dateStyle, int timeStyle, Locale locale)
	{
		// dateStyle and timeStyle do not affect the result; a new symbols object is built from cal
		// and locale on every call.
		return new DateFormatSymbols(cal, locale);
	}
}
