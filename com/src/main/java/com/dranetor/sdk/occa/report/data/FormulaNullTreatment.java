package com.dranetor.sdk.occa.report.data;

import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

/**
 *	The null treatment for a formula field.
 * 
 * <p>Determine how formulas handle null values.
 * <li><b>asException</b> - Error is returned when the formula handles a null.</li>
 * <li><b>asDefaultValue</b> - The formula handles the null as default value.</li>
 */
public class FormulaNullTreatment
{
	/**
	 * These ints are what from_int accepts and value() returns.
	 */
	public static final int _asException = 0;
	public static final int _asDefaultValue = 1;
	
	public static final FormulaNullTreatment asException = new FormulaNullTreatment(_asException);

	public static final FormulaNullTreatment asDefaultValue = new FormulaNullTreatment(_asDefaultValue);

	private int _value = 0;
	
	/**
	 *  Private constructor, to control number of enum values 
	 */
	private FormulaNullTreatment(int value)
	{
		_value = value;
	}

	/**
	 * Maps only 0 and 1 back to the shared instances; any other int throws.
	 */
	public static final FormulaNullTreatment from_int(int i)
	{
		switch(i)
		{
			case _asException: return asException;
			case _asDefaultValue: return asDefaultValue;
			default: throw new ReportSDKIndexOutOfBoundsException("CRSDK00001920");
		}
	}

	/**
	 * Matching is case-sensitive and uses "Exception"/"Default", not the field names; a null
	 * argument throws NullPointerException.
	 */
	public static final FormulaNullTreatment from_string(String sVal)
	{
		if(sVal.equals("Exception")) return asException;
		else if(sVal.equals("Default")) return asDefaultValue;
		else throw new ReportSDKIndexOutOfBoundsException("CRSDK00001921");
	}
	
	public String toString()
	{
		switch(_value)
		{
			case _asException: return "Exception";
			case _asDefaultValue: return "Default";
		}
		return null;
	}

	public int value()
	{
		return _value;
	}
}
