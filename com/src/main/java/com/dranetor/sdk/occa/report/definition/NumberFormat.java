/*
 * Fixed set of thirteen shared number-format choices, numbered 0 to 12, each created once as a
 * static instance. from_int and from_string look up those same instances, so two formats can be
 * compared with ==. toString returns exactly the names from_string accepts, so string storage
 * round-trips. The int constants are compile-time constants, which lets them serve as case labels
 * in both switches.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

public final class NumberFormat 
{
	/**
	 * Private so that only the thirteen instances below exist; this also means the null default in
	 * toString is never reached.
	 */
	private NumberFormat(int value)
	{
		_value = value;
	}
	public static final int _noDecimal = 0; //	1,234    -1,234
	public static final NumberFormat noDecimal = new NumberFormat(_noDecimal);
	public static final int _oneDecimal = 1; // 	1,234.0  -1,234.0
	public static final NumberFormat oneDecimal = new NumberFormat(_oneDecimal);
	public static final int _twoDecimal = 2; // 	1,234.00 -1,234.00
	public static final NumberFormat twoDecimal = new NumberFormat(_twoDecimal);
	public static final int _currencyNoDecimal = 3; // $1,234    ($1,234)
	public static final NumberFormat currencyNoDecimal = new NumberFormat(_currencyNoDecimal);
	public static final int _currencyTwoDecimal = 4; // $1,234.00 ($1,234.00)
	public static final NumberFormat currencyTwoDecimal = new NumberFormat(_currencyTwoDecimal);
	public static final int _percentNoDecimal = 5; // 123400%   -123400%
	public static final NumberFormat percentNoDecimal = new NumberFormat(_percentNoDecimal);
	public static final int _percentOneDecimal = 6; // 123400.0%  -123400.0%
	public static final NumberFormat percentOneDecimal = new NumberFormat(_percentOneDecimal);
	public static final int _percentTwoDecimal = 7; // 123400.00% -123400.00%
	public static final NumberFormat percentTwoDecimal = new NumberFormat(_percentTwoDecimal);
	public static final int _customNumberFormat = 8; // Custom Number Format
	public static final NumberFormat customNumberFormat = new NumberFormat(_customNumberFormat);
	public static final int _thousandsNoDecimal = 9; // 1,234K    -1,234K
	public static final NumberFormat thousandsNoDecimal = new NumberFormat(_thousandsNoDecimal);
	public static final int _millionsNoDecimal = 10; // 123M-- -123M
	public static final NumberFormat millionsNoDecimal = new NumberFormat(_millionsNoDecimal);
	public static final int _currencyThousands = 11; // 1,234K    ($1,234K)
	public static final NumberFormat currencyThousands = new NumberFormat(_currencyThousands);
	public static final int _currencyMillions = 12; // ¥123M--
	public static final NumberFormat currencyMillions = new NumberFormat(_currencyMillions);

	/**
	 * Maps a stored number back to its instance; for example, 11 gives currencyThousands. Anything
	 * outside 0 to 12, such as -1 or 13, throws ReportSDKIndexOutOfBoundsException.
	 */
	public static final NumberFormat from_int(int value)
	{
		switch (value)
		{
			case _noDecimal :
				return NumberFormat.noDecimal;
			case _oneDecimal :
				return NumberFormat.oneDecimal;
			case _twoDecimal :
				return NumberFormat.twoDecimal;
			case _currencyNoDecimal :
				return NumberFormat.currencyNoDecimal;
			case _currencyTwoDecimal :
				return NumberFormat.currencyTwoDecimal;
			case _percentNoDecimal :
				return NumberFormat.percentNoDecimal;
			case _percentOneDecimal :
				return NumberFormat.percentOneDecimal;
			case _percentTwoDecimal :
				return NumberFormat.percentTwoDecimal;
			case _customNumberFormat :
				return NumberFormat.customNumberFormat;
			case _thousandsNoDecimal :
				return NumberFormat.thousandsNoDecimal;
			case _millionsNoDecimal :
				return NumberFormat.millionsNoDecimal;
			case _currencyThousands :
				return NumberFormat.currencyThousands;
			case _currencyMillions :
				return NumberFormat.currencyMillions;
			default :
				throw new ReportSDKIndexOutOfBoundsException("CRSDK00002236");
		}
	}
	
	/**
	 * Compares names in a fixed order with exact, case-sensitive equals, so "noDecimal" fails.
	 * Unknown names throw ReportSDKIllegalArgumentException, a different exception type from the
	 * one from_int throws, and a null input throws NullPointerException.
	 */
	public static final NumberFormat from_string(java.lang.String str)
	{
		if (str.equals("NoDecimal")) return NumberFormat.noDecimal;
		if (str.equals("OneDecimal")) return NumberFormat.oneDecimal;
		if (str.equals("TwoDecimal")) return NumberFormat.twoDecimal;
		if (str.equals("CurrencyNoDecimal")) return NumberFormat.currencyNoDecimal; 
		if (str.equals("CurrencyTwoDecimal")) return NumberFormat.currencyTwoDecimal; 
		if (str.equals("PercentNoDecimal")) return NumberFormat.percentNoDecimal; 
		if (str.equals("PercentOneDecimal")) return NumberFormat.percentOneDecimal; 
		if (str.equals("PercentTwoDecimal")) return NumberFormat.percentTwoDecimal; 
		if (str.equals("CustomNumberFormat")) return NumberFormat.customNumberFormat; 
		if (str.equals("ThousandsNoDecimal")) return NumberFormat.thousandsNoDecimal; 
		if (str.equals("MillionsNoDecimal")) return NumberFormat.millionsNoDecimal; 
		if (str.equals("CurrencyThousands")) return NumberFormat.currencyThousands; 
		if (str.equals("CurrencyMillions")) return NumberFormat.currencyMillions;
		else throw new ReportSDKIllegalArgumentException("CRSDK00002237");
	}
	
	/**
	 * Keep these names identical to the ones in from_string; renaming one side only would make
	 * toString output no longer parse with from_string. Adding a format means a new constant pair
	 * plus a case in each of the three conversions.
	 */
	public String toString()
	{
		switch (_value)
		{
			case _noDecimal :
				return "NoDecimal";
			case _oneDecimal :
				return "OneDecimal";
			case _twoDecimal :
				return "TwoDecimal";
			case _currencyNoDecimal :
				return "CurrencyNoDecimal";
			case _currencyTwoDecimal :
				return "CurrencyTwoDecimal";
			case _percentNoDecimal :
				return "PercentNoDecimal";
			case _percentOneDecimal :
				return "PercentOneDecimal";
			case _percentTwoDecimal :
				return "PercentTwoDecimal";
			case _customNumberFormat :
				return "CustomNumberFormat";
			case _thousandsNoDecimal :
				return "ThousandsNoDecimal";
			case _millionsNoDecimal :
				return "MillionsNoDecimal";
			case _currencyThousands :
				return "CurrencyThousands";
			case _currencyMillions :
				return "CurrencyMillions";
			default :
				return null;
		}
	}
	public int value()
	{
		return _value;
	}
	/**
	 * Set by the constructor, whose body runs after this zero initializer, so each instance holds
	 * its own number; for example, twoDecimal holds 2.
	 */
	private int _value = 0;
};
