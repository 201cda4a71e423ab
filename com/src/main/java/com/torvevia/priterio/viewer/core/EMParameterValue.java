/*
 * Holds one prompt parameter value, or a range of two, as raw strings in a function-call style
 * such as Date(2024,3,5). From the raw strings it derives an editable input form, a display output
 * form and a quoted network form. Values enter through the constructors, the from... factories,
 * input-form text, a network-form tokenizer, or a binary record read by init. Most of these paths
 * finish by calling prepare, which must run again after any raw field changes so the derived forms
 * stay in step. Range bounds can be split back out as single values, and prepareRangeLimits drops
 * bounds that sit at fixed extreme values.
 */
package com.torvevia.priterio.viewer.core;

import java.io.IOException;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.StringTokenizer;

/**
 * A single value uses value1 and the ...1 forms. A range also uses value2 and the ...2 forms.
 * outputForm and networkForm hold the combined text in either case.
 */
public class EMParameterValue extends EM_Object
{
	/**
	 * Supplies trueValue and falseValue for showing and reading booleans. It must be non-null
	 * before a boolean value is prepared, since makeInputForm reads its fields, and the
	 * no-argument constructor leaves it unset.
	 */
	private CoreStrings coreStrings;

	/**
	 * Raw lower or single value. Null means no value, or an open lower bound in a range.
	 */
	private String value1;
	/**
	 * Raw upper bound, used only when isRange is set.
	 */
	private String value2;
	/**
	 * Optional descriptions paired with value1 and value2. prepare clears each one whose value is
	 * null, and init turns empty ones into null.
	 */
	private String description1;
	private String description2;
	/**
	 * Editable text built by makeInputForm from the raw values, e.g. 2024-03-05 for
	 * Date(2024,3,5).
	 */
	private String inputForm1;
	private String inputForm2;
	/**
	 * Display text for each bound, joining input form and description. outputForm is the whole
	 * value or the bracketed range.
	 */
	private String outputForm1;
	private String outputForm2;
	private String outputForm;
	/**
	 * Quoted, escaped text for each bound. networkForm is the whole value, no_value, null or a
	 * bracketed range, in a shape parseNetworkForm reads back.
	 */
	private String networkForm1;
	private String networkForm2;
	private String networkForm;
	/**
	 * Decides whether value2 and the ...2 forms are used.
	 */
	private boolean isRange;
	/**
	 * Forces output form ... and network form no_value, and counts as having both bounds.
	 */
	private boolean isOmitted;
	/**
	 * Whether each bound is inclusive ([ or ]) or exclusive (( or )). For a range, init clears
	 * them when the matching value is missing.
	 */
	private boolean includeLowerBound = true;
	private boolean includeUpperBound = true;
	// 0 and 1 numeric, 2 boolean, 3 date, 4 string, 5 date-time, 6 time
	private int valueType = EMPromptInfo.STRING;
	/**
	 * When set, the output form shows only the description wherever one exists.
	 */
	private boolean descriptionsOnly;

	public EMParameterValue()
	{
		// The derived forms start empty rather than null, so the getters return text even before
		// prepare runs.
		networkForm1 = networkForm2 = networkForm = outputForm1 =
				outputForm2 = outputForm = inputForm1 = inputForm2 = "";
	}

	public EMParameterValue(CoreStrings coreStrings_)
	{
		coreStrings = coreStrings_;
		networkForm1 = networkForm2 = networkForm = outputForm1 =
				outputForm2 = outputForm = inputForm1 = inputForm2 = "";
	}

	/**
	 * Builds a range from two single values, taking each one's value1 and description1; a null
	 * bound leaves that side open. When both bounds are given, the upper bound's coreStrings,
	 * valueType and descriptionsOnly override the lower's.
	 */
	public EMParameterValue(EMParameterValue lowerBound, boolean includeLowerBound_,
		EMParameterValue upperBound, boolean includeUpperBound_)
	{
		networkForm1 = networkForm2 = networkForm = outputForm1 =
				outputForm2 = outputForm = inputForm1 = inputForm2 = "";
		isRange = true;
		if (lowerBound != null)
		{
			coreStrings = lowerBound.coreStrings;
			value1 = lowerBound.value1;
			description1 = lowerBound.description1;
			includeLowerBound = includeLowerBound_;
			valueType = lowerBound.valueType;
			descriptionsOnly = lowerBound.descriptionsOnly;
		}
		if (upperBound != null)
		{
			coreStrings = upperBound.coreStrings;
			value2 = upperBound.value1;
			description2 = upperBound.description1;
			includeUpperBound = includeUpperBound_;
			valueType = upperBound.valueType;
			descriptionsOnly = upperBound.descriptionsOnly;
		}
		prepare();
	}

	/**
	 * Builds a prepared boolean single value stored as True or False.
	 */
	public EMParameterValue(CoreStrings coreStrings_, boolean isTrue)
	{
		networkForm1 = networkForm2 = networkForm = outputForm1 =
				outputForm2 = outputForm = inputForm1 = inputForm2 = "";
		coreStrings = coreStrings_;
		value1 = isTrue ? "True" : "False";
		valueType = EMPromptInfo.BOOLEAN;
		prepare();
	}

	/**
	 * Parses user text into a prepared value. For an optional parameter, empty text means omitted;
	 * otherwise parseInputForm converts the text. Text it cannot read leaves value1 null, giving a
	 * null value. E.g. DATE text 2024-3-5 becomes Date(2024,03,05).
	 */
	public static EMParameterValue fromInputForm(CoreStrings coreStrings_, String inputForm_,
		int valueType_, boolean descriptionsOnly_, boolean isOptional)
	{
		EMParameterValue value = new EMParameterValue(coreStrings_);
		value.valueType = valueType_;
		if (isOptional && inputForm_ != null && inputForm_.length() == 0)
			value.isOmitted = true;
		else
		{
			value.descriptionsOnly = descriptionsOnly_;
			value.value1 = parseInputForm(coreStrings_, inputForm_, valueType_);
		}
		value.prepare();
		return value;
	}

	/**
	 * Reads the next value from a tokenizer the caller keeps, so several values can be read in
	 * turn from one string. Returns null when only commas or nothing remain, and lets a
	 * ParseException from a bad range through.
	 */
	public static EMParameterValue fromNetworkForm(CoreStrings coreStrings_,
		StringTokenizer tokenizer, int valueType_, boolean descriptionsOnly_)
			throws ParseException
	{
		EMParameterValue value = new EMParameterValue(coreStrings_);
		value.valueType = valueType_;
		value.descriptionsOnly = descriptionsOnly_;
		if (!value.parseNetworkForm(tokenizer)) return null;
		value.prepare();
		return value;
	}

	/**
	 * Returns null for a null object. Otherwise toString converts the object by casting it to the
	 * Java class that matches valueType.
	 */
	public static EMParameterValue fromObject(CoreStrings coreStrings, int valueType,
		Object o, String description)
	{
		if (o == null) return null;
		EMParameterValue value = new EMParameterValue(coreStrings);
		value.valueType = valueType;
		value.value1 = toString(o, valueType);
		value.description1 = description;
		value.prepare();
		return value;
	}

	/**
	 * Either object may be null, which gives an open bound. If both are null the method returns
	 * null.
	 */
	public static EMParameterValue fromObjects(CoreStrings coreStrings, int valueType, Object o1,
		boolean includeLowerBound_, String description1, Object o2,
		boolean includeUpperBound_, String description2)
	{
		if (o1 == null && o2 == null) return null;
		EMParameterValue value = new EMParameterValue(coreStrings);
		value.valueType = valueType;
		value.isRange = true;
		value.value1 = toString(o1, value.valueType);
		value.includeLowerBound = includeLowerBound_;
		value.description1 = description1;
		value.value2 = toString(o2, value.valueType);
		value.includeUpperBound = includeUpperBound_;
		value.description2 = description2;
		value.prepare();
		return value;
	}

	public static EMParameterValue makeOmittedValue(CoreStrings coreStrings, int valueType)
	{
		EMParameterValue value = new EMParameterValue(coreStrings);
		value.valueType = valueType;
		value.isOmitted = true;
		value.prepare();
		return value;
	}

	/**
	 * The Number, Boolean and Date casts mean an object of another class throws
	 * ClassCastException. An unknown type gives null.
	 */
	private static String toString(Object o, int valueType)
	{
		if (o == null) return null;
		switch (valueType)
		{
			case EMPromptInfo.NUMBER:
			case EMPromptInfo.CURRENCY:
				return ((Number) o).toString();
			case EMPromptInfo.BOOLEAN:
				return booleanToString((Boolean) o);
			case EMPromptInfo.DATE:
				return dateToString((Date) o);
			case EMPromptInfo.STRING:
				return (String) o;
			case EMPromptInfo.DATETIME:
				return dateTimeToString((Date) o);
			case EMPromptInfo.TIME:
				return timeToString((Date) o);
			default:
				return null;
		}
	}

	private static String booleanToString(Boolean b)
	{
		return b.booleanValue() ? "True" : "False";
	}

	private static String dateToString(Date d)
	{
		Calendar c = new GregorianCalendar(Locale.CANADA);
		c.setTime(d);
		// Calendar months count from 0, hence the +1. Parts are not padded, so 5 March 2024 gives
		// Date(2024,3,5).
		return "Date(" + c.get(Calendar.YEAR) + "," + (c.get(Calendar.MONTH) + 1) +
			 "," + c.get(Calendar.DAY_OF_MONTH) + ")";
	}

	private static String timeToString(Date d)
	{
		Calendar c = new GregorianCalendar(Locale.CANADA);
		c.setTime(d);
		return "Time(" + c.get(Calendar.HOUR_OF_DAY) + "," + c.get(Calendar.MINUTE) +
				"," + c.get(Calendar.SECOND) + ")";
	}

	private static String dateTimeToString(Date d)
	{
		Calendar c = new GregorianCalendar(Locale.CANADA);
		c.setTime(d);
		return "DateTime(" + c.get(Calendar.YEAR) + "," + (c.get(Calendar.MONTH) + 1) +
				"," + c.get(Calendar.DAY_OF_MONTH) + "," + c.get(Calendar.HOUR_OF_DAY) +
				"," + c.get(Calendar.MINUTE) + "," + c.get(Calendar.SECOND) + ")";
	}

	public String getValue1()
	{
		return value1;
	}

	public String getValue2()
	{
		return value2;
	}

	/**
	 * Returns a new prepared single value holding value1 and description1, with the same type,
	 * omitted flag and descriptionsOnly setting.
	 */
	public EMParameterValue getLowerBound()
	{
		EMParameterValue lowerBound = new EMParameterValue(coreStrings);
		lowerBound.valueType = valueType;
		lowerBound.descriptionsOnly = descriptionsOnly;
		lowerBound.isOmitted = isOmitted;
		lowerBound.value1 = value1;
		lowerBound.description1 = description1;
		lowerBound.prepare();
		return lowerBound;
	}

	public EMParameterValue getUpperBound()
	{
		EMParameterValue upperBound = new EMParameterValue(coreStrings);
		upperBound.valueType = valueType;
		upperBound.descriptionsOnly = descriptionsOnly;
		upperBound.isOmitted = isOmitted;
		// A single value serves as both its own lower and its own upper bound.
		if (isRange)
		{
			upperBound.value1 = value2;
			upperBound.description1 = description2;
		}
		else
		{
			upperBound.value1 = value1;
			upperBound.description1 = description1;
		}
		upperBound.prepare();
		return upperBound;
	}

	public boolean isNullValue()
	{
		// An omitted value is not a null value, even though both of its raw values are null.
		return value1 == null && value2 == null && !isOmitted;
	}

	public boolean isRangeValue()
	{
		return isRange;
	}

	public boolean isOmittedValue()
	{
		return isOmitted;
	}

	public String getInputForm1()
	{
		return inputForm1;
	}

	public String getInputForm2()
	{
		return inputForm2;
	}

	public String getOutputForm1()
	{
		return outputForm1;
	}

	public String getOutputForm2()
	{
		return outputForm2;
	}

	public String getOutputForm()
	{
		return outputForm;
	}

	public String getNetworkForm1()
	{
		return networkForm1;
	}

	public String getNetworkForm2()
	{
		return networkForm2;
	}

	public String getNetworkForm()
	{
		return networkForm;
	}

	public boolean rangeIncludesLowerBound()
	{
		return includeLowerBound;
	}

	public boolean rangeIncludesUpperBound()
	{
		return includeUpperBound;
	}

	public boolean rangeHasLowerBound()
	{
		// An omitted value counts as bounded on both sides.
		return isOmitted || value1 != null;
	}

	public boolean rangeHasUpperBound()
	{
		// For a single value, the upper bound is value1 itself.
		return isOmitted || (isRange ? value2 : value1) != null;
	}

	public int getValueType()
	{
		return valueType;
	}

	public void setValueType(int valueType_)
	{
		// Does not re-run prepare, so call prepare afterwards for the derived forms to follow the
		// new type.
		valueType = valueType_;
	}

	public boolean showDescriptionsOnly()
	{
		return descriptionsOnly;
	}

	public void showDescriptionsOnly(boolean descriptionsOnly_)
	{
		descriptionsOnly = descriptionsOnly_;
	}

	/**
	 * Turns input text into raw form. A boolean becomes True only when it matches
	 * coreStrings.trueValue, ignoring case; any other text is False. Dates and times are split and
	 * padded, and other types pass through. Returns null when the text is null, is empty for a
	 * non-string, or has the wrong number of date or time parts.
	 */
	private static String parseInputForm(CoreStrings coreStrings_, String inputForm_,
		int valueType_)
	{
		// an empty input is only a value for strings
		if (inputForm_ == null ||
			(inputForm_.length() == 0 && valueType_ != EMPromptInfo.STRING))
		{
			return null;
		}
		switch (valueType_)
		{
			case EMPromptInfo.BOOLEAN:
				return inputForm_.equalsIgnoreCase(coreStrings_.trueValue) ? "True" : "False";
			case EMPromptInfo.DATE:
			{
				String [] components = parseInputDateTime(inputForm_, true);
				// A six-part entry is rejected here for DATE, while DATETIME below needs exactly
				// six parts.
				if (components == null || components.length != 3) return null;
				return "Date(" + components[0] + "," + components[1] + "," +
						components[2] + ")";
			}
			case EMPromptInfo.TIME:
			{
				String [] components = parseInputDateTime(inputForm_, false);
				if (components == null || components.length != 3) return null;
				return "Time(" + components[0] + "," + components[1] + "," +
						components[2] + ")";
			}
			case EMPromptInfo.DATETIME:
			{
				String [] components = parseInputDateTime(inputForm_, true);
				if (components == null || components.length != 6) return null;
				return "DateTime(" + components[0] + "," + components[1] + "," +
						components[2] + "," + components[3] + "," + components[4] +
						"," + components[5] + ")";
			}
			default:
				return inputForm_;
		}
	}

	/**
	 * Splits on spaces, hyphens and colons and accepts only 3 or 6 parts, padding each one. E.g.
	 * 2024-3-5 9:5:0 gives 2024, 03, 05, 09, 05, 00.
	 */
	public static String [] parseInputDateTime(String inputForm, boolean yearExpected)
	{
		StringTokenizer tokenizer = new StringTokenizer(inputForm, " -:");
		int nTokens = tokenizer.countTokens();
		if (nTokens != 3 && nTokens != 6) return null;
		String [] components = new String [nTokens];
		for (int i = 0; i < nTokens; ++i)
			components[i] = tokenizer.nextToken();
		return canonicalizeDateTimeComponents(components, yearExpected);
	}

	/**
	 * Reads one network value after skipping leading commas. no_value marks the value omitted,
	 * null leaves both values null, [ or ( starts a range, a quote starts an escaped string, and
	 * anything else is read up to the next top-level comma. The checks for single delimiter
	 * characters only match if the tokenizer returns delimiters as tokens. Returns false only when
	 * input runs out before a value.
	 */
	private boolean parseNetworkForm(StringTokenizer tokenizer)
		throws ParseException
	{
		String networkDelimiters = ",()[]-\"", token;
		do
		{
			if (!tokenizer.hasMoreTokens()) return false;
			// nextToken with a delimiter set also makes that set the tokenizer's set for later
			// calls, so every read here passes the set it needs.
			token = tokenizer.nextToken(networkDelimiters);
		}
		while (token.equals(","));
		if (token.equalsIgnoreCase("no_value"))
			isOmitted = true;
		else if (token.equalsIgnoreCase("null"));
		else if (token.equals("[") || token.equals("("))
		{
			isRange = true;
			if (token.equals("(")) includeLowerBound = false;
			parseNetworkRange(tokenizer);
		}
		else if (token.equals("\""))
			value1 = getQuotedString(tokenizer);
		else value1 = getUnquotedString(token, tokenizer, ",", null);
		return true;
	}

	/**
	 * Parses the rest of a range after its opening bracket: an optional lower bound, a required -,
	 * an optional upper bound, then ] or ). E.g. ("1"-"5"] gives 1 and 5 with the upper bound
	 * inclusive, and [-5) gives only an exclusive upper bound 5. A missing -, a missing closing
	 * bracket or two empty bounds throw ParseException.
	 */
	private void parseNetworkRange(StringTokenizer tokenizer) throws ParseException
	{
		String networkDelimiters = ",()[]-\"", token;
		if (!tokenizer.hasMoreTokens())
			throw new ParseException("Bad range value.", 0);
		token = tokenizer.nextToken(networkDelimiters);
		if (!token.equals("-"))
		{
			if (token.equals("\""))
			{
				value1 = getQuotedString(tokenizer);
				if (tokenizer.hasMoreTokens())
					token = tokenizer.nextToken(networkDelimiters);
			}
			else
			{
				value1 = getUnquotedString(token, tokenizer, "-", null);
				// getUnquotedString has already consumed the - that ended the lower bound, so it
				// is restored here for the check below. If the input ended instead, the
				// hasMoreTokens test still fails.
				token = "-";
			}
		}
		if (!token.equals("-") || !tokenizer.hasMoreTokens())
			throw new ParseException("Bad range value.", 0);
		token = tokenizer.nextToken(networkDelimiters);
		if (!token.equals("]") && !token.equals(")"))
		{
			if (token.equals("\""))
			{
				value2 = getQuotedString(tokenizer);
				if (tokenizer.hasMoreTokens())
					token = tokenizer.nextToken(networkDelimiters);
			}
			else
			{
				// Captures which closing bracket ended the unquoted upper bound, since
				// getUnquotedString consumes it.
				StringBuffer terminator = new StringBuffer();
				value2 = getUnquotedString(token, tokenizer, "])", terminator);
				token = terminator.toString();
			}
		}
		if (!token.equals("]") && !token.equals(")"))
			throw new ParseException("Bad range value.", 0);
		if (token.equals(")"))
			includeUpperBound = false;
		if (value1 == null && value2 == null)
			throw new ParseException("Bad range value.", 0);
	}

	/**
	 * Reads up to the closing quote, with a backslash escaping the next token. Switching the
	 * delimiters to quote and backslash keeps commas, brackets and hyphens inside the quotes as
	 * text. E.g. after the opening quote, a\"b" yields a"b. If no closing quote is found, the
	 * method returns what it has read so far.
	 */
	private String getQuotedString(StringTokenizer tokenizer)
	{
		String quoteBackslash = "\"\\";
		StringBuffer value = new StringBuffer();
		while (tokenizer.hasMoreTokens())
		{
			String token = tokenizer.nextToken(quoteBackslash);
			if (token.equals("\"")) break;
			if (token.equals("\\") && tokenizer.hasMoreTokens())
				value.append(tokenizer.nextToken(quoteBackslash));
			else value.append(token);
		}
		return value.toString();
	}

	/**
	 * Joins tokens, delimiters included, starting from the given token until a terminator appears
	 * outside parentheses. The terminator is consumed but not appended, and it is copied into
	 * terminator when one is passed. Nesting lets function-style values pass whole: in
	 * Date(2024,3,5) followed by a comma, the read stops after the ) and not at the inner commas.
	 */
	private String getUnquotedString(String token, StringTokenizer tokenizer,
		String terminators, StringBuffer terminator)
	{
		String networkDelimiters = ",()[]-\"";
		StringBuffer value = new StringBuffer();
		int nestingLevel = 0;
		for (;;)
		{
			value.append(token);
			if (token.equals("("))
				++nestingLevel;
			else if (nestingLevel > 0 && token.equals(")"))
				--nestingLevel;
			if (!tokenizer.hasMoreTokens()) break;
			token = tokenizer.nextToken(networkDelimiters);
			if (nestingLevel == 0 && terminators.indexOf(token, 0) >= 0)
			{
				if (terminator != null)
					terminator.append(token);
				break;
			}
		}
		return value.toString();
	}

	/**
	 * Splits a raw value on spaces, parentheses and commas, requiring a function name plus 3 or 6
	 * parts. Date and DateTime pad the first part to four digits, while Time pads every part to
	 * two. E.g. Time(9,5,0) gives 09, 05, 00.
	 */
	private static String [] parseNetworkDateTime(String dateTime) throws ParseException
	{
		StringTokenizer tokenizer = new StringTokenizer(dateTime, " (,)");
		int nTokens = tokenizer.countTokens();
		if (nTokens != 4 && nTokens != 7)
			throw new ParseException("Bad date, time, or date-time value.", 0);
		String functionName = tokenizer.nextToken();
		--nTokens;
		boolean yearExpected = false;
		if (functionName.equalsIgnoreCase("Date") ||
			functionName.equalsIgnoreCase("DateTime"))
		{
			yearExpected = true;
		}
		else if (!functionName.equalsIgnoreCase("Time"))
			throw new ParseException("Bad date, time, or date-time value.", 0);
		String [] components = new String [nTokens];
		for (int i = 0; i < nTokens; ++i)
			components[i] = tokenizer.nextToken();
		return canonicalizeDateTimeComponents(components, yearExpected);
	}

	/**
	 * Reads fields in a fixed order: null flag, range flag, value1, description1, value2,
	 * description2, then one range byte. An IOException returns false without registering the
	 * value. Neither init method calls prepare.
	 */
	@Override
	public boolean init(TSLVRecord record, ServerMessage message)
	{
		message.updatePEVersionN(2048);
		try
		{
			coreStrings = message.getCoreStrings();
			boolean isNull = record.readBoolean();
			isRange = record.readBoolean();
			value1 = record.readUTF8String();
			description1 = record.readUTF8String();
			value2 = record.readUTF8String();
			description2 = record.readUTF8String();
			// E.g. rangeInfo 6 (bits 2 and 4) gives an inclusive lower bound, an exclusive upper
			// bound and no upper value, so value2 is cleared below.
			int rangeInfo = record.readUnsignedByte();
			boolean hasUpperBound = true, hasLowerBound = true;
			if (isRange)
			{
				// bits: 1 include upper, 2 include lower, 4 no upper, 8 no lower
				includeUpperBound = (rangeInfo & 1) != 0;
				includeLowerBound = (rangeInfo & 2) != 0;
				hasUpperBound = (rangeInfo & 4) == 0;
				hasLowerBound = (rangeInfo & 8) == 0;
			}
			else includeUpperBound = includeLowerBound = true;
			// The null flag overrides any strings that were read, and a non-range always drops
			// value2.
			if (isNull)
				value1 = description1 = value2 = description2 = null;
			else if (isRange)
			{
				if (!hasLowerBound)
					value1 = description1 = null;
				if (!hasUpperBound)
					value2 = description2 = null;
			}
			else value2 = description2 = null;
		}
		catch (IOException e)
		{
			return false;
		}
		// Finishes through the overload below, which normalises the fields and registers the
		// value.
		return init(message);
	}

	/**
	 * Normalises the raw fields and adds this value to the message's current prompt info. Always
	 * returns true.
	 */
	@Override
	public boolean init(ServerMessage message)
	{
		if (description1 != null && description1.length() == 0)
			description1 = null;
		if (description2 != null && description2.length() == 0)
			description2 = null;
		// An open side of a range cannot be inclusive, so its include flag is cleared.
		if (isRange)
		{
			if (value1 == null)
				includeLowerBound = false;
			if (value2 == null)
				includeUpperBound = false;
		}
		message.getCurPromptInfo().addParameterValue(this);
		return true;
	}

	/**
	 * Drops range bounds at or beyond the fixed extremes checked below, testing the padded input
	 * forms. With limitingStringLength the bounds are read as string lengths instead. Returns null
	 * if no bound remains, otherwise this value, prepared again if a bound was dropped. E.g. a
	 * length range 0 to 65535 loses both bounds (0 is below 1, 65535 is above 65000) and returns
	 * null.
	 */
	public EMParameterValue prepareRangeLimits(boolean limitingStringLength)
	{
		// Brings inputForm1 and inputForm2 up to date with the raw values before they are checked.
		prepare();
		boolean changed = false;
		if (value1 != null)
		{
			boolean hasLowerBound = true;
			if (limitingStringLength)
			{
				if (checkMinimumStringLength(inputForm1) == null)
					hasLowerBound = false;
			}
			else if (checkMinimumRangeValue(inputForm1, valueType) == null)
				hasLowerBound = false;
			if (!hasLowerBound)
			{
				value1 = description1 = null;
				includeLowerBound = false;
				changed = true;
			}
		}
		if (value2 != null)
		{
			boolean hasUpperBound = true;
			if (limitingStringLength)
			{
				if (checkMaximumStringLength(inputForm2) == null)
					hasUpperBound = false;
			}
			else if (checkMaximumRangeValue(inputForm2, valueType) == null)
				hasUpperBound = false;
			if (!hasUpperBound)
			{
				value2 = description2 = null;
				includeUpperBound = false;
				changed = true;
			}
		}
		if (value1 == null && value2 == null) return null;
		if (changed) prepare();
		return this;
	}

	/**
	 * Returns its argument when it is a String or Number of at least 1, otherwise null. E.g. "0"
	 * or "x" gives null, while "3" gives "3".
	 */
	public static Object checkMinimumStringLength(Object minLength)
	{
		if (minLength == null) return null;
		int minimum;
		if (minLength instanceof String)
		{
			try
			{
				minimum = Integer.parseInt((String) minLength);
			}
			catch (NumberFormatException e)
			{
				return null;
			}
		}
		else minimum = ((Number) minLength).intValue();
		if (minimum < 1) return null;
		return minLength;
	}

	/**
	 * Returns its argument unless it is null, unparsable or above 65000; there is no lower check.
	 */
	public static Object checkMaximumStringLength(Object maxLength)
	{
		if (maxLength == null) return null;
		int maximum;
		if (maxLength instanceof String)
		{
			try
			{
				maximum = Integer.parseInt((String) maxLength);
			}
			catch (NumberFormatException e)
			{
				return null;
			}
		}
		else maximum = ((Number) maxLength).intValue();
		if (maximum > 65000) return null;
		return maxLength;
	}

	/**
	 * Returns its argument, or null when it is empty or at or below a fixed floor for its type.
	 * Dates and times are compared as zero-padded text, where text order matches time order, so
	 * 1760-01-01 gives null and 1999-12-31 is kept. Types without a case, such as STRING and
	 * BOOLEAN, pass unchanged.
	 */
	public static Object checkMinimumRangeValue(Object minValue, int valueType)
	{
		if (minValue == null ||
			(minValue instanceof String && ((String) minValue).length() == 0))
		{
				return null;
		}
		switch (valueType)
		{
			case EMPromptInfo.NUMBER:
			case EMPromptInfo.CURRENCY:
			{
				double minimum;
				if (minValue instanceof String)
				{
					try
					{
						minimum = Double.parseDouble((String) minValue);
					}
					catch (NumberFormatException e)
					{
						return null;
					}
				}
				else minimum = ((Number) minValue).doubleValue();
				if (minimum <= -1.0E+35) return null;
				break;
			}
			case EMPromptInfo.DATE:
			{
				String minimum;
				if (minValue instanceof String)
					minimum = (String) minValue;
				else minimum = dateToInputForm((Date) minValue);
				if (minimum.compareTo("1760-01-01") <= 0) return null;
				break;
			}
			case EMPromptInfo.DATETIME:
			{
				String minimum;
				if (minValue instanceof String)
					minimum = (String) minValue;
				else minimum = dateTimeToInputForm((Date) minValue);
				if (minimum.compareTo("1760-01-01 00:00:00") <= 0) return null;
				break;
			}
			case EMPromptInfo.TIME:
			{
				String minimum;
				if (minValue instanceof String)
					minimum = (String) minValue;
				else minimum = timeToInputForm((Date) minValue);
				if (minimum.compareTo("00:00:00") <= 0) return null;
				break;
			}
		}
		return minValue;
	}

	/**
	 * Mirrors the minimum check: returns null when empty or at or above a fixed ceiling for its
	 * type. E.g. time 23:59:59 gives null, while 23:59:58 is kept.
	 */
	public static Object checkMaximumRangeValue(Object maxValue, int valueType)
	{
		if (maxValue == null ||
			(maxValue instanceof String && ((String) maxValue).length() == 0))
		{
			return null;
		}
		switch (valueType)
		{
			case EMPromptInfo.NUMBER:
			case EMPromptInfo.CURRENCY:
			{
				double maximum;
				if (maxValue instanceof String)
				{
					try
					{
						maximum = Double.parseDouble((String) maxValue);
					}
					catch (NumberFormatException e)
					{
						return null;
					}
				}
				else maximum = ((Number) maxValue).doubleValue();
				if (maximum >= 1.0E+35) return null;
				break;
			}
			case EMPromptInfo.DATE:
			{
				String maximum;
				if (maxValue instanceof String)
					maximum = (String) maxValue;
				else maximum = dateToInputForm((Date) maxValue);
				if (maximum.compareTo("9999-01-01") >= 0) return null;
				break;
			}
			case EMPromptInfo.DATETIME:
			{
				String maximum;
				if (maxValue instanceof String)
					maximum = (String) maxValue;
				else maximum = dateTimeToInputForm((Date) maxValue);
				if (maximum.compareTo("9999-01-01 00:00:00") >= 0) return null;
				break;
			}
			case EMPromptInfo.TIME:
			{
				String maximum;
				if (maxValue instanceof String)
					maximum = (String) maxValue;
				else maximum = timeToInputForm((Date) maxValue);
				if (maximum.compareTo("23:59:59") >= 0) return null;
				break;
			}
		}
		return maxValue;
	}

	/**
	 * Rebuilds every derived form from the raw fields. Order matters: output forms are built from
	 * input forms, and the range output and network forms read outputForm1/2 and networkForm1/2,
	 * so each must be set before it is used. For a non-range value the ...2 forms are left as they
	 * were.
	 */
	public void prepare()
	{
		// A description without its value is dropped, so it never shows alone.
		if (value1 == null) description1 = null;
		if (value2 == null) description2 = null;
		inputForm1 = makeInputForm(value1);
		if (isRange)
			inputForm2 = makeInputForm(value2);
		outputForm1 = makeOutputForm(inputForm1, description1);
		if (isRange)
		{
			outputForm2 = makeOutputForm(inputForm2, description2);
			outputForm = makeRangeOutputForm();
		}
		else outputForm = outputForm1;
		networkForm1 = makeNetworkForm(value1, inputForm1);
		if (isRange)
		{
			networkForm2 = makeNetworkForm(value2, inputForm2);
			networkForm = makeRangeNetworkForm();
		}
		else networkForm = networkForm1;
	}

	/**
	 * Converts a raw value to editable text. Booleans accept True in any case, or 1. Dates and
	 * times lose their function name and are padded, so DateTime(2024,3,5,9,5,0) gives 2024-03-05
	 * 09:05:00. Numbers lose trailing zeros. A raw value that does not parse, or has the wrong
	 * part count, gives empty text.
	 */
	private String makeInputForm(String value)
	{
		if (value == null) return "";
		try
		{
			String [] components;
			switch (valueType)
			{
				case EMPromptInfo.BOOLEAN:
					return value.equalsIgnoreCase("True") || value.equalsIgnoreCase("1") ?
							coreStrings.trueValue : coreStrings.falseValue;
				case EMPromptInfo.DATE:
					components = parseNetworkDateTime(value);
					return components.length == 3 ? components[0] + "-" + components[1] +
							"-" + components[2] : "";
				case EMPromptInfo.TIME:
					components = parseNetworkDateTime(value);
					return components.length == 3 ? components[0] + ":" + components[1] +
							":" + components[2] : "";
				case EMPromptInfo.DATETIME:
					components = parseNetworkDateTime(value);
					return components.length == 6 ? components[0] + "-" + components[1] +
							"-" + components[2] + " " + components[3] + ":" +
							components[4] + ":" + components[5] : "";
				case EMPromptInfo.NUMBER:
					return trimNumber(value);
				default:
					return value;
			}
		}
		catch (ParseException e)
		{
			return "";
		}
	}

	/**
	 * Builds a zero-padded year-month-day in the same shape as input forms, so the range checks
	 * can compare the two as text.
	 */
	private static String dateToInputForm(Date d)
	{
		Calendar c = new GregorianCalendar(Locale.CANADA);
		c.setTime(d);
		return leftPadString(Integer.toString(
				c.get(Calendar.YEAR)), "0000") + "-" +
				leftPadString(Integer.toString(
				c.get(Calendar.MONTH) + 1), "00") + "-" +
				leftPadString(Integer.toString(
				c.get(Calendar.DAY_OF_MONTH)), "00");
	}

	private static String timeToInputForm(Date d)
	{
		Calendar c = new GregorianCalendar(Locale.CANADA);
		c.setTime(d);
		return leftPadString(Integer.toString(
				c.get(Calendar.HOUR_OF_DAY)), "00") + ":" +
				leftPadString(Integer.toString(
				c.get(Calendar.MINUTE)), "00") + ":" +
				leftPadString(Integer.toString(
				c.get(Calendar.SECOND)), "00");
	}

	private static String dateTimeToInputForm(Date d)
	{
		Calendar c = new GregorianCalendar(Locale.CANADA);
		c.setTime(d);
		return leftPadString(Integer.toString(
				c.get(Calendar.YEAR)), "0000") + "-" +
				leftPadString(Integer.toString(
				c.get(Calendar.MONTH) + 1), "00") + "-" +
				leftPadString(Integer.toString(
				c.get(Calendar.DAY_OF_MONTH)), "00") + " " +
				leftPadString(Integer.toString(
				c.get(Calendar.HOUR_OF_DAY)), "00") + ":" +
				leftPadString(Integer.toString(
				c.get(Calendar.MINUTE)), "00") + ":" +
				leftPadString(Integer.toString(
				c.get(Calendar.SECOND)), "00");
	}

	/**
	 * Omitted values show as .... Otherwise the text is the description alone when
	 * descriptionsOnly is set and one exists, else the input form plus " - " and any description,
	 * e.g. 5 - Five.
	 */
	private String makeOutputForm(String inputForm, String description)
	{
		if (isOmitted) return "...";
		StringBuffer outputString = new StringBuffer();
		if (descriptionsOnly && description != null)
			outputString.append(description);
		else
		{
			outputString.append(inputForm);
			if (description != null)
				outputString.append(" - ").append(description);
		}
		return outputString.toString();
	}

	/**
	 * An open side always gets a round bracket, as in the network form. E.g. strings a b and c,
	 * both inclusive, give ["a b" - c].
	 */
	private String makeRangeOutputForm()
	{
		if (isOmitted) return "...";
		StringBuffer outputString = new StringBuffer();
		outputString.append(value1 != null && includeLowerBound ? '[' : '(');
		if (value1 != null)
		{
			boolean outputForm1NeedsQuoting = outputFormNeedsQuoting(outputForm1, description1 != null);
			if (outputForm1NeedsQuoting) outputString.append('"');
			outputString.append(outputForm1);
			if (outputForm1NeedsQuoting) outputString.append('"');
		}
		outputString.append(" - ");
		if (value2 != null)
		{
			boolean outputForm2NeedsQuoting = outputFormNeedsQuoting(outputForm2, description2 != null);
			if (outputForm2NeedsQuoting) outputString.append('"');
			outputString.append(outputForm2);
			if (outputForm2NeedsQuoting) outputString.append('"');
		}
		outputString.append(value2 != null && includeUpperBound ? ']' : ')');
		return outputString.toString();
	}

	/**
	 * Only strings or bounds with a description are quoted, and only when they contain a space.
	 * This keeps a " - " inside them apart from the range separator.
	 */
	private boolean outputFormNeedsQuoting(String outputForm_, boolean hasDescription)
	{
		if (valueType == EMPromptInfo.STRING || hasDescription)
			return outputForm_.indexOf(' ') >= 0;
		return false;
	}

	/**
	 * Typed values are sent as their input form turned back into canonical raw form and quoted.
	 * E.g. Date(2024,3,5) becomes "Date(2024,03,05)", and a boolean 1 becomes "True". Other types
	 * go through quoteValue.
	 */
	private String makeNetworkForm(String value, String inputForm)
	{
		if (isOmitted) return "no_value";
		if (value == null) return "null";
		switch (valueType)
		{
			case EMPromptInfo.BOOLEAN:
			case EMPromptInfo.DATE:
			case EMPromptInfo.TIME:
			case EMPromptInfo.DATETIME:
			case EMPromptInfo.NUMBER:
			case EMPromptInfo.CURRENCY:
				return "\"" + parseInputForm(coreStrings, inputForm, valueType) + "\"";
			default:
				return quoteValue(inputForm);
		}
	}

	/**
	 * Joins the bound network forms with - inside brackets. E.g. an inclusive lower "1" and no
	 * upper bound give ["1"-), which parseNetworkRange reads back to the same bounds.
	 */
	private String makeRangeNetworkForm()
	{
		if (isOmitted) return "no_value";
		if (value1 == null && value2 == null) return "null";
		StringBuffer networkString = new StringBuffer();
		networkString.append(value1 != null && includeLowerBound ? '[' : '(');
		if (value1 != null)
			networkString.append(networkForm1);
		networkString.append('-');
		if (value2 != null)
			networkString.append(networkForm2);
		networkString.append(value2 != null && includeUpperBound ? ']' : ')');
		return networkString.toString();
	}

	/**
	 * Strips trailing zeros after the decimal point, and the point itself when nothing remains
	 * after it. E.g. 1.500 gives 1.5 and 2.000 gives 2; values without a point are returned
	 * unchanged.
	 */
	private static String trimNumber(String value)
	{
		if (value.indexOf('.') == -1) return value;
		for (int i = value.length() - 1; i >= 0; --i)
		{
			if (value.charAt(i) == '.') return value.substring(0, i);
			if (value.charAt(i) != '0') return value.substring(0, i + 1);
		}
		return value;
	}

	/**
	 * Pads the first part to four digits when yearExpected, and every other part to two. The array
	 * passed in is changed in place and returned.
	 */
	public static String[] canonicalizeDateTimeComponents(String[] components, boolean yearExpected)
	{
		for (int i = 0; i < components.length; ++i)
		{
			String digits = components[i], padding = "00";
			if (yearExpected)
			{
				padding = "0000";
				yearExpected = false;
			}
			components[i] = leftPadString(digits, padding);
		}
		return components;
	}

	/**
	 * Left-pads s from padding without ever truncating. E.g. 7 with 00 gives 07, while 2024 with
	 * 00 stays 2024.
	 */
	private static String leftPadString(String s, String padding)
	{
		if (s.length() >= padding.length()) return s;
		return (padding + s).substring(s.length());
	}

	/**
	 * Wraps value in double quotes and puts a backslash before each quote or backslash, so
	 * getQuotedString reads it back. E.g. a"b becomes "a\"b".
	 */
	private String quoteValue(String value)
	{
		StringBuffer quotedValue = new StringBuffer();
		quotedValue.append('"');
		StringTokenizer tokenizer = new StringTokenizer(value, "\"\\", true);
		while (tokenizer.hasMoreTokens())
		{
			String token = tokenizer.nextToken();
			if (token.equals("\"") || token.equals("\\"))
				quotedValue.append('\\');
			quotedValue.append(token);
		}
		quotedValue.append('"');
		return quotedValue.toString();
	}

	/**
	 * Returns the display form, which stays empty until prepare has run.
	 */
	@Override
	public String toString()
	{
		return outputForm;
	}
}
