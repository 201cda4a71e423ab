/*
 * Gives connection property values a fixed set of types: five shared constants, each holding an
 * int code. toString turns a code into a lowercase name and parse turns that name back into the
 * same shared constant, so a save-and-load round trip keeps identity and callers can compare with
 * ==.
 */
package com.dranetor.sdk.occa.report.data;

/**
 * ConnectionInfoValueType is a vehicle to provide type-safety
 * constants.  All hard-coded-values (Integers) are used internally
 * for switch statements.
 */
public final class ConnectionInfoValueType
{
    public static final int STRING_CODE  		= 0x00;
	public static final int BOOL_CODE    		= 0x01;
	public static final int INT_CODE     		= 0x02;
	public static final int DOUBLE_CODE  		= 0x03;
	public static final int UNKNOWN_CODE		= 0xFF;

	private static final String STRING_NAME  = "string";
	private static final String BOOL_NAME    = "bool";
	private static final String INT_NAME     = "int";
	private static final String DOUBLE_NAME  = "double";
	private static final String UNKNOWN_NAME = "unknown";
		
    public static final ConnectionInfoValueType stringType = new ConnectionInfoValueType(STRING_CODE);
	public static final ConnectionInfoValueType boolType = new ConnectionInfoValueType(BOOL_CODE);
	public static final ConnectionInfoValueType intType = new ConnectionInfoValueType(INT_CODE);
	public static final ConnectionInfoValueType doubleType = new ConnectionInfoValueType(DOUBLE_CODE);
	public static final ConnectionInfoValueType unknownType = new ConnectionInfoValueType(UNKNOWN_CODE);

	private int code = UNKNOWN_CODE;

	/**
	 * The constructor is private, so the five constants are the only instances that can exist.
	 */
	private ConnectionInfoValueType(int i)
	{
		code = i;
	}

	public int getCode()
	{
		return code;
	}
	
	public String toString()
	{
		switch (code)
		{
			case STRING_CODE: return STRING_NAME;
			case BOOL_CODE:   return BOOL_NAME;
			case INT_CODE:    return INT_NAME;
			case DOUBLE_CODE: return DOUBLE_NAME;
		}
		// Reached for UNKNOWN_CODE and any other code outside 0 to 3.
		return UNKNOWN_NAME;
	}

  	/**
  	 * Matching is case-sensitive, so "Bool" yields unknownType. A null pValue throws
  	 * NullPointerException, because equals is called on it.
  	 */
  	public static ConnectionInfoValueType parse(String pValue)
	{
		if (pValue.equals(STRING_NAME)) return stringType;
		if (pValue.equals(BOOL_NAME)) return boolType;
		if (pValue.equals(INT_NAME)) return intType;
		if (pValue.equals(DOUBLE_NAME)) return doubleType;
		return unknownType;
	}
}
