package com.dranetor.reports.common.locale;

import java.util.Locale;

/**
 * Supplies the locale-specific patterns and symbol sets that FormatterCache uses to build
 * formatters. The pattern strings must be valid for the ICU DateFormat or DecimalFormat that
 * receives them.
 */
public interface ICrystalLocale {

	/** Get short date pattern using locale.  Pattern can be passed into DateFormat     
	 * @param locale the locale to use
	 * @return the short date pattern 
	 */
	public String getShortDatePattern(Locale locale);

	/** Get long date pattern using locale.  Pattern can be passed into DateFormat
	 * @param locale the locale to use
	 * @return the long date pattern 
	 */
	public String getLongDatePattern(Locale locale);

	/** Get time patter using locale.  Pattern can be passed into DateFormat 
	 * @param locale the locale to use
	 * @return the time pattern 
	 */
	public String getTimePattern(Locale locale);

	
	/** Get short number format using locale. Pattern can be passed into DecimalFormat  
	 * @param locale the locale to use
	 * @return the short number pattern 
	 */
	public String getNumberPattern(Locale locale);

	/** Get short currency format using locale. Pattern can be passed into DecimalFormat  
	 * @param locale the locale to use
	 * @return the currency pattern 
	 */
	public String getCurrencyPattern(Locale locale);

	/** Get DecimalFormat symbols from the locale.  Symbols can be passed into DecimalFormat
	 * @param locale the locale to use 
	 * @return the decimal format symbol set
	 */
	public CrystalDecimalFormatSymbols getDecimalFormatSymbols(Locale locale);

	/**
	 * Get date/time format symbols from the locale.  For each 
	 * piece of a date/time object, the symbols can be passed into DateFormat.
	 * The symbols also include predefided escape characters that can be used
	 * to trigger a different data type.
	 * @param locale the locale to use
	 * @return the date/time symbol set
	 */
	public CrystalDateFormatSymbols getDateFormatSymbols(Locale locale);

    /**
     * Get string format symbols for the locale. FormatterCache caches and returns the result as
     * is, so callers on one thread share the same object.
     */
    public CrystalStringFormatSymbols getStringFormatSymbols(Locale locale);

}
