/*
 * Defines the three zoom modes as fixed instances, each with a final number set by the private
 * constructor. The constants FIT_BOTH_SIDES, FIT_ONE_SIDE and FIT_FULL_SIZE are shared by
 * from_string and toString, so the text toString produces is what from_string accepts. from_int
 * maps the numbers 0 to 2 to the same instances.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

/** 
 * Describes zoom mode
 */
public final class ZoomMode 
{
	/**
	 * @sdk.exclude
	 **/
	public static final int _fitBothSides = 0;
	/**
	 * @sdk.exclude
	 **/
	public static final int _fitOneSide = 1;
	/**
	 * @sdk.exclude
	 **/
	public static final int _fitFullSize = 2;

	/** 
	 * fitBothSides zoom mode
	 */	
	public static final ZoomMode fitBothSides = new ZoomMode(_fitBothSides);
	/** 
	 * fitOneSide zoom mode 
	 */
	public static final ZoomMode fitOneSide = new ZoomMode(_fitOneSide);
	/** 
	 * fitFullSize zoom mode 
	 */
	public static final ZoomMode fitFullSize = new ZoomMode(_fitFullSize);
	
	/**
	 * @sdk.exclude
	 **/
	public static final String FIT_BOTH_SIDES = "fitBothSides";
	/**
	 * @sdk.exclude
	 **/
	public static final String FIT_ONE_SIDE = "fitOneSide";
	/**
	 * @sdk.exclude
	 **/
    public static final String FIT_FULL_SIZE = "fitFullSize";

	/**
	 * @sdk.exclude
	 **/
	private final int value;

	/**
	 * @sdk.exclude
	 **/
	private ZoomMode(int value) { this.value = value; }

	/**
	 * @sdk.exclude
	 **/
	public static ZoomMode from_int(int i)
	{
		// For example, from_int(2) returns fitFullSize; any number outside 0 to 2 throws.
		switch (i)
		{
			case _fitBothSides:
				return fitBothSides;
			case _fitOneSide:
				return fitOneSide;
			case _fitFullSize:
				return fitFullSize;
			default:
				throw new ReportSDKIndexOutOfBoundsException("CRSDK00002337");
		}
	}

	/**
	 * @sdk.exclude
	 **/
	public static ZoomMode from_string(String s)
	{
		// The match is case-sensitive and uses the same constants toString returns, so a value
		// written with toString reads back as the same instance.
		if (s.equals(FIT_BOTH_SIDES))
		{
			return fitBothSides;
		}
		else if (s.equals(FIT_ONE_SIDE))
		{
			return fitOneSide;
		}
		else if (s.equals(FIT_FULL_SIZE))
		{
			return fitFullSize;
		}
		else
			throw new ReportSDKIndexOutOfBoundsException("CRSDK00002338");
	}

	/**
	 * @sdk.exclude
	 **/
	public String toString()
	{
		// The three instances hold only 0, 1 or 2, so none of them returns null here.
		switch (this.value)
		{
			case _fitBothSides:
				return FIT_BOTH_SIDES;
			case _fitOneSide:
				return FIT_ONE_SIDE;
			case _fitFullSize:
				return FIT_FULL_SIZE;
			default:
				return null;
		}
	}

	/**
	 * @sdk.exclude
	 **/
	public int value() { return value; }
}
