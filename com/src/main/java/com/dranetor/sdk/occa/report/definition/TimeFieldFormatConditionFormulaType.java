/*
 * Enum-style set of the nine time-format settings a condition formula can target, each a shared
 * instance wrapping an int code from 0 to 8 with a matching public int constant for switch labels.
 * from_int and from_string map codes and names back to those shared instances and throw for
 * anything else. toString returns the same names from_string accepts, so the text form
 * round-trips. The constructor is private, so instances are created only here.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.data.ConditionFormulaType;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

public final class TimeFieldFormatConditionFormulaType extends
		ConditionFormulaType {
	/**
	 * Each code equals value() of the instance of the same name below and serves as a case label
	 * in from_int and toString.
	 */
	public final static int _timeBase = 0;
	public final static int _AMPMFormat = 1;
	public final static int _hourFormat = 2;
	public final static int _minuteFormat = 3;
	public final static int _secondFormat = 4;
	public final static int _PMString = 5;
	public final static int _AMString = 6;
	public final static int _minuteSecondSeparator = 7;
	public final static int _hourMinuteSeparator = 8;
	/**
	 * from_int and from_string return these shared instances, never new objects.
	 */
	public final static TimeFieldFormatConditionFormulaType timeBase = new TimeFieldFormatConditionFormulaType(
			0);
	public final static TimeFieldFormatConditionFormulaType AMPMFormat = new TimeFieldFormatConditionFormulaType(
			1);
	public final static TimeFieldFormatConditionFormulaType hourFormat = new TimeFieldFormatConditionFormulaType(
			2);
	public final static TimeFieldFormatConditionFormulaType minuteFormat = new TimeFieldFormatConditionFormulaType(
			3);
	public final static TimeFieldFormatConditionFormulaType secondFormat = new TimeFieldFormatConditionFormulaType(
			4);
	public final static TimeFieldFormatConditionFormulaType PMString = new TimeFieldFormatConditionFormulaType(
			5);
	public final static TimeFieldFormatConditionFormulaType AMString = new TimeFieldFormatConditionFormulaType(
			6);
	public final static TimeFieldFormatConditionFormulaType minuteSecondSeparator = new TimeFieldFormatConditionFormulaType(
			7);
	public final static TimeFieldFormatConditionFormulaType hourMinuteSeparator = new TimeFieldFormatConditionFormulaType(
			8);
	private int _value = 0;

	private TimeFieldFormatConditionFormulaType(int _value) {
		this._value = _value;
	}

	/**
	 * Maps 0 to 8 to the shared instance; for example 3 gives minuteFormat, and 9 or -1 throws
	 * ReportSDKIndexOutOfBoundsException.
	 */
	public final static TimeFieldFormatConditionFormulaType from_int(int i) {
		switch (i) {
		case _timeBase:
			return timeBase;
		case _AMPMFormat:
			return AMPMFormat;
		case _hourFormat:
			return hourFormat;
		case _minuteFormat:
			return minuteFormat;
		case _secondFormat:
			return secondFormat;
		case _PMString:
			return PMString;
		case _AMString:
			return AMString;
		case _minuteSecondSeparator:
			return minuteSecondSeparator;
		case _hourMinuteSeparator:
			return hourMinuteSeparator;
		}
		throw new ReportSDKIndexOutOfBoundsException("CRSDK00002328");
	}

	/**
	 * Case-sensitive exact match on the capitalized names that toString produces: "HourFormat"
	 * gives hourFormat but "hourFormat" throws; a null sVal throws NullPointerException from
	 * equals.
	 */
	public final static TimeFieldFormatConditionFormulaType from_string(
			String sVal) {
		if (sVal.equals("TimeBase")) {
			return timeBase;
		}
		if (sVal.equals("AMPMFormat")) {
			return AMPMFormat;
		}
		if (sVal.equals("HourFormat")) {
			return hourFormat;
		}
		if (sVal.equals("MinuteFormat")) {
			return minuteFormat;
		}
		if (sVal.equals("SecondFormat")) {
			return secondFormat;
		}
		if (sVal.equals("PMString")) {
			return PMString;
		}
		if (sVal.equals("AMString")) {
			return AMString;
		}
		if (sVal.equals("MinuteSecondSeparator")) {
			return minuteSecondSeparator;
		}
		if (sVal.equals("HourMinuteSeparator")) {
			return hourMinuteSeparator;
		}
		throw new ReportSDKIllegalArgumentException("CRSDK00002329");
	}

	@Override
	public int value() {
		return this._value;
	}

	@Override
	public String toString() {
		// Every one of the nine instances hits a named case; any other code breaks out of default
		// and falls to the final return null.
		switch (this._value) {
		default:
			break;
		case _timeBase:
			return "TimeBase";
		case _AMPMFormat:
			return "AMPMFormat";
		case _hourFormat:
			return "HourFormat";
		case _minuteFormat:
			return "MinuteFormat";
		case _secondFormat:
			return "SecondFormat";
		case _PMString:
			return "PMString";
		case _AMString:
			return "AMString";
		case _minuteSecondSeparator:
			return "MinuteSecondSeparator";
		case _hourMinuteSeparator:
			return "HourMinuteSeparator";
		}

		return null;
	}
}
