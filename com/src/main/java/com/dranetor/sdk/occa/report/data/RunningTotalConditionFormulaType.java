/*
 * Two-value typesafe enumeration marking a condition formula as an evaluate or a reset formula.
 * RunningTotalField's condition setters stamp it onto any IDataConditionFormula they receive.
 * Codes and text convert both ways through the shared constants.
 */
package com.dranetor.sdk.occa.report.data;

import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

public class RunningTotalConditionFormulaType extends ConditionFormulaType {
	/**
	 * int values.
	 */
	public static final int _evaluate = 0;
	public static final int _reset = 1;
	
	/**
	 * values.
	 */
	public static final RunningTotalConditionFormulaType evaluate = new RunningTotalConditionFormulaType(_evaluate);
	public static final RunningTotalConditionFormulaType reset = new RunningTotalConditionFormulaType(_reset);
	
	/**
	 * Constructor.
	 */
	private RunningTotalConditionFormulaType(int val)
	{
		_value = val;
	}

	/**
	 * From int.
	 */
	public static final RunningTotalConditionFormulaType from_int(int i) {
		switch (i) {
			case _evaluate:
				return evaluate;
			case _reset:
				return reset;
			default:
				// An unknown int code throws an index exception, while an unknown string below
				// throws an illegal-argument exception instead.
				throw new ReportSDKIndexOutOfBoundsException("CRSDK00001980");
		}
	}

	/**
	 * From string.
	 */
	public static final RunningTotalConditionFormulaType from_string(String sVal) {
		if (sVal.equals(XML_TAG_EVALUATE))
			return evaluate;
		else if (sVal.equals(XML_TAG_RESET))
			return reset;
		throw new ReportSDKIllegalArgumentException("CRSDK00001981");
	}

	/**
	 * To string.
	 */
	public String toString() {
		switch (_value) {
			case _evaluate:
				return XML_TAG_EVALUATE;
			case _reset:
				return XML_TAG_RESET;
		}
		return null;
	}
	
	/**
	 * value
	 */
	public int value() {
		return _value;
	}

	private int _value = 0;
	
	/**
	 * Both toString and from_string use these two constants, so the saved text always parses back
	 * to the same instance.
	 */
	private static final String XML_TAG_EVALUATE = "EvaluateFormula";
	private static final String XML_TAG_RESET = "ResetFormula";
}
