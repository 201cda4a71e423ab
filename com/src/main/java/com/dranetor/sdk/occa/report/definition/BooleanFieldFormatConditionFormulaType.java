package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.data.ConditionFormulaType;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

/**
 * Condition formula key with a single member, outputFormat, whose value is 0.
 */
public final class BooleanFieldFormatConditionFormulaType extends ConditionFormulaType
{
	public static final int _outputFormat   	 	= 0;

	public static final BooleanFieldFormatConditionFormulaType outputFormat       	   = new BooleanFieldFormatConditionFormulaType(_outputFormat);

	//
	// private constructor.
	//
	private BooleanFieldFormatConditionFormulaType(int value)
	{
		_value = value;
	}

	//
	// 'from_int' returns an object that corresponds to the passed value.  Throws
	// ReportSDKIndexOutOfBoundsException if 'i' does not correspond to a legal value.
	//
	public static final BooleanFieldFormatConditionFormulaType  from_int( int i )
	{
		switch (i)
		{
			case _outputFormat:
				return BooleanFieldFormatConditionFormulaType.outputFormat;
			default:
				throw (new ReportSDKIndexOutOfBoundsException("CRSDK00002051"));
		}
	}

	//
	// 'from_string' returns an object that corresponds to the passed string.
	// Throws ReportSDKIllegalArgumentException if the string does not correspond to
	// a legal value.
	//
	public static final BooleanFieldFormatConditionFormulaType from_string(String s)
	{

		// The match is exact and case-sensitive; a null argument throws NullPointerException.
		if(s.equals("OutputFormat"))
		{
			return BooleanFieldFormatConditionFormulaType.outputFormat;
		}
		else
		{
			throw (new ReportSDKIllegalArgumentException("CRSDK00002052"));
		}
	}

	public String toString()
	{
		switch (_value)
		{
			case _outputFormat:
				return "OutputFormat";
			default:
				return null;
		}
	}

	public int value()
	{
		return _value;
	}

	private int _value = _outputFormat;
}
