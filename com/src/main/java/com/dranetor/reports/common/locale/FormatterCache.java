/*
 * Keeps per-thread caches of ICU number, currency, date and time formatters, plus string format
 * symbols, built from the ICrystalLocale held in the engine configuration. Each getter looks in
 * its thread's map, builds and stores an entry on a miss, then returns it. The number, currency
 * and date getters return a clone of the stored formatter, while the string getter returns the
 * stored object itself. The date and time getters key their outer map by a copy of the caller's
 * calendar with its time set to zero, so calendars that differ only in their time share one entry.
 */
package com.dranetor.reports.common.locale;

import com.dranetor.reports.common.engine.ConfigurationManager;
import com.dranetor.reports.common.engine.Engine;
import com.ibm.icu.text.DateFormat;
import com.ibm.icu.text.DateFormatSymbols;
import com.ibm.icu.text.DecimalFormat;
import com.ibm.icu.text.DecimalFormatSymbols;
import com.ibm.icu.text.SimpleDateFormat;
import com.ibm.icu.util.Calendar;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class FormatterCache
{

	/**
	 * Each thread gets its own map on first use through initialValue, so cached formatters are
	 * never shared across threads, and entries are never removed.
	 */
	private static final ThreadLocal<Map<Locale, DecimalFormat>> DecimalFormattersLocal =
			new ThreadLocal<Map<Locale, DecimalFormat>>() {
				@Override
				protected Map<Locale, DecimalFormat> initialValue() {
					return new HashMap<Locale, DecimalFormat>();
				}
			}; 
			
	/**
	 * Kept apart from the number cache because the same locale maps to a different pattern and
	 * symbol set for currency.
	 */
	private static final ThreadLocal<Map<Locale, DecimalFormat>> DecimalCurrencyFormattersLocal =
			new ThreadLocal<Map<Locale, DecimalFormat>>() {
				@Override
				protected Map<Locale, DecimalFormat> initialValue() {
					return new HashMap<Locale, DecimalFormat>();
				}
			}; 
			
	/**
	 * The outer map is keyed by Calendar and the inner map by Locale, so a lookup only hits when
	 * both keys equal a cached pair. The getters key a copy of the calendar with its time set to
	 * zero, since Calendar equality includes the time.
	 */
	private static final ThreadLocal<Map<Calendar, Map<Locale, DateFormat>> > ShortDateFormattersLocal =
			new ThreadLocal<Map<Calendar, Map<Locale, DateFormat>>> () {
				@Override
				protected Map<Calendar, Map<Locale, DateFormat>> initialValue() {
					return new HashMap<Calendar, Map<Locale, DateFormat>>();
				}
			}; 
			
	private static final ThreadLocal<Map<Calendar, Map<Locale, DateFormat>> > LongDateFormattersLocal =
			new ThreadLocal<Map<Calendar, Map<Locale, DateFormat>>> () {
				@Override
				protected Map<Calendar, Map<Locale, DateFormat>> initialValue() {
					return new HashMap<Calendar, Map<Locale, DateFormat>>();
				}
			}; 

	private static final ThreadLocal<Map<Calendar, Map<Locale, DateFormat>> > TimeFormattersLocal =
			new ThreadLocal<Map<Calendar, Map<Locale, DateFormat>>> () {
				@Override
				protected Map<Calendar, Map<Locale, DateFormat>> initialValue() {
					return new HashMap<Calendar, Map<Locale, DateFormat>>();
				}
			}; 

	private static final ThreadLocal<Map<Calendar, Map<Locale, DateFormat>> > 
		ShortDateTimeFormattersLocal =
			new ThreadLocal<Map<Calendar, Map<Locale, DateFormat>>> () {
				@Override
				protected Map<Calendar, Map<Locale, DateFormat>> initialValue() {
					return new HashMap<Calendar, Map<Locale, DateFormat>>();
				}
			}; 

	private static final ThreadLocal<Map<Locale, CrystalStringFormatSymbols>> StringFormattersLocal =
			new ThreadLocal<Map<Locale, CrystalStringFormatSymbols>>() {
				@Override
				protected Map<Locale, CrystalStringFormatSymbols> initialValue() {
					return new HashMap<Locale, CrystalStringFormatSymbols>();
				}
			}; 

	/**
	 * Private so the class is used only through its static getters.
	 */
	private FormatterCache() {
		super();
	}
	
	/**
	 * Read on each cache miss, so a locale set in the configuration later affects only the
	 * formatters this thread has not yet cached. When the LOCALE key holds null, a new
	 * DefaultCrystalLocale is built on every such call.
	 */
	private static ICrystalLocale getCrystalLocale() {

		ConfigurationManager configMgr =
			Engine.getDefault().getConfigurationManager();
		ICrystalLocale crLocale =
			(ICrystalLocale) configMgr.getValue(
				ConfigurationManager.LOCALE);
		//lets create the default locale if nothing is set
		if (crLocale == null)
			crLocale = new DefaultCrystalLocale();
		
		return crLocale;		
	}

	/**
	 * The pattern and the number symbols both come from the configured ICrystalLocale for the same
	 * locale. Because the caller gets a clone, it can change grouping, digits or the pattern
	 * without altering the cached formatter.
	 */
	public static synchronized DecimalFormat GetDecimalFormatter(Locale locale)
	{
		Map<Locale, DecimalFormat>  DecimalFormatters = DecimalFormattersLocal.get();
		DecimalFormat df  = DecimalFormatters.get(locale);
		if (df == null) {

			ICrystalLocale crLocale = getCrystalLocale();
			String pattern =
				crLocale.getNumberPattern(locale);
			DecimalFormatSymbols symbols = crLocale
				.getDecimalFormatSymbols(locale)
				.getNumberDecimalFormatSymbols(locale);
			df = new DecimalFormat(pattern, symbols);
			assert(df != null);
			DecimalFormatters.put(locale, df);
		}
		
		//clone the decimal format as to not corrupt the original copy
		return (DecimalFormat)df.clone();
	}

	/**
	 * The cache is checked with the locale as passed, but the new entry is stored under the
	 * substituted locale when a replacement was made. A language-only locale therefore misses on
	 * each call and goes through the substitution again.
	 */
	public static synchronized DecimalFormat GetDecimalCurrencyFormatter(
		Locale locale)
	{		
		Map<Locale, DecimalFormat>  DecimalCurrencyFormatters = DecimalCurrencyFormattersLocal.get();
		
		DecimalFormat df =
			DecimalCurrencyFormatters.get(locale);
		if (df == null) {
			// currency patterns and symbols depend on the country, so a
			// language-only locale is replaced by the first available locale
			// of the same language that has a country
			if (locale.getCountry() == null || locale.getCountry().length() == 0) {
				// The pick depends on the order returned by getAvailableLocales, so it is the
				// first match in that order. If no locale of that language has a country, the
				// original locale is kept.
				Locale[] locs = Locale.getAvailableLocales();
				for (Locale l : locs) {
					if (locale.getLanguage().equals(l.getLanguage()) && 
								l.getCountry() != null && l.getCountry().length() != 0) {
						locale = l;
						break;
					}
				}
			}
			ICrystalLocale crLocale = getCrystalLocale();
			String pattern =
				crLocale.getCurrencyPattern(locale);
			DecimalFormatSymbols symbols = crLocale
				.getDecimalFormatSymbols(locale)
				.getCurrencyDecimalFormatSymbols(locale);			
			df = new DecimalFormat(pattern, symbols);
			assert(df != null);
			DecimalCurrencyFormatters.put(locale, df);
		}
		//clone the decimal format as to not corrupt the original copy
		return (DecimalFormat)df.clone();
	}

	/**
	 * Builds the formatter from the short date pattern, with symbols fetched for the SHORT and
	 * MEDIUM styles.
	 */
	public static synchronized DateFormat GetShortDateFormatter(Calendar cal, Locale locale) {
		Map<Calendar, Map<Locale, DateFormat>> ShortDateFormatters = ShortDateFormattersLocal.get();
		// The clone is taken before setTimeInMillis so the caller's calendar keeps its time. The
		// zeroed copy is also the stored key, so it must not be changed after the put.
		cal = (Calendar) cal.clone();
		cal.setTimeInMillis(0);
		Map<Locale, DateFormat> formatters =
			ShortDateFormatters.get(cal);
		if (formatters == null) {
			formatters = new HashMap<Locale, DateFormat>();
			ShortDateFormatters.put(cal, formatters);
		}
		
		DateFormat df = formatters.get(locale);
		if (df == null) {
			ICrystalLocale crLocale = getCrystalLocale();
			String pattern =
				crLocale.getShortDatePattern(locale);
			DateFormatSymbols symbols = crLocale
				.getDateFormatSymbols(locale)
				.getDateFormatSymbols(cal, DateFormat.SHORT, DateFormat.MEDIUM, locale);
			df = new SimpleDateFormat(pattern, symbols);
			assert(df != null);
			formatters.put(locale, df);
		}
		
		
		//clone the date format as to not corrupt the original copy
		return (DateFormat)df.clone();
	}

	/**
	 * Works like the short date getter but uses the long date pattern and asks for LONG and MEDIUM
	 * style symbols.
	 */
	public static synchronized DateFormat GetLongDateFormatter(Calendar cal, Locale locale) {
		Map<Calendar, Map<Locale, DateFormat>> LongDateFormatters = LongDateFormattersLocal.get();
		cal = (Calendar) cal.clone();
		cal.setTimeInMillis(0);
		Map<Locale, DateFormat> formatters =
			LongDateFormatters.get(cal);
		if (formatters == null) {
			formatters = new HashMap<Locale, DateFormat>();
			LongDateFormatters.put(cal, formatters);
		}
		
		DateFormat df = formatters.get(locale);
		if (df == null) {
			ICrystalLocale crLocale = getCrystalLocale();
			String pattern =
				crLocale.getLongDatePattern(locale);
			DateFormatSymbols symbols = crLocale
				.getDateFormatSymbols(locale)
				.getDateFormatSymbols(cal, DateFormat.LONG, DateFormat.MEDIUM, locale);
			
			df = new SimpleDateFormat(pattern, symbols);
			assert(df != null);
			formatters.put(locale, df);
		}
		
		
		//clone the date format as to not corrupt the original copy
		return (DateFormat)df.clone();
	}

	/**
	 * Uses the time pattern, with MEDIUM and MEDIUM style symbols.
	 */
	public static synchronized DateFormat GetTimeFormatter(Calendar cal, Locale locale) {
		Map<Calendar, Map<Locale, DateFormat>> TimeFormatters = TimeFormattersLocal.get();
		cal = (Calendar) cal.clone();
		cal.setTimeInMillis(0);
		Map<Locale, DateFormat> formatters =
			TimeFormatters.get(cal);
		if (formatters == null) {
			formatters = new HashMap<Locale, DateFormat>();
			TimeFormatters.put(cal, formatters);
		}
		
		DateFormat df = formatters.get(locale);
		if (df == null) {
			ICrystalLocale crLocale = getCrystalLocale();
			String pattern =
				crLocale.getTimePattern(locale);
			DateFormatSymbols symbols = crLocale
				.getDateFormatSymbols(locale)
				.getDateFormatSymbols(cal, DateFormat.MEDIUM, DateFormat.MEDIUM, locale);
			df = new SimpleDateFormat(pattern, symbols);
			assert(df != null);
			formatters.put(locale, df);
		}
		
		
		//clone the date format as to not corrupt the original copy
		return (DateFormat)df.clone();
	} 

	/**
	 * Has its own cache, separate from the short date and time caches, even though it draws on
	 * both of their patterns.
	 */
	public static synchronized DateFormat GetShortDateTimeFormatter(Calendar cal, Locale locale){
		Map<Calendar, Map<Locale, DateFormat>> ShortDateTimeFormatters = ShortDateTimeFormattersLocal.get();
		cal = (Calendar) cal.clone();
		cal.setTimeInMillis(0);
		
		Map<Locale, DateFormat> formatters =
			ShortDateTimeFormatters.get(cal);
		if (formatters == null) {
			formatters = new HashMap<Locale, DateFormat>();
			ShortDateTimeFormatters.put(cal, formatters);
		}
		
		DateFormat df = formatters.get(locale);
		if (df == null) {
			ICrystalLocale crLocale = getCrystalLocale();
			// The short date and time patterns are joined by a single space. For example, "M/d/yy"
			// and "h:mm a" give "M/d/yy h:mm a".
			String pattern =
				crLocale.getShortDatePattern(locale) + " " +
				crLocale.getTimePattern(locale);
			DateFormatSymbols symbols = crLocale
				.getDateFormatSymbols(locale)
				.getDateFormatSymbols(cal, DateFormat.SHORT, DateFormat.MEDIUM, locale);
			df = new SimpleDateFormat(pattern, symbols);
			assert(df != null);			
			formatters.put(locale, df);
		}
		
		
		//clone the date format as to not corrupt the original copy
		return (DateFormat)df.clone();
	}

	/**
	 * Unlike the other getters, this one returns the cached symbols object itself rather than a
	 * copy. Every caller on a thread therefore gets the same instance for a given locale. A null
	 * result from getStringFormatSymbols is stored, so the next call misses again and asks the
	 * locale once more.
	 */
	public static synchronized CrystalStringFormatSymbols GetStringFormatter(Locale locale)
	{
		Map<Locale, CrystalStringFormatSymbols> StringFormatters = StringFormattersLocal.get();
		CrystalStringFormatSymbols df  = StringFormatters.get(locale);
		if (df == null) {

			ICrystalLocale crLocale = getCrystalLocale();
			df = crLocale.getStringFormatSymbols(locale);
			StringFormatters.put(locale, df); 
		}
		
		return df;
	}
}
