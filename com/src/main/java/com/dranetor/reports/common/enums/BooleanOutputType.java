/*
 * Names five output styles for a boolean value as shared instances with codes 0 to 4. fromInt
 * converts a stored code to its shared instance, and isValidValue checks a code without converting
 * it. value() and toString give back the code and the constant's name. Comparing with == works as
 * long as the code was valid.
 */
package com.dranetor.reports.common.enums;

import com.dranetor.reports.common.asserts.CrystalAssert;

public final class BooleanOutputType {
	public static final int _trueOrFalse = 0;
	public static final int _tOrF = 1;
	public static final int _yesOrNo = 2;
	public static final int _yOrN = 3;
	public static final int _oneOrZero = 4;
	public static final BooleanOutputType trueOrFalse = new BooleanOutputType(_trueOrFalse);
	public static final BooleanOutputType tOrF = new BooleanOutputType(_tOrF);
	public static final BooleanOutputType yesOrNo = new BooleanOutputType(_yesOrNo);
	public static final BooleanOutputType yOrN = new BooleanOutputType(_yOrN);
	public static final BooleanOutputType oneOrZero = new BooleanOutputType(_oneOrZero);
	private final int code;
	
	private BooleanOutputType(int code) {
		this.code = code;
	}
	
	public static BooleanOutputType fromInt(int code) {
		switch(code) {
		case _trueOrFalse:
			return trueOrFalse;
		case _tOrF:
			return tOrF;
		case _yesOrNo:
			return yesOrNo;
		case _yOrN:
			return yOrN;
		case _oneOrZero:
			return oneOrZero;
		default:
			// Codes outside 0 to 4 reach the assertion call. A new instance that equals none of
			// the five constants is then returned, and its value() still reports the raw code.
			CrystalAssert.ASSERT(false);
			return new BooleanOutputType(code);
		}
	}
	
	public static boolean isValidValue(int code) {
		switch(code) {
		case _trueOrFalse:
		case _tOrF:
		case _yesOrNo:
		case _yOrN:
		case _oneOrZero:
			return true;
		default:
			return false;
		}
	}
	
	public int value() {
		return this.code;
	}
	
	@Override
	public String toString() {
		switch(this.code) {
		case _trueOrFalse:
			return "trueOrFalse";
		case _tOrF:
			return "tOrF";
		case _yesOrNo:
			return "yesOrNo";
		case _yOrN:
			return "yOrN";
		case _oneOrZero:
			return "oneOrZero";
		default:
			// An instance holds an unknown code only if fromInt was given one; such an instance
			// prints as an empty string after the assertion call.
			CrystalAssert.ASSERT(false);
			return "";
		}
	}
	
}
