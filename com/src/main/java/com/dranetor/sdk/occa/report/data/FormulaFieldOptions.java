/*
 * Converts formula-field dependency options between bit values, shared instances and their text
 * names. Each option is one power of two from 1 to 256, so several options fit in one integer
 * mask. parseOptions(long) turns a mask into a comma-separated list of names through
 * toString(int), and parseOptions(String) turns such a list back into a mask through toInt.
 * from_String and toString handle one option at a time, and a combined mask has no single name.
 */
package com.dranetor.sdk.occa.report.data;

import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

/**
 *	This object specifies some options for a formula field.
 * 
 * <p>The following attributes are included:
 *  <li><b>HasSideEffects</b> - whether a formula has side effects</li>
 *  <li><b>DependsOnRecurringField</b> - the formula depends on recurring fields</li>
 *  <li><b>DependsOnSummaryField</b> - the formula depends on summarized fields</li>
 *  <li><b>DependsOnRunningTotalField</b> - the formula depends on running totals</li>
 *  <li><b>DependsOnPrintOrderField</b> - the formula depends on the print order of the records</li>
 *  <li><b>DependentOnDateTime</b> - the formula depends on the datetime</li>
 *  <li><b>DependentOnStringComparison</b> - the formula depends string comparison</li>
 *  <li><b>DependentOnDefaultAttribute</b> - the formula depends on default attributes or properties</li>
 *  <li><b>DependentOnCurrentFieldValue</b> - the formula depends on the current field value</li>
 *  </p>
 */
public final class FormulaFieldOptions
{
	/**
	 * Each constant is a distinct bit, so options combine by adding or OR-ing them: HasSideEffects
	 * plus DependsOnSummaryField gives 5.
	 */
	public static final int _hasSideEffects				= 1;
	public static final int _dependsOnRecurringField 		= 2;
	public static final int _dependsOnSummaryField 		= 4;
	public static final int _dependsOnRunningTotalField 	= 8;
	public static final int _dependsOnPrintOrderField 		= 16;
	public static final int _dependentOnDateTime 			= 32;
	public static final int _dependentOnStringComparison 	= 64;
	public static final int _dependentOnDefaultAttribute 	= 128;
	public static final int _dependentOnCurrentFieldValue 	= 256;
	

	/**
	 * Shared instances for the single options; from_String hands back these same objects, so
	 * results of from_String can be compared by reference.
	 */
	public static final FormulaFieldOptions hasSideEffects 				= new FormulaFieldOptions(_hasSideEffects);
	public static final FormulaFieldOptions dependsOnRecurringField 	= new FormulaFieldOptions(_dependsOnRecurringField);
	public static final FormulaFieldOptions dependsOnSummaryField 		= new FormulaFieldOptions(_dependsOnSummaryField);
	public static final FormulaFieldOptions dependsOnRunningTotalField 	= new FormulaFieldOptions(_dependsOnRunningTotalField);
	public static final FormulaFieldOptions dependsOnPrintOrderField 	= new FormulaFieldOptions(_dependsOnPrintOrderField);
	public static final FormulaFieldOptions dependentOnDateTime 		= new FormulaFieldOptions(_dependentOnDateTime);
	public static final FormulaFieldOptions dependentOnStringComparison = new FormulaFieldOptions(_dependentOnStringComparison);
	public static final FormulaFieldOptions dependentOnDefaultAttribute 	= new FormulaFieldOptions(_dependentOnDefaultAttribute);
	public static final FormulaFieldOptions dependentOnCurrentFieldValue = new FormulaFieldOptions(_dependentOnCurrentFieldValue);

	private int _value = 0;
	
	/**
	 * The constructor is public and stores any int unchecked, so an instance may hold a combined
	 * mask, for which toString returns null.
	 */
	public FormulaFieldOptions(int _value )
	{
		this._value = _value;
	}
	
	/**
	 * Accepts only the exact, case-sensitive name of one option and throws
	 * ReportSDKIndexOutOfBoundsException for anything else; a null argument fails on the equals
	 * call.
	 */
	public static final FormulaFieldOptions from_String(String sVal)
	{
		if (sVal.equals("HasSideEffects")) return hasSideEffects;
		else if (sVal.equals("DependsOnRecurringField")) return dependsOnRecurringField;
		else if (sVal.equals("DependsOnSummaryField")) return dependsOnSummaryField;
		else if (sVal.equals("DependsOnRunningTotalField")) return dependsOnRunningTotalField;
		else if (sVal.equals("DependsOnPrintOrderField")) return dependsOnPrintOrderField;
		else if (sVal.equals("DependentOnDateTime")) return dependentOnDateTime;
		else if (sVal.equals("DependentOnStringComparison")) return dependentOnStringComparison;
		else if (sVal.equals("DependentOnDefaultAttribute")) return dependentOnDefaultAttribute;
		else if (sVal.equals("DependentOnCurrentFieldValue")) return dependentOnCurrentFieldValue;
		else throw new ReportSDKIndexOutOfBoundsException("CRSDK00001919");
	}

	/**
	 * Subtracts bits greedily from 256 down to 1, so names come out highest bit first: 37 takes
	 * 32, then 4, then 1, giving "DependentOnDateTime,DependsOnSummaryField,HasSideEffects". A
	 * mask of 0 or a negative mask yields the empty string.
	 */
	public static final String parseOptions(long lngOptions)
	{
		String lValue = "";
		String separator = ",";
		int idxMax = 256;

		while (true) {
			long diff = lngOptions - idxMax;
			if (diff >= 0) {
				lngOptions = diff;
				// The separator goes only between names, never before the first.
				if (lValue.length() == 0) {
					lValue = toString(idxMax);
				} else {
					lValue = lValue + separator + toString(idxMax);
				}			
			}
			// Integer halving turns 1 into 0, so the loop ends right after the pass for the lowest
			// bit.
			idxMax = idxMax / 2;
			if (idxMax < 1) break;
		}
		return lValue;
	}

	/**
	 * Splits on commas and trims each piece, so "HasSideEffects, DependsOnSummaryField" gives 1 +
	 * 4 = 5. An empty string gives 0, and an empty or unknown piece adds 0 through toInt instead
	 * of throwing.
	 */
	public static final int parseOptions(String strOptions)
	{
		int lValue = 0;
		int separator = ',';
		int idxFirst = 0;
		int idxLast = 0;
		int idxMax = strOptions.length();

		while (idxFirst < idxMax) {

			idxLast = strOptions.indexOf(separator, idxFirst);
			// The last piece has no comma after it, so it runs to the end of the string.
			if (idxLast < 0) idxLast = idxMax;

			// Got one ...
			String strValue = strOptions.substring(idxFirst, idxLast);
			int lVal = toInt(strValue.trim()); 
			lValue = lValue + lVal;
			// Steps past the comma; a trailing comma leaves idxFirst equal to the length, which
			// ends the loop without reading an empty final piece.
			idxFirst = idxLast + 1;
		}
		return lValue;
	}
	
	/**
	 * Same names as from_String, but an unknown name returns 0 instead of throwing, which lets
	 * parseOptions(String) skip it.
	 */
	public static final int toInt(String value)
	{
		if (value.equals("HasSideEffects")) return 1;
		else if (value.equals("DependsOnRecurringField")) return 2;
		else if (value.equals("DependsOnSummaryField")) return 4;
		else if (value.equals("DependsOnRunningTotalField")) return 8;
		else if (value.equals("DependsOnPrintOrderField")) return 16;
		else if (value.equals("DependentOnDateTime")) return 32;		
		else if (value.equals("DependentOnStringComparison")) return 64;		
		else if (value.equals("DependentOnDefaultAttribute")) return 128;		
		else if (value.equals("DependentOnCurrentFieldValue")) return 256;		
		else return 0;
	}

	/**
	 * Names only a single-bit value; 0 or a combined mask falls through the switch and returns
	 * null.
	 */
	public String toString()
	{
		switch(_value)
		{
			case _hasSideEffects: return "HasSideEffects";
			case _dependsOnRecurringField: return "DependsOnRecurringField";
			case _dependsOnSummaryField: return "DependsOnSummaryField";
			case _dependsOnRunningTotalField: return "DependsOnRunningTotalField";
			case _dependsOnPrintOrderField: return "DependsOnPrintOrderField";
			case _dependentOnDateTime: return "DependentOnDateTime";
			case _dependentOnStringComparison: return "DependentOnStringComparison";
			case _dependentOnDefaultAttribute: return "DependentOnDefaultAttribute";
			case _dependentOnCurrentFieldValue: return "DependentOnCurrentFieldValue";
		}
		return null;
	}

	/**
	 * parseOptions(long) calls this with one power of two at a time, so each call there matches a
	 * case.
	 */
	public static final String toString(int value)
	{
		switch(value)
		{
			case _hasSideEffects: return "HasSideEffects";
			case _dependsOnRecurringField: return "DependsOnRecurringField";
			case _dependsOnSummaryField: return "DependsOnSummaryField";
			case _dependsOnRunningTotalField: return "DependsOnRunningTotalField";
			case _dependsOnPrintOrderField: return "DependsOnPrintOrderField";
			case _dependentOnDateTime: return "DependentOnDateTime";
			case _dependentOnStringComparison: return "DependentOnStringComparison";
			case _dependentOnDefaultAttribute: return "DependentOnDefaultAttribute";
			case _dependentOnCurrentFieldValue: return "DependentOnCurrentFieldValue";
		}
		return null;
	}
	
	public int value()
	{
		return _value;
	}
}
