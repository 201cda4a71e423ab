/*
 * Names the nine border properties that can each carry a condition formula, as shared instances
 * keyed by int codes 0 to 8. BorderConditionFormulas uses these instances as the keys for its get,
 * put and remove calls. When that class reads an "ID" element, it passes the text through
 * from_string to rebuild the key. toString produces the same names that from_string accepts, so a
 * saved key reads back as the same instance.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.data.ConditionFormulaType;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

/**
 * Represents the parts of a border that can have a condition formula.
 */
public final class BorderConditionFormulaType extends ConditionFormulaType
{
	/**
	 * Code of this instance, always in 0 to 8; it drives the toString switch.
	 */
	private int _value = 0;
	public static final int _leftLineStyle = 0;
	public static final int _rightLineStyle = 1;
	public static final int _topLineStyle = 2;
	public static final int _bottomLineStyle = 3;
	public static final int _hasDropShadow = 4;
	public static final int _backgroundColor = 5;
	public static final int _borderColor = 6;
	public static final int _tightHorizontal = 7;
	public static final int _tightVertical = 8;
	/**
	 * Each instance is built with the code of its matching int constant, so tightVertical holds 8
	 * and from_int(8) returns tightVertical.
	 */
	public static final BorderConditionFormulaType leftLineStyle = new BorderConditionFormulaType(0); 
	public static final BorderConditionFormulaType rightLineStyle = new BorderConditionFormulaType(1); 
	public static final BorderConditionFormulaType topLineStyle = new BorderConditionFormulaType(2); 
	public static final BorderConditionFormulaType bottomLineStyle = new BorderConditionFormulaType(3); 
	public static final BorderConditionFormulaType hasDropShadow = new BorderConditionFormulaType(4); 
	public static final BorderConditionFormulaType backgroundColor = new BorderConditionFormulaType(5); 
	public static final BorderConditionFormulaType borderColor = new BorderConditionFormulaType(6); 
	public static final BorderConditionFormulaType tightHorizontal = new BorderConditionFormulaType(7); 
	public static final BorderConditionFormulaType tightVertical = new BorderConditionFormulaType(8); 
	/**
	 * The constructor is private, so the nine instances above are the only ones and reference
	 * comparison with == is enough to tell them apart.
	 */
	private BorderConditionFormulaType(int value)  
	{
   		_value = value;
	}   
	
	/**
	 * Maps a stored code to its shared instance without allocating. A value outside 0 to 8, such
	 * as 9, throws ReportSDKIndexOutOfBoundsException.
	 */
	public static final BorderConditionFormulaType from_int(int i)
	{
      		switch(i)
      		{
      			case _leftLineStyle :
         			return leftLineStyle;
      			case _rightLineStyle :
         			return rightLineStyle;
      			case _topLineStyle :
         			return topLineStyle;
      			case _bottomLineStyle :
         			return bottomLineStyle;
      			case _hasDropShadow :
            			return hasDropShadow;
      			case _backgroundColor :
            			return backgroundColor;
      			case _borderColor :
            			return borderColor;
      			case _tightHorizontal :
            			return tightHorizontal;
      			case _tightVertical :
            			return tightVertical;
              		default :
              			throw new ReportSDKIndexOutOfBoundsException("CRSDK00002062");
      		}
   	}   
	
    	/**
    	 * @param sVal Required argument of an Enum as a String.
    	 * @return The equivalent Enum constant if the Enum is found.
    	 * @throws com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException if the Enum could not be found.
    	 */
	public static final BorderConditionFormulaType from_string(String sVal)
	{
		// Exact, case-sensitive match; unlike from_int, an unknown name throws
		// ReportSDKIllegalArgumentException. A null argument fails on the equals call, so formula
		// IDs read by BorderConditionFormulas must be spelled exactly as listed here or loading
		// stops.
		if (sVal.equals("LeftLineStyle"))
         		return leftLineStyle;
      		else if (sVal.equals("RightLineStyle"))
         		return rightLineStyle;
      		else if (sVal.equals("TopLineStyle"))
         		return topLineStyle;
      		else if (sVal.equals("BottomLineStyle"))
         		return bottomLineStyle;
      		else if (sVal.equals("HasDropShadow"))
         		return hasDropShadow;
      		else if (sVal.equals("BackgroundColor"))
         		return backgroundColor;
      		else if (sVal.equals("BorderColor"))
         		return borderColor;
      		else if (sVal.equals("TightHorizontal"))
         		return tightHorizontal;
      		else if (sVal.equals("TightVertical"))
         		return tightVertical;
      		else
         		throw new ReportSDKIllegalArgumentException("CRSDK00002063");
	}

	public String toString()
	{
		// Stays null only if _value falls outside 0 to 8. None of the nine instances built above
		// has such a value, so every instance returns one of the names below.
		String retVal = null;
   	 	switch(_value)
   	 	{
   	 		case _leftLineStyle :
   	 			retVal = "LeftLineStyle";
   	 			break;
      	 		case _rightLineStyle :
      	 			retVal = "RightLineStyle";
      	 			break;
      	 		case _topLineStyle :
      	 			retVal = "TopLineStyle";
      	 			break;
      	 		case _bottomLineStyle :
      	 			retVal = "BottomLineStyle";
      	 			break;
      	 		case _hasDropShadow :
      	 			retVal = "HasDropShadow";
      	 			break;
      	 		case _backgroundColor :
      	 			retVal = "BackgroundColor";
      	 			break;
      	 		case _borderColor :
      	 			retVal = "BorderColor";
      	 			break;
      	 		case _tightHorizontal :
      	 			retVal = "TightHorizontal";
      	 			break;
      	 		case _tightVertical :
      	 			retVal = "TightVertical";
      	 			break;
   	 	}
   	 	return retVal;
	}
	
	/**
	 * Gives the code that from_int maps back to this same instance.
	 */
	public int value()	
	{
      		return _value;
	}
}
