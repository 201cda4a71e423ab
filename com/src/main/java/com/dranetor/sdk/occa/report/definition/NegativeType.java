/*
 * Fixed set of four shared instances describing how negative numbers are shown. The int and string
 * conversions both return those same instances, so values can be compared with ==. toString yields
 * exactly the names from_string accepts, so the two round-trip.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

public final class NegativeType 
{
	private NegativeType(int value)
	{
		_value = value;
	}
	public static final int _notNegative = 0; // whatever was in the data is displayed
	public static final NegativeType notNegative = new NegativeType(_notNegative);
	public static final int _leadingMinus = 1; // negatives are preceded by "-"
	public static final NegativeType leadingMinus = new NegativeType(_leadingMinus);
	public static final int _trailingMinus = 2; // negatives are followed by "-"
	public static final NegativeType trailingMinus = new NegativeType(_trailingMinus);
	public static final int _bracketed = 3; // negatives have parentheses around them
	public static final NegativeType bracketed = new NegativeType(_bracketed);

	/**
	 * Numbers outside 0 to 3, such as 4, throw rather than return null.
	 */
	public static final NegativeType from_int(int value)
	{
		switch (value)
		{
			case _notNegative :
				return NegativeType.notNegative;
			case _leadingMinus :
				return NegativeType.leadingMinus;
			case _trailingMinus :
				return NegativeType.trailingMinus;
			case _bracketed :
				return NegativeType.bracketed;
			default :
				throw new ReportSDKIndexOutOfBoundsException("CRSDK00002234");
		}
	}
	/**
	 * Matching is exact and case sensitive, so "bracketed" or any other text throws; a null
	 * argument throws NullPointerException from the equals call.
	 */
	public static final NegativeType from_string(java.lang.String str)
	{
		if (str.equals("NotNegative")) return NegativeType.notNegative;
		if (str.equals("LeadingMinus")) return NegativeType.leadingMinus;
		if (str.equals("TrailingMinus")) return NegativeType.trailingMinus;
		if (str.equals("Bracketed")) return NegativeType.bracketed;
		else throw new ReportSDKIndexOutOfBoundsException("CRSDK00002235");
	}
	public String toString()
	{
		switch (_value)
		{
			case _notNegative :
				return "NotNegative";
			case _leadingMinus :
				return "LeadingMinus";
			case _trailingMinus :
				return "TrailingMinus";
			case _bracketed :
				return "Bracketed";
			default :
				return null;
		}
	}
	public int value()
	{
		return _value;
	}
	/**
	 * Although written last, this initializer runs before the constructor body, so the value
	 * passed to the constructor is the one that stays.
	 */
	private int _value = 0;
};
