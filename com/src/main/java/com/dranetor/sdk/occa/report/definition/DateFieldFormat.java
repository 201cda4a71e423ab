/*
 * Stores the settings for formatting a date value as enum fields, separator strings and a lazily
 * created set of condition formulas. The Locale constructor works out the part order and
 * separators by scanning the locale's short date pattern. The other constructors keep the field
 * defaults or copy from a source through copyTo. copyTo pushes each property through the
 * destination's setters, so any IDateFieldFormat can receive them, and hasContent compares the
 * same properties one at a time. XML round-trips go through saveContents, which writes one element
 * per property, and through readElement and createMember, which read the properties back by
 * element name.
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
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

/**
 * Holds the display settings for a date value: whether a system default format is used, the year,
 * month, day and day-of-week styles, the order of the parts, calendar and era, the separators, and
 * optional per-property condition formulas. The enum fields are never null, since every enum setter
 * rejects null.
 */
public class DateFieldFormat implements IDateFieldFormat, IClone,
		IXMLSerializable, IXMLSerializationOptions {
	/**
	 * These defaults apply to the no-argument and Locale constructors. The Locale constructor may
	 * later change the order and separators.
	 */
	private DateSystemDefaultType m_SystemDefaultType = DateSystemDefaultType.notUsingDefaults;

	private YearFormat m_YearFormat = YearFormat.longYear;

	private MonthFormat m_MonthFormat = MonthFormat.numericMonth;

	private DayFormat m_DayFormat = DayFormat.numericDay;

	private DayOfWeekType m_DayOfWeekType = DayOfWeekType.noType;

	private DateOrder m_DateOrder = DateOrder.monthDayYear;

	private DateCalendarType m_CalendarType = DateCalendarType.gregorianCalendar;

	private DateEraType m_EraType = DateEraType.noEra;

	private DayOfWeekEnclosure m_DayOfWeekEnclosure = DayOfWeekEnclosure.none;

	private DayOfWeekPosition m_DayOfWeekPosition = DayOfWeekPosition.leadingPosition;

	/**
	 * The separators can be null, and their setters accept null or any text. saveContents passes
	 * null to the writer unchanged.
	 */
	private String m_DayOfWeekSeparator = null;

	private String m_PrefixSeparator = null;

	private String m_FirstSeparator = null;

	private String m_SecondSeparator = null;

	private String m_SuffixSeparator = null;

	/**
	 * Stays null until getConditionFormulas or XML load creates it. hasContent and saveContents
	 * read the raw field so that they do not create it.
	 */
	private DateFieldFormatConditionFormulas m_ConditionFormulas = null;

	/**
	 * Deep-copies through copyTo, so the enum setters' null checks run on the values being copied
	 * in.
	 */
	public DateFieldFormat(IDateFieldFormat src) {
		src.copyTo(this, true);
	}

	/**
	 * The separators stay null here. Only the Locale constructor fills them in.
	 */
	public DateFieldFormat() {
	}

	/**
	 * Takes the order of the date parts and the separators from the locale's short date pattern,
	 * e.g. "M/d/yy" gives month-day-year with "/" between the parts.
	 */
	public DateFieldFormat(Locale locale) {
		// These fallbacks are set first. They remain if the locale's format is not a
		// SimpleDateFormat or its pattern does not give exactly three date parts, and the date
		// order then stays monthDayYear.
		this.m_DayOfWeekSeparator = ", ";
		this.m_PrefixSeparator = "";
		this.m_SuffixSeparator = "";
		this.m_FirstSeparator = "/";
		this.m_SecondSeparator = "/";
		DateFormat format = DateFormat.getDateInstance(DateFormat.SHORT, locale);
		if (!(format instanceof SimpleDateFormat)) {
			return;
		}
		String pattern = ((SimpleDateFormat) format).toPattern();
		StringBuilder order = new StringBuilder();
		StringBuilder[] separators = { new StringBuilder(), new StringBuilder(), new StringBuilder(), new StringBuilder() };
		// Apostrophes toggle quoting and are themselves dropped. Text inside quotes, including y,
		// M or d, is added to the current separator instead of being counted as a part.
		boolean quoted = false;
		for (int i = 0; i < pattern.length(); i++) {
			char c = pattern.charAt(i);
			if (c == '\'') {
				quoted = !quoted;
			} else if (!quoted && (c == 'y' || c == 'M' || c == 'd')) {
				// A run of the same letter counts as one part, so "MM/dd/yyyy" gives the order
				// "Mdy". The same letter appearing again after a different one is appended again.
				if (order.length() == 0 || order.charAt(order.length() - 1) != c) {
					order.append(c);
				}
			} else if (order.length() < separators.length) {
				separators[order.length()].append(c);
			}
		}
		// Patterns with fewer or more than three parts keep the fallback separators and the
		// default order.
		if (order.length() != 3) {
			return;
		}
		// Only "dMy" and "yMd" change the order. "Mdy", as from "M/d/yy", keeps the monthDayYear
		// default, and there the separators come out as "", "/", "/" and "".
		if (order.toString().equals("dMy")) {
			this.m_DateOrder = DateOrder.dayMonthYear;
		} else if (order.toString().equals("yMd")) {
			this.m_DateOrder = DateOrder.yearMonthDay;
		}
		this.m_PrefixSeparator = separators[0].toString();
		this.m_FirstSeparator = separators[1].toString();
		this.m_SecondSeparator = separators[2].toString();
		this.m_SuffixSeparator = separators[3].toString();
	}

	public Object clone(boolean deepClone) {
		// A default instance is filled by copyTo, and the deep flag only affects the condition
		// formulas.
		IDateFieldFormat dateFieldFormat = new DateFieldFormat();
		copyTo(dateFieldFormat, deepClone);
		return dateFieldFormat;
	}

	/**
	 * Copies every property onto any IDateFieldFormat. A null target throws a null-pointer error
	 * and a non-IDateFieldFormat target throws a class-cast error.
	 */
	public void copyTo(Object destObject, boolean deepCopy) {
		if (destObject == null) {
			throw new ReportSDKNullPointerException("CRSDK00001418");
		}
		if (!(destObject instanceof IDateFieldFormat)) {
			throw new ReportSDKClassCastException("CRSDK00002322");
		}
		IDateFieldFormat dest = (IDateFieldFormat) destObject;
		// Each property is set through the destination's setter, so a non-DateFieldFormat target
		// applies its own rules to each value.
		dest.setSystemDefaultType(this.m_SystemDefaultType);
		dest.setYearFormat(this.m_YearFormat);
		dest.setMonthFormat(this.m_MonthFormat);
		dest.setDayFormat(this.m_DayFormat);
		dest.setDayOfWeekType(this.m_DayOfWeekType);
		dest.setDateOrder(this.m_DateOrder);
		dest.setCalendarType(this.m_CalendarType);
		dest.setEraType(this.m_EraType);
		dest.setDayOfWeekEnclosure(this.m_DayOfWeekEnclosure);
		dest.setDayOfWeekPosition(this.m_DayOfWeekPosition);
		dest.setDayOfWeekSeparator(this.m_DayOfWeekSeparator);
		dest.setPrefixSeparator(this.m_PrefixSeparator);
		dest.setFirstSeparator(this.m_FirstSeparator);
		dest.setSecondSeparator(this.m_SecondSeparator);
		dest.setSuffixSeparator(this.m_SuffixSeparator);
		// For a deep copy of existing formulas, they are copied into the destination's set when
		// CloneUtil allows it (a DateFieldFormat target creates that set on demand), otherwise a
		// clone is set. A shallow copy, or null formulas, gives the destination the same reference
		// or null.
		if ((this.m_ConditionFormulas != null) && (deepCopy)) {
			if (CloneUtil.canCopyTo(this.m_ConditionFormulas, dest.getConditionFormulas())) {
				this.m_ConditionFormulas.copyTo(dest.getConditionFormulas(), deepCopy);
			} else
				dest.setConditionFormulas((DateFieldFormatConditionFormulas) this.m_ConditionFormulas.clone(deepCopy));
		} else
			dest.setConditionFormulas(this.m_ConditionFormulas);
	}

	public boolean hasContent(Object srcDateFieldFormat) {
		if (!(srcDateFieldFormat instanceof IDateFieldFormat)) {
			return false;
		}
		IDateFieldFormat src = (IDateFieldFormat) srcDateFieldFormat;
		// The enum properties are compared with != in field order, and the first mismatch returns
		// false.
		if (this.m_SystemDefaultType != src.getSystemDefaultType()) {
			return false;
		}
		if (this.m_YearFormat != src.getYearFormat()) {
			return false;
		}
		if (this.m_MonthFormat != src.getMonthFormat()) {
			return false;
		}
		if (this.m_DayFormat != src.getDayFormat()) {
			return false;
		}
		if (this.m_DayOfWeekType != src.getDayOfWeekType()) {
			return false;
		}
		if (this.m_DateOrder != src.getDateOrder()) {
			return false;
		}
		if (this.m_CalendarType != src.getCalendarType()) {
			return false;
		}
		if (this.m_EraType != src.getEraType()) {
			return false;
		}
		if (this.m_DayOfWeekEnclosure != src.getDayOfWeekEnclosure()) {
			return false;
		}
		if (this.m_DayOfWeekPosition != src.getDayOfWeekPosition()) {
			return false;
		}
		// The separators are compared through CloneUtil.equalStrings, not with ==.
		if (!CloneUtil.equalStrings(this.m_DayOfWeekSeparator, src.getDayOfWeekSeparator())) {
			return false;
		}
		if (!CloneUtil.equalStrings(this.m_PrefixSeparator, src.getPrefixSeparator())) {
			return false;
		}
		if (!CloneUtil.equalStrings(this.m_FirstSeparator, src.getFirstSeparator())) {
			return false;
		}
		if (!CloneUtil.equalStrings(this.m_SecondSeparator, src.getSecondSeparator())) {
			return false;
		}
		if (!CloneUtil.equalStrings(this.m_SuffixSeparator, src.getSuffixSeparator())) {
			return false;
		}
		// For a DateFieldFormat the raw field is read, so comparing does not create an empty
		// formulas set on the other object as a side effect.
		DateFieldFormatConditionFormulas formulas = (src instanceof DateFieldFormat)
				? ((DateFieldFormat) src).m_ConditionFormulas : src.getConditionFormulas();
		return CloneUtil.hasContent(this.m_ConditionFormulas, formulas);
	}

	/**
	 * Creates an empty set on first access, so this getter never returns null.
	 */
	public DateFieldFormatConditionFormulas getConditionFormulas() {
		if (this.m_ConditionFormulas == null) {
			this.m_ConditionFormulas = new DateFieldFormatConditionFormulas();
		}
		return this.m_ConditionFormulas;
	}

	public void setConditionFormulas(DateFieldFormatConditionFormulas conditionFormulas) {
		this.m_ConditionFormulas = conditionFormulas;
	}

	public DateSystemDefaultType getSystemDefaultType() {
		return this.m_SystemDefaultType;
	}

	public void setSystemDefaultType(DateSystemDefaultType systemDefaultType) {
		// Each enum setter rejects null with the same error. readElement assigns the fields
		// directly, so it does not go through this check.
		if (systemDefaultType == null) {
			throw new ReportSDKIllegalArgumentException("CRSDK00002323");
		}
		this.m_SystemDefaultType = systemDefaultType;
	}

	public YearFormat getYearFormat() {
		return this.m_YearFormat;
	}

	public void setYearFormat(YearFormat yearFormat) {
		if (yearFormat == null) {
			throw new ReportSDKIllegalArgumentException("CRSDK00002323");
		}
		this.m_YearFormat = yearFormat;
	}

	public MonthFormat getMonthFormat() {
		return this.m_MonthFormat;
	}

	public void setMonthFormat(MonthFormat monthFormat) {
		if (monthFormat == null) {
			throw new ReportSDKIllegalArgumentException("CRSDK00002323");
		}
		this.m_MonthFormat = monthFormat;
	}

	public DayFormat getDayFormat() {
		return this.m_DayFormat;
	}

	public void setDayFormat(DayFormat dayFormat) {
		if (dayFormat == null) {
			throw new ReportSDKIllegalArgumentException("CRSDK00002323");
		}
		this.m_DayFormat = dayFormat;
	}

	public DayOfWeekType getDayOfWeekType() {
		return this.m_DayOfWeekType;
	}

	public void setDayOfWeekType(DayOfWeekType dayOfWeekType) {
		if (dayOfWeekType == null) {
			throw new ReportSDKIllegalArgumentException("CRSDK00002323");
		}
		this.m_DayOfWeekType = dayOfWeekType;
	}

	public DateOrder getDateOrder() {
		return this.m_DateOrder;
	}

	public void setDateOrder(DateOrder dateOrder) {
		if (dateOrder == null) {
			throw new ReportSDKIllegalArgumentException("CRSDK00002323");
		}
		this.m_DateOrder = dateOrder;
	}

	public DateCalendarType getCalendarType() {
		return this.m_CalendarType;
	}

	public void setCalendarType(DateCalendarType calendarType) {
		if (calendarType == null) {
			throw new ReportSDKIllegalArgumentException("CRSDK00002323");
		}
		this.m_CalendarType = calendarType;
	}

	public DateEraType getEraType() {
		return this.m_EraType;
	}

	public void setEraType(DateEraType eraType) {
		if (eraType == null) {
			throw new ReportSDKIllegalArgumentException("CRSDK00002323");
		}
		this.m_EraType = eraType;
	}

	public DayOfWeekEnclosure getDayOfWeekEnclosure() {
		return this.m_DayOfWeekEnclosure;
	}

	public void setDayOfWeekEnclosure(DayOfWeekEnclosure dayOfWeekEnclosure) {
		if (dayOfWeekEnclosure == null) {
			throw new ReportSDKIllegalArgumentException("CRSDK00002323");
		}
		this.m_DayOfWeekEnclosure = dayOfWeekEnclosure;
	}

	public DayOfWeekPosition getDayOfWeekPosition() {
		return this.m_DayOfWeekPosition;
	}

	public void setDayOfWeekPosition(DayOfWeekPosition dayOfWeekPosition) {
		if (dayOfWeekPosition == null) {
			throw new ReportSDKIllegalArgumentException("CRSDK00002323");
		}
		this.m_DayOfWeekPosition = dayOfWeekPosition;
	}

	public String getDayOfWeekSeparator() {
		return this.m_DayOfWeekSeparator;
	}

	public void setDayOfWeekSeparator(String dayOfWeekSeparator) {
		this.m_DayOfWeekSeparator = dayOfWeekSeparator;
	}

	public String getPrefixSeparator() {
		return this.m_PrefixSeparator;
	}

	public void setPrefixSeparator(String prefixSeparator) {
		this.m_PrefixSeparator = prefixSeparator;
	}

	public String getFirstSeparator() {
		return this.m_FirstSeparator;
	}

	public void setFirstSeparator(String firstSeparator) {
		this.m_FirstSeparator = firstSeparator;
	}

	public String getSecondSeparator() {
		return this.m_SecondSeparator;
	}

	public void setSecondSeparator(String secondSeparator) {
		this.m_SecondSeparator = secondSeparator;
	}

	public String getSuffixSeparator() {
		return this.m_SuffixSeparator;
	}

	public void setSuffixSeparator(String suffixSeparator) {
		this.m_SuffixSeparator = suffixSeparator;
	}

	/**
	 * Returns true for every instance when the serializer asks about this option.
	 */
	public boolean skipWritingIdenticalObject() {
		return true;
	}

	public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map objState,
			boolean[] bLoaded) {
		// ConditionFormulas is the only child object. For any other element name this returns null
		// and creates nothing.
		Object newObj = null;
		if (eleName.equals("ConditionFormulas")) {
			newObj = ClassFactory.createObject(attrs, ctxt, bLoaded);
			// A null result from the factory leaves any existing formulas in place.
			if (newObj != null) {
				this.m_ConditionFormulas = ((DateFieldFormatConditionFormulas) newObj);
			}
		}
		return newObj;
	}

	public void readElement(String eleName, String sVal, Attributes attrs, Map objState) {
		// Enum values are parsed by each type's from_string, and separators are stored as the raw
		// text. The dispatch is by element name, so the order of elements in the XML does not
		// matter here.
		if (eleName.equals("SystemDefaultType"))
			this.m_SystemDefaultType = DateSystemDefaultType.from_string(sVal);
		else if (eleName.equals("YearFormat"))
			this.m_YearFormat = YearFormat.from_string(sVal);
		else if (eleName.equals("MonthFormat"))
			this.m_MonthFormat = MonthFormat.from_string(sVal);
		else if (eleName.equals("DayFormat"))
			this.m_DayFormat = DayFormat.from_string(sVal);
		else if (eleName.equals("DayOfWeekType"))
			this.m_DayOfWeekType = DayOfWeekType.from_string(sVal);
		else if (eleName.equals("DateOrder"))
			this.m_DateOrder = DateOrder.from_string(sVal);
		else if (eleName.equals("CalendarType"))
			this.m_CalendarType = DateCalendarType.from_string(sVal);
		else if (eleName.equals("EraType"))
			this.m_EraType = DateEraType.from_string(sVal);
		else if (eleName.equals("DayOfWeekEnclosure"))
			this.m_DayOfWeekEnclosure = DayOfWeekEnclosure.from_string(sVal);
		else if (eleName.equals("DayOfWeekPosition"))
			this.m_DayOfWeekPosition = DayOfWeekPosition.from_string(sVal);
		else if (eleName.equals("DayOfWeekSeparator"))
			this.m_DayOfWeekSeparator = sVal;
		else if (eleName.equals("PrefixSeparator"))
			this.m_PrefixSeparator = sVal;
		else if (eleName.equals("FirstSeparator"))
			this.m_FirstSeparator = sVal;
		else if (eleName.equals("SecondSeparator"))
			this.m_SecondSeparator = sVal;
		else if (eleName.equals("SuffixSeparator"))
			this.m_SuffixSeparator = sVal;
	}

	/**
	 * Every property is read in readElement or createMember, so no start or end work is needed.
	 */
	public void startElement(String eleName, Map objState, Attributes attrs) {
	}

	public void endElement(String eleName, Map objState) {
	}

	public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException {
		// The root element name comes from the runtime class name, so a subclass writes its own
		// type name.
		String sTypeName = XMLConverter.getXMLFromClassName(getClass().getName());
		Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);
		writer.writeStartElement(sTypeName, attrs);
		saveContents(writer, ctxt);
		writer.writeEndElement(sTypeName);
	}

	public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt) throws IOException {
		writer.writeStartObjectElement(sTag, "2", this, ctxt);
		saveContents(writer, ctxt);
		writer.writeEndElement(sTag);
	}

	public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException {
		// Every property is written on each save, including the defaults. The element names here
		// must match the ones readElement and createMember look for.
		writer.writeEnumElement("SystemDefaultType", this.m_SystemDefaultType, null);
		writer.writeEnumElement("YearFormat", this.m_YearFormat, null);
		writer.writeEnumElement("MonthFormat", this.m_MonthFormat, null);
		writer.writeEnumElement("DayFormat", this.m_DayFormat, null);
		writer.writeEnumElement("DayOfWeekType", this.m_DayOfWeekType, null);
		writer.writeEnumElement("DateOrder", this.m_DateOrder, null);
		writer.writeEnumElement("CalendarType", this.m_CalendarType, null);
		writer.writeEnumElement("EraType", this.m_EraType, null);
		writer.writeEnumElement("DayOfWeekEnclosure", this.m_DayOfWeekEnclosure, null);
		writer.writeEnumElement("DayOfWeekPosition", this.m_DayOfWeekPosition, null);
		writer.writeTextElement("DayOfWeekSeparator", this.m_DayOfWeekSeparator, null);
		writer.writeTextElement("PrefixSeparator", this.m_PrefixSeparator, null);
		writer.writeTextElement("FirstSeparator", this.m_FirstSeparator, null);
		writer.writeTextElement("SecondSeparator", this.m_SecondSeparator, null);
		writer.writeTextElement("SuffixSeparator", this.m_SuffixSeparator, null);
		// An empty formulas set is written as null, like TimeFieldFormat does.
		writer.writeObjectElement(this.m_ConditionFormulas == null ? null : this.m_ConditionFormulas.count() > 0 ? this.m_ConditionFormulas
				: null, "ConditionFormulas", ctxt);
	}
}
