/*
 * Typesafe enumeration of the four conditions a running total can use to evaluate or reset. The
 * private constructor is called only for the four shared constants, so every instance is one of
 * them and callers such as RunningTotalField.hasContent compare with == and !=. Integer codes and
 * text names convert to instances and back.
 */
package com.dranetor.sdk.occa.report.data;

import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

public final class RunningTotalCondition
{
	/**
	 * int values.
	 */
	public static final int _nocondition = 0;
	public static final int _onchangeoffield = 1;
	public static final int _onchangeofgroup = 2;
	public static final int _onformula = 3;
	
	/**
	 * values.
	 */
	public static final RunningTotalCondition nocondition = new RunningTotalCondition(_nocondition);
	public static final RunningTotalCondition onchangeoffield = new RunningTotalCondition(_onchangeoffield);
	public static final RunningTotalCondition onchangeofgroup = new RunningTotalCondition(_onchangeofgroup);
	public static final RunningTotalCondition onformula = new RunningTotalCondition(_onformula);

	/**
	 * Constructor.
	 */
	private RunningTotalCondition(int val)
	{
		_value = val;
	}

	/**
	 * From int.
	 */
	public static final RunningTotalCondition from_int(int i) {
		// Returns the shared instance rather than a new object, so == keeps working. For example,
		// 2 yields onchangeofgroup, while any other code such as 4 or -1 throws.
		switch (i) {
			case _nocondition:
				return nocondition;
			case _onchangeoffield:
				return onchangeoffield;
			case _onchangeofgroup:
				return onchangeofgroup;
			case _onformula:
				return onformula;
			default:
				throw new ReportSDKIndexOutOfBoundsException("CRSDK00001978");
		}
	}

	/**
	 * From string.
	 */
	public static final RunningTotalCondition from_string(String sVal) {
		// Matching is exact and case-sensitive, so "onformula" throws. A null sVal fails on the
		// first equals call.
		if (sVal.equals("NoCondition"))
			return nocondition;
		else if (sVal.equals("OnChangeOfField"))
			return onchangeoffield;
		else if (sVal.equals("OnChangeOfGroup"))
			return onchangeofgroup;
		else if (sVal.equals("OnFormula"))
			return onformula;
		throw new ReportSDKIndexOutOfBoundsException("CRSDK00001979");
	}

	/**
	 * To string.
	 */
	public String toString() {
		// Produces exactly the names from_string accepts, so a value written as text reads back as
		// the same instance.
		switch (_value) {
			case _nocondition:
				return "NoCondition";
			case _onchangeoffield:
				return "OnChangeOfField";
			case _onchangeofgroup:
				return "OnChangeOfGroup";
			case _onformula:
				return "OnFormula";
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
}
