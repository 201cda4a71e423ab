/*
 * Defines a closed set of WMF record types, each pairing a numeric record value with a readable
 * name. fromValue maps a raw value to a shared constant instance, so callers can compare known
 * record types with ==. toString maps an instance back to its name. The record classes in
 * WMFRecords read these values when they write each record header.
 */
package com.jalrolor.reports.common.image;

import com.dranetor.reports.common.asserts.CrystalAssert;

public final class WMFRecordType {

	/**
	 * Name that toString returns for any value outside the known set, including instances built by
	 * fromValue's default branch.
	 */
	public static final String unknownName = "unknown";
	public static final String eofName="META_EOF";
	public static final String setMapModeName="META_SETMAPMODE";
	public static final String setStretchBltModeName="META_SETSTRETCHBLTMODE";
	public static final String selectObjectName="META_SELECTOBJECT";
	public static final String setWindowOrgName="META_SETWINDOWORG";
	public static final String setWindowExtName="META_SETWINDOWEXT";
	public static final String lineToName="META_LINETO";
	public static final String moveToName="META_MOVETO";
	public static final String createPenIndirectName="META_CREATEPENINDIRECT";
	public static final String rectangleName="META_RECTANGLE";
	public static final String stretchDibName="META_STRETCHDIB";

	/**
	 * These are compile-time constants, so toString can use them as switch case labels; each must
	 * equal the literal in the matching fromValue case.
	 */
	public static final int eofValue=0x0;
	public static final int setMapModeValue=0x103;
	public static final int setStretchBltModeValue=0x107;
	public static final int selectObjectValue=0x12D;
	public static final int setWindowOrgValue=0x20B;
	public static final int setWindowExtValue=0x20C;
	public static final int lineToValue=0x213;
	public static final int moveToValue=0x214;
	public static final int createPenIndirectValue=0x2FA;
	public static final int rectangleValue=0x41B;
	public static final int stretchDibValue=0xF41;

	/**
	 * Shared instances: fromValue returns these same objects for known values, which is what makes
	 * reference comparison work.
	 */
	public final static WMFRecordType eof = new WMFRecordType(eofValue);
	public final static WMFRecordType setMapMode = new WMFRecordType(setMapModeValue);
	public final static WMFRecordType setStretchBltMode=new WMFRecordType(setStretchBltModeValue);
	public final static WMFRecordType selectObject = new WMFRecordType(selectObjectValue);
	public final static WMFRecordType setWindowOrg = new WMFRecordType(setWindowOrgValue);
	public final static WMFRecordType setWindowExt = new WMFRecordType(setWindowExtValue);
	public final static WMFRecordType lineTo = new WMFRecordType(lineToValue);
	public final static WMFRecordType moveTo = new WMFRecordType(moveToValue);
	public final static WMFRecordType createPenIndirect = new WMFRecordType(createPenIndirectValue);
	public final static WMFRecordType rectangle = new WMFRecordType(rectangleValue);
	public final static WMFRecordType stretchDib=new WMFRecordType(stretchDibValue);

	private final int value;

	/**
	 * Private, so new instances come only from the constants above or from fromValue's default
	 * branch.
	 */
	private WMFRecordType(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	/**
	 * Get a WMFRecordType given a raw value
	 */
	public static final WMFRecordType fromValue(int value) {
		WMFRecordType result;

		// Example: 0x214 returns the moveTo constant, whose toString gives META_MOVETO.
		switch(value) {
		case 0x0:
			result = eof;
			break;
			
		case 0x214:
			result = moveTo;
			break;

		case 0x213:
			result = lineTo;
			break;

		case 0x2fa:
			result = createPenIndirect;
			break;
			
		case 0x12d:
			result = selectObject;
			break;

		case 0x41b:
			result = rectangle;
			break;

		case 0x20c:
			result = setWindowExt;
			break;

		case 0x20b:
			result = setWindowOrg;
			break;

		case 0xf41:
			result = stretchDib;
			break;

		case 0x103:
			result = setMapMode;
			break;

		case 0x107:
			result = setStretchBltMode;
			break;

		// An unrecognized value raises an assertion through CrystalAssert and still returns a
		// fresh instance carrying the raw value; that instance is not == to any constant and
		// prints as unknown.
		default:
			CrystalAssert.ASSERT(false);
			result = new WMFRecordType(value);
			break;
		}
		return result;
	}

	/**
	 * Return a readable name for this record type.
	 */
	public final String toString() {
		String name;

		switch(value) {
		case eofValue:
			name=eofName;
			break;
		case setMapModeValue:
			name=setMapModeName;
			break;
		case setStretchBltModeValue:
			name=setStretchBltModeName;
			break;
		case selectObjectValue:
			name=selectObjectName;
			break;
		case setWindowOrgValue:
			name=setWindowOrgName;
			break;
		case setWindowExtValue:
			name=setWindowExtName;
			break;
		case lineToValue:
			name=lineToName;
			break;
		case moveToValue:
			name=moveToName;
			break;
		case createPenIndirectValue:
			name=createPenIndirectName;
			break;
		case rectangleValue:
			name=rectangleName;
			break;
		case stretchDibValue:
			name=stretchDibName;
			break;
		default:
			name=unknownName;
			break;
		}
		return name;
	}
}
