/*
 * Holds the display settings for a time value: the time base, where the AM/PM marker goes, how
 * hour, minute and second are written, the AM and PM strings, the two separators and an optional
 * set of condition formulas. The five enum settings start at fixed defaults and their setters
 * reject null, while the four strings may stay null. The copy constructor and clone both fill a
 * fresh object through copyTo, and hasContent compares two formats field by field. For XML,
 * saveContents writes each setting as a named element and readElement and createMember read the
 * same names back, the formulas arriving as a nested object.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;
import com.dranetor.sdk.occa.report.lib.ReportSDKNullPointerException;
import com.dranetor.xml.serialization.ClassFactory;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.IXMLSerializationOptions;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.text.DateFormatSymbols;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

public class TimeFieldFormat implements ITimeFieldFormat, IClone,
		IXMLSerializable, IXMLSerializationOptions {
	private TimeBase m_TimeBase;

	private AMPMFormat m_AMPMFormat;

	private HourFormat m_HourFormat;

	private MinuteFormat m_MinuteFormat;

	private SecondFormat m_SecondFormat;

	/**
	 * AM/PM marker texts stay null unless set, copied, read from XML or taken from a locale by the
	 * Locale constructor.
	 */
	private String m_PMString;

	private String m_AMString;

	private String m_MinuteSecondSeparator;

	private String m_HourMinuteSeparator;

	/**
	 * Stays null until getConditionFormulas creates it, a setter or copyTo assigns it, or
	 * createMember reads it from XML.
	 */
	private TimeFieldFormatConditionFormulas m_ConditionFormulas;

	/**
	 * Resets every field to the no-arg defaults, then lets src overwrite them with a deep copy
	 * through its own copyTo; a null src throws NullPointerException at that call.
	 */
	public TimeFieldFormat(ITimeFieldFormat src) {
		this.m_TimeBase = TimeBase.TwelveHour;
		this.m_AMPMFormat = AMPMFormat.after;
		this.m_HourFormat = HourFormat.numericHour;
		this.m_MinuteFormat = MinuteFormat.numericMinute;
		this.m_SecondFormat = SecondFormat.numericSecond;
		this.m_PMString = null;
		this.m_AMString = null;
		this.m_MinuteSecondSeparator = null;
		this.m_HourMinuteSeparator = null;
		this.m_ConditionFormulas = null;

		src.copyTo(this, true);
	}

	/**
	 * Defaults are TimeBase.TwelveHour, AMPMFormat.after and numeric hour, minute and second, with
	 * null strings and no condition formulas.
	 */
	public TimeFieldFormat() {
		this.m_TimeBase = TimeBase.TwelveHour;
		this.m_AMPMFormat = AMPMFormat.after;
		this.m_HourFormat = HourFormat.numericHour;
		this.m_MinuteFormat = MinuteFormat.numericMinute;
		this.m_SecondFormat = SecondFormat.numericSecond;
		this.m_PMString = null;
		this.m_AMString = null;
		this.m_MinuteSecondSeparator = null;
		this.m_HourMinuteSeparator = null;
		this.m_ConditionFormulas = null;
	}

	/**
	 * Starts from the same defaults, then sets both separators to ":" and takes the markers from
	 * the locale's DateFormatSymbols.
	 */
	public TimeFieldFormat(Locale locale) {
		this.m_TimeBase = TimeBase.TwelveHour;
		this.m_AMPMFormat = AMPMFormat.after;
		this.m_HourFormat = HourFormat.numericHour;
		this.m_MinuteFormat = MinuteFormat.numericMinute;
		this.m_SecondFormat = SecondFormat.numericSecond;
		this.m_PMString = null;
		this.m_AMString = null;
		this.m_MinuteSecondSeparator = null;
		this.m_HourMinuteSeparator = null;
		this.m_ConditionFormulas = null;

		this.m_MinuteSecondSeparator = ":";
		this.m_HourMinuteSeparator = ":";
		DateFormatSymbols symbols = new DateFormatSymbols(locale);
		// getAmPmStrings holds the AM marker at index 0 and the PM marker at index 1, so an
		// English locale gives "AM" and "PM".
		this.m_AMString = symbols.getAmPmStrings()[0];
		this.m_PMString = symbols.getAmPmStrings()[1];
	}

	/**
	 * deepClone only matters for the condition formulas; every other field is an enum value or a
	 * String passed to the new object by reference.
	 */
	public Object clone(boolean deepClone) {
		ITimeFieldFormat timeFieldFormat = new TimeFieldFormat();

		copyTo(timeFieldFormat, deepClone);
		return timeFieldFormat;
	}

	/**
	 * Writes each setting into any ITimeFieldFormat through its setters, so the destination's own
	 * setter rules apply to the values it receives.
	 */
	public void copyTo(Object destObject, boolean deepCopy) {
		// Both checks run before any setter, so a rejected destination is left unchanged.
		if (destObject == null) {
			throw new ReportSDKNullPointerException("CRSDK00001418");
		}
		if (!(destObject instanceof ITimeFieldFormat)) {
			throw new ReportSDKClassCastException("CRSDK00002322");
		}

		ITimeFieldFormat destTimeFieldFormat = (ITimeFieldFormat) destObject;

		destTimeFieldFormat.setPMString(this.m_PMString);

		destTimeFieldFormat.setAMString(this.m_AMString);

		destTimeFieldFormat.setMinuteSecondSeparator(this.m_MinuteSecondSeparator);

		destTimeFieldFormat.setHourMinuteSeparator(this.m_HourMinuteSeparator);

		destTimeFieldFormat.setTimeBase(this.m_TimeBase);

		destTimeFieldFormat.setAMPMFormat(this.m_AMPMFormat);

		destTimeFieldFormat.setHourFormat(this.m_HourFormat);

		destTimeFieldFormat.setMinuteFormat(this.m_MinuteFormat);

		destTimeFieldFormat.setSecondFormat(this.m_SecondFormat);
		// On a deep copy with formulas present, they are copied into the destination's set when
		// CloneUtil.canCopyTo allows, else replaced by a clone; for a TimeFieldFormat destination
		// getConditionFormulas first creates an empty set if it had none. Otherwise the reference
		// or null is shared, so after a shallow copy both objects point at one formula set.
		if ((this.m_ConditionFormulas != null) && (deepCopy)) {
			if (CloneUtil.canCopyTo(this.m_ConditionFormulas, destTimeFieldFormat.getConditionFormulas())) {
				this.m_ConditionFormulas.copyTo(destTimeFieldFormat.getConditionFormulas(), deepCopy);
			} else
				destTimeFieldFormat.setConditionFormulas((TimeFieldFormatConditionFormulas) this.m_ConditionFormulas
						.clone(deepCopy));
		} else
			destTimeFieldFormat.setConditionFormulas(this.m_ConditionFormulas);
	}

	@SuppressWarnings("rawtypes")
	public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map objState,
			boolean[] bLoaded) {
		// The XML reader calls this for nested object elements; only "ConditionFormulas" is
		// handled, built by ClassFactory from the attributes and stored, and any other name
		// returns null.
		Object newObj = null;
		if (eleName.equals("ConditionFormulas")) {
			newObj = ClassFactory.createObject(attrs, ctxt, bLoaded);
			if (newObj != null) {
				this.m_ConditionFormulas = ((TimeFieldFormatConditionFormulas) newObj);
			}
		}
		return newObj;
	}

	/**
	 * No work at element end; readElement stores each value as it arrives.
	 */
	public void endElement(String eleName, Map objState) {
	}

	public AMPMFormat getAMPMFormat() {
		return this.m_AMPMFormat;
	}

	public String getAMString() {
		return this.m_AMString;
	}

	/**
	 * Creates an empty set on first call, so this never returns null and a call alone leaves the
	 * field non-null; saveContents still omits the set while it is empty.
	 */
	public TimeFieldFormatConditionFormulas getConditionFormulas() {
		if (this.m_ConditionFormulas == null) {
			this.m_ConditionFormulas = new TimeFieldFormatConditionFormulas();
		}
		return this.m_ConditionFormulas;
	}

	public HourFormat getHourFormat() {
		return this.m_HourFormat;
	}

	public String getHourMinuteSeparator() {
		return this.m_HourMinuteSeparator;
	}

	public MinuteFormat getMinuteFormat() {
		return this.m_MinuteFormat;
	}

	public String getMinuteSecondSeparator() {
		return this.m_MinuteSecondSeparator;
	}

	public String getPMString() {
		return this.m_PMString;
	}

	public SecondFormat getSecondFormat() {
		return this.m_SecondFormat;
	}

	public TimeBase getTimeBase() {
		return this.m_TimeBase;
	}

	/**
	 * Despite the name this is an equality test: false for null or a non-ITimeFieldFormat, then
	 * the five enums are compared with != as identical instances and the four strings with
	 * CloneUtil.equalStrings, stopping at the first difference.
	 */
	public boolean hasContent(Object srcTimeFieldFormat) {
		if (srcTimeFieldFormat == null) {
			return false;
		}
		if (!(srcTimeFieldFormat instanceof ITimeFieldFormat)) {
			return false;
		}

		ITimeFieldFormat timeFieldFormat = (ITimeFieldFormat) srcTimeFieldFormat;

		if (this.m_TimeBase != timeFieldFormat.getTimeBase()) {
			return false;
		}

		if (this.m_AMPMFormat != timeFieldFormat.getAMPMFormat()) {
			return false;
		}

		if (this.m_HourFormat != timeFieldFormat.getHourFormat()) {
			return false;
		}

		if (this.m_MinuteFormat != timeFieldFormat.getMinuteFormat()) {
			return false;
		}

		if (this.m_SecondFormat != timeFieldFormat.getSecondFormat()) {
			return false;
		}

		if (!CloneUtil.equalStrings(this.m_PMString, timeFieldFormat.getPMString())) {
			return false;
		}

		if (!CloneUtil.equalStrings(this.m_AMString, timeFieldFormat.getAMString())) {
			return false;
		}

		if (!CloneUtil.equalStrings(this.m_MinuteSecondSeparator, timeFieldFormat.getMinuteSecondSeparator())) {
			return false;
		}

		if (!CloneUtil.equalStrings(this.m_HourMinuteSeparator, timeFieldFormat.getHourMinuteSeparator())) {
			return false;
		}

		// For another TimeFieldFormat the raw field is read through internalGetConditionFormulas,
		// so comparing does not create an empty set on that object; other implementations go
		// through the public getter.
		TimeFieldFormatConditionFormulas formulas = null;
		if ((timeFieldFormat instanceof TimeFieldFormat))
			formulas = ((TimeFieldFormat) timeFieldFormat).internalGetConditionFormulas();
		else {
			formulas = timeFieldFormat.getConditionFormulas();
		}

		// Whether the two formula sets, either possibly null, match is left to
		// CloneUtil.hasContent.
		if (!CloneUtil.hasContent(this.m_ConditionFormulas, formulas)) {
			return false;
		}

		return true;
	}

	/**
	 * Package-private raw access that, unlike getConditionFormulas, may return null.
	 */
	TimeFieldFormatConditionFormulas internalGetConditionFormulas() {
		return this.m_ConditionFormulas;
	}

	/**
	 * Sets one field per element name, the same names saveContents writes; enum text goes through
	 * each type's from_string and unknown names are ignored, while ConditionFormulas comes through
	 * createMember instead.
	 */
	@SuppressWarnings("rawtypes")
	public void readElement(String eleName, String sVal, Attributes attrs, Map objState) {
		if (eleName.equals("TimeBase"))
			this.m_TimeBase = TimeBase.from_string(sVal);
		else if (eleName.equals("AMPMFormat"))
			this.m_AMPMFormat = AMPMFormat.from_string(sVal);
		else if (eleName.equals("HourFormat"))
			this.m_HourFormat = HourFormat.from_string(sVal);
		else if (eleName.equals("MinuteFormat"))
			this.m_MinuteFormat = MinuteFormat.from_string(sVal);
		else if (eleName.equals("SecondFormat"))
			this.m_SecondFormat = SecondFormat.from_string(sVal);
		else if (eleName.equals("PMString"))
			this.m_PMString = sVal;
		else if (eleName.equals("AMString"))
			this.m_AMString = sVal;
		else if (eleName.equals("MinuteSecondSeparator"))
			this.m_MinuteSecondSeparator = sVal;
		else if (eleName.equals("HourMinuteSeparator"))
			this.m_HourMinuteSeparator = sVal;
	}

	/**
	 * Writes this object as a root element with header attributes from its XML class name,
	 * wrapping saveContents.
	 */
	@SuppressWarnings("rawtypes")
	public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException {
		String sTypeName = XMLConverter.getXMLFromClassName(getClass().getName());
		Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);
		writer.writeStartElement("PriteRio.TimeFieldFormat", attrs);
		saveContents(writer, ctxt);
		writer.writeEndElement("PriteRio.TimeFieldFormat");
	}

	/**
	 * Writes this object as a child element named sTag through writeStartObjectElement, with the
	 * same contents as the root form.
	 */
	@SuppressWarnings("rawtypes")
	public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt) throws IOException {
		writer.writeStartObjectElement(sTag, "2", this, ctxt);
		saveContents(writer, ctxt);
		writer.writeEndElement(sTag);
	}

	@SuppressWarnings("rawtypes")
	public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException {
		writer.writeTextElement("PMString", this.m_PMString, null);

		writer.writeTextElement("AMString", this.m_AMString, null);

		writer.writeTextElement("MinuteSecondSeparator", this.m_MinuteSecondSeparator, null);

		writer.writeTextElement("HourMinuteSeparator", this.m_HourMinuteSeparator, null);

		writer.writeEnumElement("TimeBase", this.m_TimeBase, null);

		writer.writeEnumElement("AMPMFormat", this.m_AMPMFormat, null);

		writer.writeEnumElement("HourFormat", this.m_HourFormat, null);

		writer.writeEnumElement("MinuteFormat", this.m_MinuteFormat, null);

		writer.writeEnumElement("SecondFormat", this.m_SecondFormat, null);
		// An absent set and one with count() 0 both pass null, so an object touched only by
		// getConditionFormulas saves the same as an untouched one.
		writer.writeObjectElement(this.m_ConditionFormulas == null ? null : this.m_ConditionFormulas.count() > 0 ? this.m_ConditionFormulas
				: null, "ConditionFormulas", ctxt);
	}

	/**
	 * Each enum setter throws ReportSDKIllegalArgumentException on null, keeping the enum fields
	 * non-null; the string setters accept null.
	 */
	public void setAMPMFormat(AMPMFormat aMPMFormat) {
		if (aMPMFormat == null) {
			throw new ReportSDKIllegalArgumentException("CRSDK00002323");
		}
		this.m_AMPMFormat = aMPMFormat;
	}

	public void setAMString(String aMString) {
		this.m_AMString = aMString;
	}

	/**
	 * Stores the reference as given, null included, with no copy.
	 */
	public void setConditionFormulas(TimeFieldFormatConditionFormulas conditionFormulas) {
		this.m_ConditionFormulas = conditionFormulas;
	}

	public void setHourFormat(HourFormat hourFormat) {
		if (hourFormat == null) {
			throw new ReportSDKIllegalArgumentException("CRSDK00002324");
		}
		this.m_HourFormat = hourFormat;
	}

	public void setHourMinuteSeparator(String hourMinuteSeparator) {
		this.m_HourMinuteSeparator = hourMinuteSeparator;
	}

	public void setMinuteFormat(MinuteFormat minuteFormat) {
		if (minuteFormat == null) {
			throw new ReportSDKIllegalArgumentException("CRSDK00002325");
		}
		this.m_MinuteFormat = minuteFormat;
	}

	public void setMinuteSecondSeparator(String minuteSecondSeparator) {
		this.m_MinuteSecondSeparator = minuteSecondSeparator;
	}

	public void setPMString(String pMString) {
		this.m_PMString = pMString;
	}

	public void setSecondFormat(SecondFormat secondFormat) {
		if (secondFormat == null) {
			throw new ReportSDKIllegalArgumentException("CRSDK00002326");
		}
		this.m_SecondFormat = secondFormat;
	}

	public void setTimeBase(TimeBase timeBase) {
		if (timeBase == null) {
			throw new ReportSDKIllegalArgumentException("CRSDK00002327");
		}
		this.m_TimeBase = timeBase;
	}

	@SuppressWarnings("rawtypes")
	public void startElement(String eleName, Map objState, Attributes attrs) {
	}

	/**
	 * Answers true to the IXMLSerializationOptions query; what the writer does with it is decided
	 * by the serialization library.
	 */
	public boolean skipWritingIdenticalObject() {
		return true;
	}
}
