/*
 * Represents alignment as nine shared instances keyed by codes 0 to 8: a default, five horizontal
 * choices and three vertical ones. Codes come in through fromInt, or through fromStyleConstants,
 * which reads a Swing attribute set's alignment, maps it into this code space and then delegates
 * to fromInt. value() and toString give the code and a short name back.
 */
package com.dranetor.reports.common.enums;

import com.dranetor.reports.common.asserts.CrystalAssert;

import javax.swing.text.AttributeSet;
import javax.swing.text.StyleConstants;

public final class AlignmentType {
	public static final int _defaultAligned = 0;
	public static final int _left = 1;
	public static final int _centred = 2;
	public static final int _right = 3;
	public static final int _justified = 4;
	public static final int _decimal = 5;
	public static final int _top = 6;
	public static final int _vCentred = 7;
	public static final int _bottom = 8;
	public static final AlignmentType defaultAligned = new AlignmentType(_defaultAligned);
	public static final AlignmentType left = new AlignmentType(_left);
	public static final AlignmentType centred = new AlignmentType(_centred);
	public static final AlignmentType right = new AlignmentType(_right);
	public static final AlignmentType justified = new AlignmentType(_justified);
	public static final AlignmentType decimal = new AlignmentType(_decimal);
	public static final AlignmentType top = new AlignmentType(_top);
	public static final AlignmentType vCentred = new AlignmentType(_vCentred);
	public static final AlignmentType bottom = new AlignmentType(_bottom);
	private final int code;
	
	private AlignmentType(int code) {
		this.code = code;
	}
	
	public static AlignmentType fromStyleConstants(AttributeSet attributes) {
		// Starting at _defaultAligned means any Swing alignment outside the four cases below
		// leaves code 0 and yields defaultAligned.
		int code = 0;
		switch(StyleConstants.getAlignment(attributes)) {
		case StyleConstants.ALIGN_LEFT:
			code = _left;
			break;
		case StyleConstants.ALIGN_CENTER:
			code = _centred;
			break;
		case StyleConstants.ALIGN_RIGHT:
			code = _right;
			break;
		case StyleConstants.ALIGN_JUSTIFIED:
			// Only codes 0 to 4 can come out of this method; decimal, top, vCentred and bottom are
			// never produced here. For example, ALIGN_CENTER gives code 2 and the shared centred
			// instance.
			code = _justified;
		}
		
		return fromInt(code);
	}
	
	public static AlignmentType fromInt(int code) {
		switch(code) {
		case _defaultAligned:
			return defaultAligned;
		case _left:
			return left;
		case _centred:
			return centred;
		case _right:
			return right;
		case _justified:
			return justified;
		case _decimal:
			return decimal;
		case _top:
			return top;
		case _vCentred:
			return vCentred;
		case _bottom:
			return bottom;
		default:
			// An unknown code reaches the assertion call and then gets a new instance holding the
			// raw code, which matches none of the shared constants under ==.
			CrystalAssert.ASSERT(false);
			return new AlignmentType(code);
		}
	}
	
	public static boolean isValidValue(int code) {
		// This range test equals the nine cases only because the codes run without gaps from 0 to
		// 8. For example, 8 passes and 9 or -1 fail.
		return code >= 0 && code <= 8;
	}
	
	public int value() {
		return this.code;
	}
	
	@Override
	public String toString() {
		switch(this.code) {
		case _defaultAligned:
			return "default";
		case _left:
			return "left";
		case _centred:
			return "centred";
		case _right:
			return "right";
		case _justified:
			return "justified";
		case _decimal:
			return "decimal";
		case _top:
			return "top";
		case _vCentred:
			return "vCentred";
		case _bottom:
			return "bottom";
		default:
			// Unknown codes print as "?" on this path, with no assertion call.
			return "?";
		}
	}
	
}
