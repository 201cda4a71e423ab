package com.dranetor.Utilities;

/**
 * Functions to produce hex strings of various length.
 *
 */
public class HexString
{
	/**
	 * Returns an 8 digit hex value.
	 */
	public static String to8HexDigits(int i)
	{
		// toHexString gives lowercase digits without leading zeros, at most 8 of them; the padding
		// makes exactly 8, e.g. 255 becomes 000000ff and -1 becomes ffffffff.
		String hex = Integer.toHexString(i);
		return "00000000".substring(0,8 - hex.length()) + hex;
	}

	/**
	 * Returns 4 digits of the 8 digit hex value for the integer.
	 */
	public static String to4HexDigits(int i)
	{
		String hex = to8HexDigits(i);
		// Keeps the low 16 bits, e.g. 0x12345 gives 2345.
		return hex.substring(4,8);
	}

	/**
	 * Returns 2 digits of the 8 digit hex value for the integer.
	 */
	public static String to2HexDigits(int i)
	{
		String hex = to8HexDigits(i);
		// Keeps the low byte, e.g. 0x1ff gives ff.
		return hex.substring(6,8);
	}
}
