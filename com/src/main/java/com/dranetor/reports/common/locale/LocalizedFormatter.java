package com.dranetor.reports.common.locale;

import com.ibm.icu.text.DateFormat;
import com.ibm.icu.text.DecimalFormat;
import com.ibm.icu.text.NumberFormat;
import com.ibm.icu.text.SimpleDateFormat;
import com.ibm.icu.util.Calendar;

import java.util.Date;
import java.util.Locale;

/**
 * <p>
 * Static methods for formatting various data types, such as number types and date/time values, based on locale.
 */
public class LocalizedFormatter
{
	/**
	 * Decimal exponent bound: numbers whose magnitude is above 1e17 or below 1e-17, except zero,
	 * switch to scientific notation.
	 */
	private static final int minMagnitudeForScientificNotation = 17;

	/**
	 * <p>
	 * Formats a number with the locale's NumberFormat.
	 * <p>
	 * @param value Value of number to format
	 * @param locale Current locale
	 * @param useGrouping True if a thousands grouping separator should be used (ie. "1,234,567" or "1.234.567"), and false if no thousands separator is desired (ie. 1234567)
	 * @return the formatted number
	 */
	public static String formatNumber(double value, Locale locale, boolean useGrouping)
	{		
		// A fresh instance is created on each call, so the settings changed below never leak into
		// other callers.
		NumberFormat numberFormat = NumberFormat.getInstance(locale);
		numberFormat.setGroupingUsed(useGrouping);
		boolean useScientificNotation = false;
		// decide if to use Scientific Notation
		double val = Math.abs(value);
		// Zero is excluded because it would otherwise fall below 1e-17 and print in scientific
		// form. For example, 1e18 is shown as scientific and 12345.6 is not.
		if((val > Math.pow(10d, minMagnitudeForScientificNotation)) || (val < Math.pow(10d, -1d * minMagnitudeForScientificNotation))
			&& (val != 0.0))
		{
			useScientificNotation = true;
		}

		if (numberFormat instanceof DecimalFormat) {
			DecimalFormat decimalFormat = (DecimalFormat)numberFormat;
			// Significant-digit mode is turned off for zero, so zero keeps the default fraction
			// handling. Nonzero values are capped at 15 significant digits, which is about the
			// precision of a double.
			decimalFormat.setSignificantDigitsUsed(val > 0.0d);
			decimalFormat.setMaximumSignificantDigits(15); 
			decimalFormat.setScientificNotation(useScientificNotation);			
		}

		return numberFormat.format(value);
	}

	/**
	 * 
	 * @param date Date value to format
	 * @param locale the locale to use
	 * @return the formatted date
	 */
	public static String formatDate(Date date, Locale locale)
	{
		DateFormat dateFormat =
			DateFormat.getDateInstance(
				Calendar.getInstance(
					locale),
				DateFormat.SHORT,
				locale);

		// Only the date output is widened to four-digit years. The time format below is not
		// changed.
		changeYYtoYYYY(dateFormat);

		return dateFormat.format(date);
	}

	public static String formatTime(Date timeValue, Locale locale)
	{
		DateFormat dateFormat =
			DateFormat.getTimeInstance(
				Calendar.getInstance(
					locale),
				DateFormat.MEDIUM,
				locale);

		return dateFormat.format(timeValue);
	}

	public static String formatDateTime(Date dateTimeValue, Locale locale)
	{
		DateFormat dateFormat =
			DateFormat.getDateTimeInstance(
				Calendar.getInstance(
					locale),
				DateFormat.SHORT,
				DateFormat.MEDIUM,
				locale);

		changeYYtoYYYY(dateFormat);

		return dateFormat.format(dateTimeValue);
	}

	/**
	 * <p>Widens a two-digit year in the pattern to four digits. If passed an object that is not an instance of
	 * SimpleDateFormat, no change is made and the method just returns.</p>
	 * 
	 * @param dateFormat the format to adjust
	 */
	private static void changeYYtoYYYY(DateFormat dateFormat) {
		if (dateFormat instanceof SimpleDateFormat) {
			SimpleDateFormat sdf = (SimpleDateFormat) dateFormat;

			String oldPattern = sdf.toPattern();
			// Skips patterns that already have "yyyy". Otherwise only the first "yy" is replaced,
			// so a single "y" is left as it is.
			if (oldPattern.indexOf("yyyy") < 0) {
				String newPattern = oldPattern.replaceFirst("yy", "yyyy");
				sdf.applyPattern(newPattern);
			}
		}
	}

}
