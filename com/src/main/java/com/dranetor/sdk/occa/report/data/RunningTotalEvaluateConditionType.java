/*
 * Maps running-total evaluate conditions between the int codes 0 to 3, four fixed instances and
 * the strings "ForEachRecord", "OnChangeOfField", "OnChangeOfGroup" and "OnFormula". The
 * constructor is private, so the four static instances are the only ones. from_int and from_string
 * return one of them, which lets callers compare with ==.
 */
package com.dranetor.sdk.occa.report.data;

/**
 * Modals for evaluate conditions:
 * ForEachRecord
 * OnChangeOfField
 * OnChangeOfGroup
 * OnFormula
 */
public final class RunningTotalEvaluateConditionType {


	public static final int _foreachrecord = 0;
	public static final int _onchangeoffield = 1;
	public static final int _onchangeofgroup = 2;
	public static final int _useformula = 3;


	public static final RunningTotalEvaluateConditionType foreachrecord = new RunningTotalEvaluateConditionType(_foreachrecord); 
	public static final RunningTotalEvaluateConditionType onchangeoffield = new RunningTotalEvaluateConditionType(_onchangeoffield); 
	public static final RunningTotalEvaluateConditionType onchangeofgroup = new RunningTotalEvaluateConditionType(_onchangeofgroup); 
	public static final RunningTotalEvaluateConditionType useformula= new RunningTotalEvaluateConditionType(_useformula); 


	private int code = 0;
	

	private RunningTotalEvaluateConditionType(int code)
	{
		this.code = code;
	}
		

	/**
	 * A code outside 0 to 3, such as 4 or -1, falls through the switch and throws
	 * IndexOutOfBoundsException instead of returning null.
	 */
	public static final RunningTotalEvaluateConditionType from_int(int value)
	{
		switch (value)
		{
			case _foreachrecord: return foreachrecord;
			case _onchangeoffield: return onchangeoffield;
			case _onchangeofgroup: return onchangeofgroup;
			case _useformula: return useformula;
		}

    		throw new IndexOutOfBoundsException();
	}


	/**
	 * Matching is exact and case-sensitive, so "onformula" throws IndexOutOfBoundsException. A
	 * null s throws NullPointerException at s.equals.
	 */
	public static final RunningTotalEvaluateConditionType from_string(String s)
	{
		if (s.equals("ForEachRecord")) return foreachrecord;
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
			case _foreachrecord: return "ForEachRecord";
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
