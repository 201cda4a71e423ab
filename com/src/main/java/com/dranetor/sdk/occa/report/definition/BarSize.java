/*
 * Defines five ordered bar sizes as shared instances, with codes 0 through 4 running from min to
 * max. It converts between these instances, their int codes and their names. from_int and
 * from_string return the shared constants and reject anything else, while toString gives the name
 * that from_string accepts.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

public final class BarSize
{
	public static final int _min 	= 0;
	public static final int _small 	= 1;
	public static final int _average 	= 2;
	public static final int _large 	= 3;
	public static final int _max 	= 4;

	public static final BarSize min     = new BarSize(_min);
	public static final BarSize small   = new BarSize(_small);
	public static final BarSize average   = new BarSize(_average);
	public static final BarSize large   = new BarSize(_large);
	public static final BarSize max     = new BarSize(_max);

	//
	// private constructor.
	//
	private BarSize(int value)
	{
		_value = value;
	}

	//
	// 'from_int' returns a size that corresponds to the passed value.  Throws
	// ReportSDKIndexOutOfBoundsException if 'i' does not correspond to a legal value.
	//
	public static final BarSize from_int( int i )
	{
		// The codes are contiguous, so any i outside 0 to 4, such as 5 or -1, reaches default and
		// throws.
		switch (i)
		{

			case _min:
				return BarSize.min;
			case _small:
				return BarSize.small;
			case _average:
				return BarSize.average;
			case _large:
				return BarSize.large;
			case _max:
				return BarSize.max;
			default:
				throw (new ReportSDKIndexOutOfBoundsException("CRSDK00002046"));
		}
	}

	public static final BarSize from_string(String sVal){
		// Names must match exactly, including case. Unlike from_int, an unknown name throws
		// ReportSDKIllegalArgumentException, so callers that catch index errors will not catch
		// this one.
		if(sVal.equals("Min"))
		return BarSize.min;
		else if(sVal.equals("Small"))
		return BarSize.small;
		else if(sVal.equals("Average"))
		return BarSize.average;
		else if(sVal.equals("Large"))
		return BarSize.large;
		else if(sVal.equals("Max"))
		return BarSize.max;
		else
			throw (new ReportSDKIllegalArgumentException("CRSDK00002047"));
	}

	public String toString()
	{
		switch (_value)
		{
			case _min:
				return "Min";
			case _small:
				return "Small";
			case _average:
				return "Average";
			case _large:
				return "Large";
			case _max:
				return "Max";
			default:
				return null;
		}
	}

	public int value()
	{
		return _value;
	}

	/**
	 * The constructor always overwrites this initial min.
	 */
	private int _value = _min;

}
