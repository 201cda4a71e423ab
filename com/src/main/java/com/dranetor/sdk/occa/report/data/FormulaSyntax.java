package com.dranetor.sdk.occa.report.data;

import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

/**
 *	Formula syntax type for a formula field.
 * 
 * <p>This is used for determining the type of syntax a formula 
 * field is in.
 * <li><b>SQL</b> - Formula field is editable as SQL syntax.</li>
 * <li><b>crystal</b> - Formula field is editable as crystal syntax.</li>
 * <li><b>basic</b> - Formula field is editable as BasicSyntax.</li>
 */
public final class FormulaSyntax
{
	/**
	 * SQL is -1 while the other syntaxes are positive; from_int relies on these exact values.
	 */
	public static final int _SQL = -1;
	public static final int _crystal = 1;
	public static final int _basic = 2;
	

	public static final FormulaSyntax SQL = new FormulaSyntax(FormulaSyntax._SQL);
	
	public static final FormulaSyntax crystal = new FormulaSyntax(FormulaSyntax._crystal);
	
	public static final FormulaSyntax basic = new FormulaSyntax(FormulaSyntax._basic);
	
	/**
	 * The private constructor always overwrites this initializer.
	 */
	private int _value = FormulaSyntax._crystal;
	
	/**
	 *  Private constructor, to control number of enum values 
	 */
	private FormulaSyntax( int _value )
	{
		this._value = _value;
	}
	
	/**
	 * Returns the shared instances, so identity comparison with == works; other ints throw.
	 */
	public static final FormulaSyntax from_int(int i)
	{
		switch(i)
		{
			case FormulaSyntax._SQL: return SQL;
			case FormulaSyntax._crystal: return crystal;
			case FormulaSyntax._basic: return basic;
			default: throw new ReportSDKIndexOutOfBoundsException("CRSDK00001922");
		}
	}

	/**
	 * Case-insensitive, unlike the other option parsers here, so "crystal" and "CRYSTAL" both
	 * match; a null argument throws NullPointerException.
	 */
	public static final FormulaSyntax from_string(String sVal)
	{
		if(sVal.equalsIgnoreCase("SQL")) return SQL;
		else if(sVal.equalsIgnoreCase("Crystal")) return crystal;
		else if(sVal.equalsIgnoreCase("Basic")) return basic;
		else throw new ReportSDKIndexOutOfBoundsException("CRSDK00001923");
	}
	
	public String toString()
	{
		switch(_value)
		{
			case FormulaSyntax._SQL: return "SQL";
			case FormulaSyntax._crystal: return "Crystal";
			case FormulaSyntax._basic: return "Basic";
		}
		return null;
	}
	
	public int value()
	{
		return _value;
	}
}
