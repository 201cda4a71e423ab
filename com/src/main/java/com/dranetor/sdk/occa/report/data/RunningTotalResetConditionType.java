/*
 * Maps running-total reset conditions between the int codes 0 to 3, four fixed instances and the
 * strings "Never", "OnChangeOfField", "OnChangeOfGroup" and "OnFormula". Codes 1 to 3 and their
 * strings match RunningTotalEvaluateConditionType; code 0 is Never here.
 */
package com.dranetor.sdk.occa.report.data;

/**
 * Modals for reset conditions:
 * Never
 * OnChangeOfField
 * OnChangeOfGroup
 * OnFormula.
 */
public final class RunningTotalResetConditionType {


	public static final int _never = 0;
	public static final int _onchangeoffield = 1;
	public static final int _onchangeofgroup = 2;
	public static final int _useformula = 3;


	public static final RunningTotalResetConditionType never = new RunningTotalResetConditionType(_never); 
	public static final RunningTotalResetConditionType onchangeoffield = new RunningTotalResetConditionType(_onchangeoffield); 
	public static final RunningTotalResetConditionType onchangeofgroup = new RunningTotalResetConditionType(_onchangeofgroup); 
	public static final RunningTotalResetConditionType useformula = new RunningTotalResetConditionType(_useformula); 


	private int code = 0;
	

	private RunningTotalResetConditionType(int code)
	{
		this.code = code;
	}
		

	/**
	 * Values outside 0 to 3 throw IndexOutOfBoundsException. Passing any instance's value() back
	 * in returns that same instance.
	 */
	public static final RunningTotalResetConditionType from_int(int value)
	{
		switch (value)
		{
			case _never: return never;
			case _onchangeoffield: return onchangeoffield;
			case _onchangeofgroup: return onchangeofgroup;
			case _useformula: return useformula;
		}

    		throw new IndexOutOfBoundsException();
	}


	/**
	 * Case-sensitive exact match. Every string toString produces is accepted, so
	 * useformula.toString() gives "OnFormula", which maps back to useformula.
	 */
	public static final RunningTotalResetConditionType from_string(String s)
	{
		if (s.equals("Never")) return never;
		if(s.equals("OnChangeOfField")) return onchangeoffield;
		if(s.equals("OnChangeOfGroup")) return onchangeofgroup;
		if(s.equals("OnFormula")) return useformula;

		throw new IndexOutOfBoundsException();
	}


	@Override
	public String toString()
	{
		switch(this.code)
		{
			case _never: return "Never";
			case _onchangeoffield: return "OnChangeOfField";
			case _onchangeofgroup: return "OnChangeOfGroup";
			case _useformula: return "OnFormula";
		}

		return null;
	}

	public int value()
	{
		return this.code;
	}
}
