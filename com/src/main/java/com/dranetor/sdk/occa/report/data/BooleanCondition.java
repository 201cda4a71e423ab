/*
 * Defines a closed set of eight constants, each pairing an int code with a display string.
 * from_int maps codes 0 to 7 to shared instances and throws for anything else. from_string finds
 * the string's position in strValues and passes it to from_int, so the array order must match the
 * codes. Because the constructor is private, only these shared instances exist, and they can be
 * compared with ==.
 */
package com.dranetor.sdk.occa.report.data;

import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

public final class BooleanCondition
{
	/**
	 * The index of each string equals the code of its constant, and both toString and from_string
	 * rely on that alignment.
	 */
	private static final String[] strValues = {"any change","change to Yes","change to No",
		"every Yes","every No","next is Yes","next is No","nBooleanConditions"}; 

	public static final int _anyChange = 0;
	public static final int _onChangeToYes = 1;
	public static final int _onChangeToNo = 2;
	public static final int _onEveryYes = 3;
	public static final int _onEveryNo = 4;
	public static final int _onNextIsYes = 5;
	public static final int _onNextIsNo = 6;
	public static final int _nBooleanConditions = 7;

	public static final BooleanCondition anyChange = new BooleanCondition(_anyChange);
	public static final BooleanCondition onChangeToYes = new BooleanCondition(_onChangeToYes);
	public static final BooleanCondition onChangeToNo = new BooleanCondition(_onChangeToNo);
	public static final BooleanCondition onEveryYes = new BooleanCondition(_onEveryYes);
	public static final BooleanCondition onEveryNo = new BooleanCondition(_onEveryNo);
	public static final BooleanCondition onNextIsYes = new BooleanCondition(_onNextIsYes);
	public static final BooleanCondition onNextIsNo = new BooleanCondition(_onNextIsNo);
	public static final BooleanCondition nBooleanConditions = new BooleanCondition(_nBooleanConditions);

	private int _value = _anyChange;

	private BooleanCondition(int _value)
	{
		this._value = _value;
	}

	public static final BooleanCondition from_int(int i)
	{
		switch (i)
		{
			case _anyChange:
				return anyChange;
			case _onChangeToYes:
				return onChangeToYes;
			case _onChangeToNo:
				return onChangeToNo;
			case _onEveryYes:
				return onEveryYes;
			case _onEveryNo:
				return onEveryNo;
			case _onNextIsYes:
				return onNextIsYes;
			case _onNextIsNo:
				return onNextIsNo;
			case _nBooleanConditions:
				return nBooleanConditions;
			default:
				// Any code outside 0 to 7, such as -1 or 8, throws rather than returning null.
				throw new ReportSDKIndexOutOfBoundsException("CRSDK00001855");
			}
	}

   /**
    * The match is exact and case-sensitive: "change to No" is found at index 2 and gives
    * onChangeToNo. A null sVal throws NullPointerException, and any unknown text throws
    * ReportSDKIndexOutOfBoundsException.
    */
   public static final BooleanCondition from_string(String sVal)
   {
	   int n = strValues.length;
	   for (int i = 0; i < n; ++i)
	   {
		   if (sVal.equals(strValues[i]))
		   {
			  return BooleanCondition.from_int(i);
		   }
	   }
	   throw new ReportSDKIndexOutOfBoundsException("CRSDK00001856");
   }

   public String toString()
   {
	   return strValues[_value];
   }

   public int value()
   {
	   return _value;
   }
}
