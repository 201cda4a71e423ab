/*
 * Defines the year display choices as three fixed instances. The constructor is private and only
 * runs for these three, so they are the only values and can be compared by reference. from_int and
 * from_string find an instance by number or text, and toString gives the text that from_string
 * reads back.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

/** 
 * Describes YearFormat
 */
public final class YearFormat 
{
	/**
	 * @sdk.exclude
	 **/
	public static final int _shortYear = 0;
	/**
	 * @sdk.exclude
	 **/
	public static final int _longYear = 1;
	/**
	 * @sdk.exclude
	 **/
	public static final int _noYear = 2;

	/** 
	 * shortYear Year format 
	 */
	public static final YearFormat shortYear = new YearFormat(_shortYear);
	/** 
	 * longYear Year format 
	 */
	public static final YearFormat longYear = new YearFormat(_longYear);
	/** 
	 * noYear Year format 
	 */	
	public static final YearFormat noYear = new YearFormat(_noYear);

	/**
	 * @sdk.exclude
	 **/
	private int _value = 0;

	/**
	 * @sdk.exclude
	 **/
	private YearFormat(int _value) { this._value = _value; }

	/**
	 * @sdk.exclude
	 **/
	public static final YearFormat from_int(int i)
	{
		// For example, from_int(1) returns longYear, and 3 throws.
		switch (i)
		{
			case _shortYear:
				return shortYear;
			case _longYear:
				return longYear;
			case _noYear:
				return noYear;
			default:
				throw new ReportSDKIndexOutOfBoundsException("CRSDK00002335");
		}
	}

	/**
	 * @sdk.exclude
	 **/
	public static final YearFormat from_string(String sVal)
	{
		// The text must match exactly, case included; unknown text throws the same exception type
		// that from_int uses.
		if (sVal.equals("ShortYear"))
		{
			return shortYear;
		}
		else if (sVal.equals("LongYear"))
		{
			return longYear;
		}
		else if (sVal.equals("NoYear"))
		{
			return noYear;
		}
		else
			throw new ReportSDKIndexOutOfBoundsException("CRSDK00002336");
	}
	
	
	/**
	 * @sdk.exclude
	 **/
	public String toString()
	{
		// The three instances hold only 0, 1 or 2, so none of them reaches the null branch.
		switch (this._value)
		{
			case _shortYear:
				return "ShortYear";
			case _longYear:
				return "LongYear";
			case _noYear:
				return "NoYear";
			default:
				return null;
		}
	}

	/**
	 * @sdk.exclude
	 **/
	public int value() { return _value; }
}
