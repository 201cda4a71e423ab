/*
 * Implements the ToText and CStr formula functions, which turn a string, boolean, number,
 * currency, date, time or date-time argument into a string value. The signature table yields one
 * ToText and one CStr function per row, and the singleton factory hands them out by index. Each
 * evaluation takes default field properties for the argument's value type from a per-thread cache.
 * Number and currency arguments can then have their properties overridden by the extra arguments.
 * The result comes from FormattedFieldValue.format, from FormatStringParser, or from both in
 * sequence when a numeric format string is given.
 */
package com.dranetor.reports.reportdefinition.formulafunctions.string;

import com.dranetor.reports.common.asserts.CrystalAssert;
import com.dranetor.reports.common.enums.RoundingType;
import com.dranetor.reports.common.value.CurrencyValue;
import com.dranetor.reports.common.value.DateTimeValue;
import com.dranetor.reports.common.value.DateValue;
import com.dranetor.reports.common.value.FormulaValue;
import com.dranetor.reports.common.value.FormulaValueType;
import com.dranetor.reports.common.value.NumberValue;
import com.dranetor.reports.common.value.StringValue;
import com.dranetor.reports.common.value.TimeValue;
import com.dranetor.reports.common.value.ValueType;
import com.dranetor.reports.formulas.FormatStringParser;
import com.dranetor.reports.formulas.FormulaEnvironment;
import com.dranetor.reports.formulas.FormulaFunctionArgumentDefinition;
import com.dranetor.reports.formulas.FormulaFunctionArgumentException;
import com.dranetor.reports.formulas.FormulaFunctionBase;
import com.dranetor.reports.formulas.FormulaFunctionCallException;
import com.dranetor.reports.formulas.FormulaFunctionDefinition;
import com.dranetor.reports.formulas.FormulaResources;
import com.dranetor.reports.formulas.FormulaValueReference;
import com.dranetor.reports.formulas.functions.CommonArguments;
import com.dranetor.reports.formulas.functions.FormulaFunctionFactory;
import com.dranetor.reports.reportdefinition.FieldProperties;
import com.dranetor.reports.reportdefinition.FormattedFieldValue;
import com.dranetor.reports.reportdefinition.NumericFieldProperties;
import com.dranetor.reports.reportdefinition.SystemFieldProperties;
import com.ibm.icu.text.DateFormatSymbols;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ToTextFunctionFactory implements FormulaFunctionFactory
{
	/**
	 * Created eagerly when the class loads, so getInstance needs no synchronization.
	 */
	private static ToTextFunctionFactory instance = new ToTextFunctionFactory();

	/**
	 * Each thread gets its own TextPropertiesCache on its first get, so the HashMap inside it is
	 * never touched by two threads and needs no locking.
	 */
	private static ThreadLocal threadLocalCache =
		new ThreadLocal()
		{
			@Override
			public Object initialValue()
			{
				return new ToTextFunctionFactory.TextPropertiesCache();
			}
		};

	/**
	 * private constructor to require use of getInstance()
	 */
	private ToTextFunctionFactory()
	{
	}

	/**
	 * Each row is one overload signature, and its position fixes the function index. The static
	 * block adds a ToText function for all 28 rows, then a CStr function for the same rows. The
	 * number overloads and the currency overloads are kept in parallel so evaluate can treat them
	 * alike.
	 */
	private static final FormulaFunctionArgumentDefinition[][] functionArguments = {

			// ToText(String)
			{CommonArguments.strX},

			// ToText(Boolean)
			{CommonArguments.boolX},

			// ToText(Number)
			{CommonArguments.numX},

			// ToText(Number, DecimalPlaces)
			{CommonArguments.numX, CommonArguments.numY},

			// ToText(Number, DecimalPlaces, ThousandsSeparator)
			{CommonArguments.numX, CommonArguments.numY, CommonArguments.strZ},

			// ToText(Number, DecimalPlaces, ThousandsSeparator, DecimalSeparator)
			{CommonArguments.numX, CommonArguments.numY, CommonArguments.strZ, CommonArguments.strW},

			// ToText(Currency)
			{CommonArguments.currX},

			// ToText(Currency, DecimalPlaces)
			{CommonArguments.currX, CommonArguments.numY},

			// ToText(Currency, DecimalPlaces, ThousandsSeparator)
			{CommonArguments.currX, CommonArguments.numY, CommonArguments.strZ},

			// ToText(Currency, DecimalPlaces, ThousandsSeparator, DecimalSeparator)
			{CommonArguments.currX, CommonArguments.numY, CommonArguments.strZ, CommonArguments.strW},

			// ToText(Number, FormatString)
			{CommonArguments.numX, CommonArguments.strY},

			// ToText(Number, FormatString, DecimalPlaces)
			{CommonArguments.numX, CommonArguments.strY, CommonArguments.numZ},

			// ToText(Number, FormatString, DecimalPlaces, ThousandsSeparator)
			{CommonArguments.numX, CommonArguments.strY, CommonArguments.numZ, CommonArguments.strW},

			// ToText(Number, FormatString, DecimalPlaces, ThousandsSeparator, DecimalSeparator)
            {
                CommonArguments.numX, CommonArguments.strY, CommonArguments.numZ, CommonArguments.strW,
                CommonArguments.strQ
            },

			// ToText(Currency, FormatString)
			{CommonArguments.currX, CommonArguments.strY},

			// ToText(Currency, FormatString, DecimalPlaces)
			{CommonArguments.currX, CommonArguments.strY, CommonArguments.numZ},

			// ToText(Currency, FormatString, DecimalPlaces, ThousandsSeparator)
			{CommonArguments.currX, CommonArguments.strY, CommonArguments.numZ, CommonArguments.strW},

			// ToText(Currency, FormatString, DecimalPlaces, ThousandsSeparator, DecimalSeparator)
            {
                CommonArguments.currX, CommonArguments.strY, CommonArguments.numZ, CommonArguments.strW,
                CommonArguments.strQ
            },

			// ToText(Date)
			{CommonArguments.dateX},

			// ToText(Date, FormatString)
			{CommonArguments.dateX, CommonArguments.strY},

			// ToText(Time)
			{CommonArguments.timeX},

			// ToText(Time, FormatString)
			{CommonArguments.timeX, CommonArguments.strY},

			// ToText(Time, FormatString, AmString)
			{CommonArguments.timeX, CommonArguments.strY, CommonArguments.strZ},

			// ToText(Time, FormatString, AmString, PmString)
			{CommonArguments.timeX, CommonArguments.strY, CommonArguments.strZ, CommonArguments.strW},

			// ToText(DateTime)
			{CommonArguments.dateTimeX},

			// ToText(DateTime, FormatString)
			{CommonArguments.dateTimeX, CommonArguments.strY},

			// ToText(DateTime, FormatString, AmString)
			{CommonArguments.dateTimeX, CommonArguments.strY, CommonArguments.strZ},

			// ToText(DateTime, FormatString, AmString, PmString)
			{
				CommonArguments.dateTimeX, CommonArguments.strY, CommonArguments.strZ, CommonArguments.strW
			}
		};

	/**
	 * ToText and CStr share this implementation and differ only in name, so a change here affects
	 * both.
	 */
	private static class TextFunction extends FormulaFunctionBase
	{

		/**
		 * Constructor must receive the name and argument types.
		 */
		public TextFunction(String name, String shortName,
			FormulaFunctionArgumentDefinition[] argTypes)
		{
			super(name, shortName, argTypes);
		}

		/**
		 * The date, time and date-time branches of evaluate turn a null first value with no format
		 * string into an empty string.
		 */
		public boolean allowNullArguments()
		{
			return true;
		}

		/**
		 * Always returns a string formula value type.
		 */
		public FormulaValueType validate(FormulaValueReference[] stackElements, FormulaEnvironment env)
			throws FormulaFunctionCallException
		{
			// The result type does not depend on the argument types, since every branch of
			// evaluate returns a string.
			return FormulaValueType.string;
		}

		public FormulaValue evaluate(FormulaValueReference[] stackElements, FormulaEnvironment env)
			throws FormulaFunctionCallException
		{
			TextPropertiesCache cache = (TextPropertiesCache)threadLocalCache.get();

			int nargs = stackElements.length;
			// Every row in the signature table has at least one argument, so stackElements[0]
			// exists.
			CrystalAssert.ASSERT(nargs >= 1);

			FormulaValueReference stackElementX = stackElements[0];

			// If the argument is a string then return it.
			if (stackElementX.getFormulaValueType() == FormulaValueType.string)
				return stackElementX.getFormulaValue();

			// The cached defaults were built with the JVM default locale, but formatting below
			// uses the formula client's locale from env.
			FieldProperties properties =
				cache.getProperties(stackElementX.getFormulaValueType().toValueType());

			Locale locale = env.getFormulaClient().getLocale();
			FormattedFieldValue fvb;

			// If the argument is a boolean then format it according to the default
			// properties for booleans.
			if (stackElementX.getFormulaValueType() == FormulaValueType.bool)
			{
				// Only the formatted text is used here; unlike the numeric path, no prefixes or
				// suffixes are attached.
				fvb =
					FormattedFieldValue.format(
						stackElementX.getFormulaValue(),
						stackElementX.getFormulaValueType().toValueType(),
						properties,
						locale,
						false);
				return StringValue.fromString(fvb.getText());
			}
			else if (stackElementX.getFormulaValueType().isNumeric())
			{
				// If the arg is numeric then there are various options:
				//  No further arguments
				//  A further argument giving the number of decimal places, optionally followed
				//                                 by the thousands separator and the decimal separator.
				//  A further argument giving a format string, optionally followed by the number
				//                                 of decimal places, the thousands separator and
				//                                 the decimal separator.
				//  Arguments may be omitted only from the end of the list.

				// No additional arguments: format with the default properties.
				if (nargs == 1)
				{
					fvb =
						FormattedFieldValue.format(
							stackElementX.getFormulaValue(),
							stackElementX.getFormulaValueType().toValueType(),
							properties,
							locale,
							false);
					// The formatter can put text around the digits, so all four affixes are joined
					// in order around the body text.
					return StringValue.fromString(
						fvb.getOuterPrefix() + fvb.getInnerPrefix() + fvb.getText() + fvb.getInnerSuffix() + fvb.getOuterSuffix());
				}

				// The second argument is either the number of decimal places or a format string.
				FormulaValue formulaValue = stackElements[1].getFormulaValue();

				// The plain separators go into the properties used for base formatting. The
				// r-prefixed ones are handed to FormatStringParser when a format string is
				// supplied.
				String thousandsSeparator;
				String decimalSeparator;
				int digitsAfterDecimalPoint;
				RoundingType rounding;
				String rthousandsSeparator;
				String rdecimalSeparator;
				String format = null;
				boolean userFormat = false;
				boolean isCurrency = false;
				// Currency is detected from the runtime value class, and this choice selects the
				// currency or number property group throughout.
				if (stackElementX.getFormulaValue() instanceof CurrencyValue)
					isCurrency = true;

				if (isCurrency)
				{
					thousandsSeparator = properties.getCurrencyProperties().getThousandsSeparator();
					decimalSeparator = properties.getCurrencyProperties().getDecimalSeparator();
					rounding = properties.getCurrencyProperties().getRoundingType();
					digitsAfterDecimalPoint = properties.getCurrencyProperties().getDecimalPlaces();
				}
				else
				{
					thousandsSeparator = properties.getNumberProperties().getThousandsSeparator();
					decimalSeparator = properties.getNumberProperties().getDecimalSeparator();
					rounding = properties.getNumberProperties().getRoundingType();
					digitsAfterDecimalPoint = properties.getNumberProperties().getDecimalPlaces();
				}
				// nargsUsed is the 1-based position of the next argument to consume. For example,
				// ToText(x, 2, ",") reads decimal places at stackElements[1] and the separator at
				// stackElements[2].
				int nargsUsed = 2;
				rthousandsSeparator = thousandsSeparator;
				rdecimalSeparator = decimalSeparator;

				// A string in second position selects the format-string overloads. Base formatting
				// then uses no thousands separator and "." so that applyNumberFormat receives
				// predictable text. The locale defaults stay in the r-prefixed copies for the
				// final pass.
				if (formulaValue.getFormulaValueType() == FormulaValueType.string)
				{
					format = ((StringValue)formulaValue).getString();
					userFormat = true;
					thousandsSeparator = ""; //$NON-NLS-1$
					decimalSeparator = "."; //$NON-NLS-1$
					nargsUsed++;
				}

				// With ToText(x, "fmt"), nargsUsed is 3 and nargs is 2, so the default decimal
				// places and rounding are kept. With ToText(x, "fmt", 3), stackElements[2]
				// supplies 3.
				if (nargsUsed <= nargs)
				{
					// The number of digits after the decimal point
					digitsAfterDecimalPoint =
						((NumberValue)stackElements[nargsUsed - 1].getFormulaValue()).getInt();
					// Negative counts are rejected. The error reports nargsUsed - 1, the
					// zero-based position of the offending argument.
					if (digitsAfterDecimalPoint < 0)
						throw new FormulaFunctionArgumentException(
							"JRC00002566", //$NON-NLS-1$
							"", //$NON-NLS-1$
							FormulaResources.getResources(),
							"InvalidNumberOfDecimalPlaces", //$NON-NLS-1$
							nargsUsed - 1);
					// An explicit decimal-place count replaces the default rounding with
					// toTenBillionth, so the displayed places come from digitsAfterDecimalPoint.
					rounding = RoundingType.toTenBillionth;
					nargsUsed = nargsUsed + 1;
				}
				if (nargsUsed <= nargs)
				{
					// If this argument is not a string, the default thousands separator from
					// properties is kept.
					formulaValue = stackElements[nargsUsed - 1].getFormulaValue();
					// The thousands separator
					if (formulaValue.getFormulaValueType() == FormulaValueType.string)
						rthousandsSeparator = ((StringValue)formulaValue).getString();
					// With a format string, base formatting keeps the empty separator, and the
					// separator is applied only by applyNumberFormat.
					if (!userFormat)
						thousandsSeparator = rthousandsSeparator;
					nargsUsed = nargsUsed + 1;
				}
				if (nargsUsed <= nargs)
				{
					formulaValue = stackElements[nargsUsed - 1].getFormulaValue();
					// The decimal separator
					if (formulaValue.getFormulaValueType() == FormulaValueType.string)
						rdecimalSeparator = ((StringValue)formulaValue).getString();
					// Same rule as for the thousands separator: only without a format string does
					// the override reach base formatting.
					if (!userFormat)
						decimalSeparator = rdecimalSeparator;
					nargsUsed = nargsUsed + 1;
				}

				// Combines the matching property group with the overridden separators, decimal
				// places and rounding.
				NumericFieldProperties nfp =
					new NumericFieldProperties(
						isCurrency
							? properties.getCurrencyProperties()
							: properties.getNumberProperties(),
						thousandsSeparator,
						decimalSeparator,
						digitsAfterDecimalPoint,
						rounding);

				// Only the group for this value's kind is replaced by nfp; all other property
				// groups are carried over from the cached defaults unchanged.
				properties =
					new FieldProperties(
						properties.getCommonProperties(),
						false,
						isCurrency ? properties.getNumberProperties() : nfp,
						isCurrency ? nfp : properties.getCurrencyProperties(),
						properties.getDateProperties(),
						properties.getTimeProperties(),
						properties.getBooleanProperties(),
						properties.getStringProperties(),
						properties.getDateTimeProperties());

				fvb =
					FormattedFieldValue.format(
						stackElementX.getFormulaValue(),
						stackElementX.getFormulaValueType().toValueType(),
						properties,
						locale,
						false);

				// fs holds only the body text, so prefixes and suffixes stay outside the custom
				// format.
				String fs = fvb.getText();
				if (userFormat)
				{
					// A null result means the format string was rejected. The error points at
					// argument index 1, where the format string sits.
					fs = FormatStringParser.applyNumberFormat(format, rthousandsSeparator, rdecimalSeparator, fs);
					if (fs == null)
						throw new FormulaFunctionArgumentException(
							"JRC00002567", //$NON-NLS-1$
							"", //$NON-NLS-1$
							FormulaResources.getResources(),
							"BadNumberFormatString", //$NON-NLS-1$
							1);
				}
				return StringValue.fromString(
					fvb.getOuterPrefix() + fvb.getInnerPrefix() + fs + fvb.getInnerSuffix() + fvb.getOuterSuffix());
			}
			else if (stackElementX.getFormulaValueType() == FormulaValueType.date)
			{
				// With a format string, an empty string leaves fs null and raises
				// BadDateFormatString, the same as a string the parser rejects.
				DateValue date = (DateValue)stackElementX.getFormulaValue();
				String fs = null;
				if (nargs >= 2)
				{
					String fstring = ((StringValue)stackElements[1].getFormulaValue()).getString();
					if (fstring.length() > 0)
					{
						fs = (new FormatStringParser()).formatDate(date, fstring);
					}
					if (fs == null)
						throw new FormulaFunctionArgumentException(
							"JRC00002568", //$NON-NLS-1$
							"", //$NON-NLS-1$
							FormulaResources.getResources(),
							"BadDateFormatString", //$NON-NLS-1$
							1);
				}
				else if (date != null)
				{
					// Without a format string, the value's own type and the cached date defaults
					// decide the output.
					fvb =
						FormattedFieldValue.format(
							date,
							date.getValueType(),
							properties,
							locale,
							false);
					fs = fvb.getText();
				}
				else
				{
					// A null date with no format string yields an empty string instead of an
					// error.
					fs = ""; //$NON-NLS-1$

				}
				return StringValue.fromString(fs);
			}
			else if (stackElementX.getFormulaValueType() == FormulaValueType.time)
			{
				TimeValue time = (TimeValue)stackElementX.getFormulaValue();
				String fs = null;
				if (nargs >= 2)
				{
					String fstring = ((StringValue)stackElements[1].getFormulaValue()).getString();

					// Default AM and PM markers come from ICU's symbols for the client locale.
					// They are indexed by Calendar.AM (0) and Calendar.PM (1), and the third and
					// fourth arguments override them.
					DateFormatSymbols symbols = new DateFormatSymbols(locale);
					String[] ampmStrings = symbols.getAmPmStrings();
					String amStr = ampmStrings[Calendar.AM];
					String pmStr = ampmStrings[Calendar.PM];
					
					if (nargs >= 3)
					{
						amStr = ((StringValue)stackElements[2].getFormulaValue()).getString();
					}
					if (nargs >= 4)
					{
						pmStr = ((StringValue)stackElements[3].getFormulaValue()).getString();
					}
					// An empty format string skips formatting, so fs stays null and the exception
					// below is raised.
					if (fstring.length() > 0)
					{
						fs = (new FormatStringParser()).formatTime(time, fstring, amStr, pmStr);
					}
					if (fs == null)
						throw new FormulaFunctionArgumentException(
							"JRC00002569", //$NON-NLS-1$
							"", //$NON-NLS-1$
							FormulaResources.getResources(),
							"BadTimeFormatString", //$NON-NLS-1$
							1);
				}
				else if (time != null)
				{
					// Uses the cached time defaults, with the time value's own type.
					fvb =
						FormattedFieldValue.format(
							time,
							time.getValueType(),
							properties,
							locale,
							false);
					fs = fvb.getText();
				}
				else
				{
					fs = ""; //$NON-NLS-1$

				}
				return StringValue.fromString(fs);
			}
			else if (stackElementX.getFormulaValueType() == FormulaValueType.dateTime)
			{
				DateTimeValue dateTime = (DateTimeValue)stackElementX.getFormulaValue();
				String fs = null;
				if (nargs >= 2)
				{
					// Follows the same rules as the time branch: locale AM/PM defaults, optional
					// overrides, and an error for an empty or rejected format string.
					String fstring = ((StringValue)stackElements[1].getFormulaValue()).getString();

					DateFormatSymbols symbols = new DateFormatSymbols(locale);
					String[] ampmStrings = symbols.getAmPmStrings();
					String amStr = ampmStrings[Calendar.AM];
					String pmStr = ampmStrings[Calendar.PM];
					
					if (nargs >= 3)
					{
						amStr = ((StringValue)stackElements[2].getFormulaValue()).getString();
					}
					if (nargs >= 4)
					{
						pmStr = ((StringValue)stackElements[3].getFormulaValue()).getString();
					}
					if (fstring.length() > 0)
					{
						fs = (new FormatStringParser()).formatDateTime(dateTime, fstring, amStr, pmStr);
					}
					if (fs == null)
						throw new FormulaFunctionArgumentException(
							"JRC00002570", //$NON-NLS-1$
							"", //$NON-NLS-1$
							FormulaResources.getResources(),
							"BadDateTimeFormatString", //$NON-NLS-1$
							1);
				}
				else if (dateTime != null)
				{
					// This default format uses the client locale, as the date and time branches do.
					fvb =
						FormattedFieldValue.format(
							dateTime,
							dateTime.getValueType(),
							properties,
							locale,
							false);
					// Only the formatted text is returned, without affixes.
					fs = fvb.getText();
				}
				else
				{
					fs = ""; //$NON-NLS-1$

				}
				return StringValue.fromString(fs);
			}
			else
			{
				// Every first-argument type in the signature table is handled above. Reaching here
				// trips the assertion and returns the value unformatted.
				CrystalAssert.ASSERT(false);
				return stackElementX.getFormulaValue();
			}
		}
	}

	/**
	 * Each thread owns one cache through threadLocalCache. It builds default properties for a
	 * value type on first request, and nothing removes entries afterwards.
	 */
	private static class TextPropertiesCache
	{
		// HashMap mapping from a ValueType to the FieldProperties for that value type.
		private Map<ValueType, FieldProperties> propertiesByType;

		TextPropertiesCache()
		{
			propertiesByType = new HashMap();
		}

		FieldProperties getProperties(ValueType valueType)
		{
			FieldProperties properties = propertiesByType.get(valueType);

			// A miss builds the defaults once for this thread, starting from an empty
			// FieldProperties and using the JVM default locale.
			if (properties == null)
			{
				properties =
					SystemFieldProperties.getDefaultProperties(
						Locale.getDefault(),
						valueType,
						new FieldProperties());
				propertiesByType.put(valueType, properties);
			}

			return properties;
		}
	}

    // One ToText and one CStr function per argument definition.
    private static List<TextFunction> functions = new ArrayList();
    /**
     * This block runs after functionArguments is initialized, since that field is declared
     * earlier. It fills indices 0 to 27 with ToText and 28 to 55 with CStr in table order.
     */
    static
    {
	     for (int f=0; f<functionArguments.length; f++) {
	        functions.add(new TextFunction("ToText", "totext", functionArguments[f]));
  }
	     for (int f=0; f<functionArguments.length; f++) {
	        functions.add(new TextFunction("CStr", "cstr", functionArguments[f]));
	     }   
    }



    /**
	 *Returns the singleton instance of ToTextFunctionFactory
	 */
	public static ToTextFunctionFactory getInstance()
	{
		return instance;

	}
   

	public int getNFunctionInstances()
	{
		// Returns 56, twice the number of signature rows.
		return functions.size();
	}

	/**
	 * Returns the Function Instances one by one according to the index given.
	 */
	public FormulaFunctionDefinition getFunctionInstance(int functionIndex)
	{
		// The index follows the order built in the static block. An index outside 0 to 55 makes
		// ArrayList.get throw IndexOutOfBoundsException.
		return functions.get(functionIndex);
	}
}
