/*
 * Lists the three kinds of cross-tab cell as shared constants, each holding a number. from_int and
 * from_string turn a number or saved text back into one of these constants, and toString gives the
 * text that from_string accepts, so a saved type reads back as the same constant.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

/** 
 * Describes Cross Tab Format Info Type
 */
public class XCCrossTabFormatInfoType
{
	public static final int _DATA = 0;
	public static final int _ROWLABEL = 1;
	public static final int _COLUMNLABEL = 2;

	/**
	 * from_int and from_string return only these three, but the public constructor can make other
	 * instances, so callers compare with value().
	 */
	public static final XCCrossTabFormatInfoType DATA = new XCCrossTabFormatInfoType( _DATA );
	public static final XCCrossTabFormatInfoType ROWLABEL = new XCCrossTabFormatInfoType( _ROWLABEL );
	public static final XCCrossTabFormatInfoType COLUMNLABEL = new XCCrossTabFormatInfoType( _COLUMNLABEL );


	/**
	 * @sdk.exclude
	 **/
    public int value() { return value; }
	/**
	 * @sdk.exclude
	 **/
	private int value = 0;

	/**
	 * @sdk.exclude
	 **/
    public XCCrossTabFormatInfoType( int value ) { this.value = value; }

	/**
	 * @sdk.exclude
	 **/
	public static final XCCrossTabFormatInfoType from_int(int i) 
	{
		// 0, 1 and 2 map to the constants; any other number, such as 3 or -1, throws.
		switch (i)
		{
			case _DATA:
				return DATA;
			case _ROWLABEL:
				return ROWLABEL;
			case _COLUMNLABEL:
				return COLUMNLABEL;

			default:
				throw new ReportSDKIndexOutOfBoundsException("CRSDK00002333");
		}
	}

	/**
	 * @sdk.exclude
	 **/
	public static final XCCrossTabFormatInfoType from_string(String sVal)
	{
		// The match is exact and case-sensitive: "data" throws.
		if (sVal.equals("Data"))
		{
			return DATA;
		}
		else if (sVal.equals("RowLabel"))
		{
			return ROWLABEL;
		}
		else if (sVal.equals("ColumnLabel"))
		{
			return COLUMNLABEL;
		}
		else
			throw new ReportSDKIllegalArgumentException("CRSDK00002334");
	}

	/**
	 * @sdk.exclude
	 **/
	public String toString()
	{
		// A number outside 0 to 2, which only the public constructor can set, gives null.
		switch (value)
		{
			case _DATA:
				return "Data";
			case _ROWLABEL:
				return "RowLabel";
			case _COLUMNLABEL:
				return "ColumnLabel";
			default:
				return null;
		}
	}

}
