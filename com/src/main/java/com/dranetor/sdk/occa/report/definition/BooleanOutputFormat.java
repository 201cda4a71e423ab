/*
 * Defines the five ways a boolean value can be printed as a closed set of shared instances, each
 * tied to an int code from 0 to 4. from_int and from_string turn a stored code or name into one of
 * these instances, and toString and value turn an instance back into a name or code. The
 * constructor is private and only five instances are ever built, so instances can be compared with
 * ==.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

public final class BooleanOutputFormat
{
	/**
	 * Holds this instance's code, set once by the constructor and always one of the five constants
	 * below.
	 */
	private int _value = 0;
	public static final int _trueOrFalse = 0;
	public static final int _TOrF = 1;
	public static final int _yesOrNo = 2;
	public static final int _YOrN = 3;
	public static final int _oneOrZero = 4;
	/**
	 * Each instance's code equals the matching int constant, so YOrN holds 3 and from_int(3)
	 * returns YOrN.
	 */
	public static final BooleanOutputFormat trueOrFalse = new BooleanOutputFormat(0); 
	public static final BooleanOutputFormat TOrF = new BooleanOutputFormat(1); 
	public static final BooleanOutputFormat yesOrNo = new BooleanOutputFormat(2); 
	public static final BooleanOutputFormat YOrN = new BooleanOutputFormat(3); 
	public static final BooleanOutputFormat oneOrZero = new BooleanOutputFormat(4); 

	private BooleanOutputFormat(int value)  
	{
   		_value = value;
	}   

	/**
	 * Returns one of the shared instances and never builds a new one; any code outside 0 to 4,
	 * such as 5 or -1, throws ReportSDKIndexOutOfBoundsException.
	 */
	public static final BooleanOutputFormat from_int(int i)
	{
      		switch(i)
      		{
      			case _trueOrFalse :
         			return trueOrFalse;
      			case _TOrF :
         			return TOrF;
      			case _yesOrNo :
         			return yesOrNo;
      			case _YOrN :
         			return YOrN;
      			case _oneOrZero :
         			return oneOrZero;
        		default :
             			throw new ReportSDKIndexOutOfBoundsException("CRSDK00002053");
      		}
   	}

	public static final BooleanOutputFormat from_string(String sVal)
	{
      		// Matching is exact and case-sensitive, so "yesorno" throws. A null argument fails on
      		// the equals call.
      		if (sVal.equals("TrueOrFalse"))
         		return trueOrFalse;
      		else if (sVal.equals("TOrF"))
         		return TOrF;
      		else if (sVal.equals("YesOrNo"))
         		return yesOrNo;
      		else if (sVal.equals("YOrN"))
         		return YOrN;
      		else if (sVal.equals("OneOrZero"))
         		return oneOrZero;
      		else
         		throw new ReportSDKIndexOutOfBoundsException("CRSDK00002054");
	}

	/**
	 * The names match those accepted by from_string, so from_string(f.toString()) returns f
	 * itself.
	 */
	public String toString()
	{
      		String retVal = null;
       	 	switch(_value)
       	 	{
       	 		case _trueOrFalse :
         			retVal = "TrueOrFalse";
         			break;
       	 		case _TOrF :
         			retVal = "TOrF";
         			break;
       	 		case _yesOrNo :
         			retVal = "YesOrNo";
         			break;
       	 		case _YOrN :
         			retVal = "YOrN";
         			break;
       	 		case _oneOrZero :
         			retVal = "OneOrZero";
         			break;
       	 	}
       	 	return retVal;
   	}   

	/**
	 * Inverse of from_int: from_int(f.value()) returns f.
	 */
	public int value()
	{
      		return _value;
   	}
}
