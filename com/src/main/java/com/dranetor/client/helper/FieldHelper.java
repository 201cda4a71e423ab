/*
 * Static helpers that classify report field value types, guess a field's kind from its
 * formula-form text, decide whether a field can be sorted, grouped or summarized, fill in missing
 * sub-formats on a field format, and rate conversions between value types. The numeric, date-time
 * and primitive type checks are the building blocks most other methods call. Conversions are
 * judged in two layers: hasDirectConversion accepts matches within a type family, and a static
 * affinity table, keyed by normalized type pairs, scores weaker coercions. The static initializer
 * fills that table once, and the shown code only reads it afterwards.
 */
package com.dranetor.client.helper;

import com.dranetor.reports.common.value.MemberValue;
import com.dranetor.sdk.occa.report.data.FieldKind;
import com.dranetor.sdk.occa.report.data.FieldValueType;
import com.dranetor.sdk.occa.report.data.IDBField;
import com.dranetor.sdk.occa.report.data.IField;
import com.dranetor.sdk.occa.report.data.IFormulaField;
import com.dranetor.sdk.occa.report.data.IGroup;
import com.dranetor.sdk.occa.report.data.IRunningTotalField;
import com.dranetor.sdk.occa.report.data.ISummaryField;
import com.dranetor.sdk.occa.report.data.ISummaryFieldBase;
import com.dranetor.sdk.occa.report.data.ParameterField;
import com.dranetor.sdk.occa.report.data.SummaryOperation;
import com.dranetor.sdk.occa.report.definition.BooleanFieldFormat;
import com.dranetor.sdk.occa.report.definition.CommonFieldFormat;
import com.dranetor.sdk.occa.report.definition.CurrencySymbolType;
import com.dranetor.sdk.occa.report.definition.DateFieldFormat;
import com.dranetor.sdk.occa.report.definition.DateTimeFieldFormat;
import com.dranetor.sdk.occa.report.definition.FieldObject;
import com.dranetor.sdk.occa.report.definition.HPageNumericFieldFormat;
import com.dranetor.sdk.occa.report.definition.IFieldFormat;
import com.dranetor.sdk.occa.report.definition.IFieldObject;
import com.dranetor.sdk.occa.report.definition.MemberFieldFormat;
import com.dranetor.sdk.occa.report.definition.NumericFieldFormat;
import com.dranetor.sdk.occa.report.definition.RoundingType;
import com.dranetor.sdk.occa.report.definition.StringFieldFormat;
import com.dranetor.sdk.occa.report.definition.TimeFieldFormat;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;

import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class FieldHelper {

	/**
	 * These prefix characters follow the opening brace of a formula form, but
	 * guessFieldTypeByFormulaForm tests the same characters as literals, so changing a value here
	 * does not change that switch.
	 */
	public static final String FormulaFieldPrefix1 = "@";
	public static final String FormulaFieldPrefix2 = "%";
	public static final String RunningTotalFieldPrefix = "#";
	public static final String ParameterFieldPrefix = "?";
	/**
	 * Only the first character of each delimiter string is used when guessing a field kind.
	 */
	public static final String FormulaFormStartStr = "{";
	public static final String FormulaFormEndStr = "}";
	public static final String SummaryOperationStartStr = "(";
	public static final String SummaryOperationEndStr = ")";

	/**
	 * Builds a display object bound to the field through its formula form, with a locale-aware
	 * format for the field's format-option value type; a null field raises the SDK argument
	 * exception instead of returning null.
	 */
	public static IFieldObject createFieldObject(IField pField, Locale pvl) {
		if (pField == null) {
			throw new ReportSDKIllegalArgumentException( "CRSDK00001524" );
		}

        IFieldObject retValue = new FieldObject();

		// The sub-formats are built from the format-option value type, while the checks below read
		// getType() instead.
		retValue.setFieldValueType(pField.getValueTypeForFormatOption(), pvl);

		retValue.setDataSourceName(pField.getFormulaForm());

		// The horizontal page number special field gets its own numeric format and is repeated on
		// every horizontal page.
		if ("HPageNumber".equals(pField.getFormulaForm())) {
			retValue.getFieldFormat().setNumericFormat(new HPageNumericFieldFormat());
			retValue.getFormat().setEnableRepeatOnHorizontalPages(true);
		}

		// Currency fields start with the system default common format turned on.
		if (pField.getType() == FieldValueType.currencyField) {
			retValue.getFieldFormat().getCommonFormat().setEnableSystemDefault(true);
		}
		
		// Memo text can be long, so memo fields are allowed to grow vertically.
		if(pField.getType() == FieldValueType.persistentMemoField
			|| pField.getType() == FieldValueType.transientMemoField){
			retValue.getFormat().setEnableCanGrow(true);
		}

		return retValue;
	}

	/**
	 * Numbers convert directly and strings are parsed, so "1e3" gives 1000.0; null and any other
	 * type raise NumberFormatException.
	 */
	public static double getDoubleValueFromObject(Object someValue) {
		if (someValue instanceof Number) {
			return ((Number) someValue).doubleValue();
		} else {
			if (someValue instanceof String) {
				return Double.parseDouble((String) someValue);
			} else {
				throw new NumberFormatException();
			}
		}
	}

	/**
	 * Returns a fixed size for each primitive type, e.g. 4 for 32-bit integers, dates and times, 8
	 * for number, currency and date-time, and 512 for strings; memo, member and unknown types give
	 * 0.
	 */
	public static int getFieldValueSize(FieldValueType pValueType) {
		int nRet = 0;
		switch (pValueType.value()) {
		case FieldValueType._int8sField:
		case FieldValueType._int8uField:
			nRet = 1;
			break;
		case FieldValueType._int16sField:
		case FieldValueType._int16uField:
			nRet = 2;
			break;
		case FieldValueType._int32sField:
		case FieldValueType._int32uField:
			nRet = 4;
			break;
		case FieldValueType._numberField:
			nRet = 8;
			break;
		case FieldValueType._currencyField:
			nRet = 8;
			break;
		case FieldValueType._booleanField:
			nRet = 2;
			break;
		case FieldValueType._dateField:
		case FieldValueType._timeField:
			nRet = 4;
			break;
		case FieldValueType._stringField:
			nRet = 512;
			break;
		case FieldValueType._dateTimeField:
			nRet = 8;
			break;
		default:
			nRet = 0;
			break;
		}

		return nRet;
	}

	/**
	 * The Number test already covers Double and Integer. Any Date subclass maps to dateTimeField,
	 * and null or an unlisted class gives unknownField.
	 */
	public static FieldValueType getFieldValueTypeFromObject(Object someValue) {

		if (someValue instanceof Number || someValue instanceof Double || someValue instanceof Integer) {
			return FieldValueType.numberField;
		} else if (someValue instanceof String) {
			return FieldValueType.stringField;
		} else if (someValue instanceof MemberValue) {
			return FieldValueType.memberField;
		} else if (someValue instanceof Boolean) {
			return FieldValueType.booleanField;
		} else if (someValue instanceof Date) {
			return FieldValueType.dateTimeField;
		} else {
			return FieldValueType.unknownField;
		}
	}

	/**
	 * Number.intValue truncates, so 3.9 gives 3, but the string "3.9" fails Integer.parseInt; null
	 * and other types raise NumberFormatException.
	 */
	public static int getIntValueFromObject(Object someValue) {
		if (someValue instanceof Number) {
			return ((Number) someValue).intValue();
		} else {
			if (someValue instanceof String) {
				return Integer.parseInt((String) someValue);
			} else {
				throw new NumberFormatException();
			}
		}
	}

	/**
	 * Same rules as the int variant, using Number.longValue and Long.parseLong.
	 */
	public static long getLongValueFromObject(Object someValue) {
		if (someValue instanceof Number) {
			return ((Number) someValue).longValue();
		} else {
			if (someValue instanceof String) {
				return Long.parseLong((String) someValue);
			} else {
				throw new NumberFormatException();
			}
		}
	}

	/**
	 * Classifies by text shape alone: null or empty text gives unknownField.
	 */
	public static FieldKind guessFieldTypeByFormulaForm(String pFormulaForm) {

		int nLen = pFormulaForm != null ? pFormulaForm.length() : 0;

		// Text starting with a brace is judged by its second character, e.g. "{@Total}" is a
		// formula, "{?Region}" a parameter and "{Orders.Amount}" a database field.
		if (nLen > 1 && pFormulaForm.charAt(0) == FormulaFormStartStr.charAt(0)) {
			char secondLetter = pFormulaForm.charAt(1);

			switch (secondLetter) {
			case '@':
			case '%':
				return FieldKind.formulaField;
			case '?':
				return FieldKind.parameterField;
			case '#':
				return FieldKind.runningTotalField;
			default:
				return FieldKind.DBField;
			}
		} else if (nLen > 0) {
			// The group-name and special-field checks run before the parenthesis test because
			// group-name text such as "GroupName ({Orders.Date})" also contains parentheses and
			// would otherwise be taken for a summary.
			if (pFormulaForm.startsWith( GroupNameHelper.FormulaFormPrefix)) {
				return FieldKind.groupNameField;
			}
			else if (SpecialFieldHelper.isSpecialField( pFormulaForm)) {
				return FieldKind.specialField;
			}

			int posL = pFormulaForm.indexOf(SummaryOperationStartStr.charAt(0));
			int posR = pFormulaForm.indexOf(SummaryOperationEndStr.charAt(0));

			// A summary needs an opening parenthesis followed later by a closing one, e.g. "Sum
			// ({Orders.Amount})"; a ")" before the first "(" does not count.
			if (posL != -1 && posR > posL) {
				return FieldKind.summaryField;
			}
		}

		return FieldKind.unknownField;
	}

	public static boolean isDateTimeType(FieldValueType pnType) {
		switch (pnType.value()) {
		case FieldValueType._dateField:
		case FieldValueType._timeField:
		case FieldValueType._dateTimeField:
			return true;
		default:
			return false;
		}
	}

	/**
	 * Currency counts as numeric here, so currency and integer types are compatible under
	 * isValueTypeCompatible.
	 */
	public static boolean isNumericType(FieldValueType pnType) {
		switch (pnType.value()) {
		case FieldValueType._int8sField:
		case FieldValueType._int8uField:
		case FieldValueType._int16sField:
		case FieldValueType._int16uField:
		case FieldValueType._int32sField:
		case FieldValueType._int32uField:
		case FieldValueType._numberField:
		case FieldValueType._currencyField:
			return true;
		default:
			return false;
		}
	}

	/**
	 * The asserts only run when assertions are enabled; otherwise a null argument or operation
	 * fails with NullPointerException.
	 */
	public static boolean hasCountingOperation(ISummaryFieldBase pSummaryField) {
		assert pSummaryField != null;
		assert pSummaryField.getOperation() != null;

		switch (pSummaryField.getOperation().value()) {
		case SummaryOperation._count:
		case SummaryOperation._distinctCount:
			return true;
		default:
			return false;
		}
	}

	/**
	 * Memo, member and unknown types are not primitive.
	 */
	public static boolean isPrimitiveType(FieldValueType pnFieldType) {
		switch (pnFieldType.value()) {
		case FieldValueType._int8sField:
		case FieldValueType._int8uField:
		case FieldValueType._int16sField:
		case FieldValueType._int16uField:
		case FieldValueType._int32sField:
		case FieldValueType._int32uField:
		case FieldValueType._numberField:
		case FieldValueType._currencyField:
		case FieldValueType._booleanField:
		case FieldValueType._dateField:
		case FieldValueType._timeField:
		case FieldValueType._stringField:
		case FieldValueType._dateTimeField:
			return true;
		default:
			return false;
		}
	}

	/**
	 * Any numeric type matches any other numeric type, and any date, time or date-time type
	 * matches another one; all remaining types must match exactly.
	 */
	public static boolean isValueTypeCompatible(FieldValueType pnType,
			FieldValueType pnTypeOther) {

		if (FieldHelper.isNumericType(pnType)) {
			return FieldHelper.isNumericType(pnTypeOther);
		} else if (FieldHelper.isDateTimeType(pnType)) {
			return FieldHelper.isDateTimeType(pnTypeOther);
		} else {
			return pnType.value() == pnTypeOther.value();
		}
	}

	/**
	 * Checks whether a runtime value can feed a field of the given type. For a numeric type, the
	 * string "12.5" passes and "abc" fails; a Boolean or MemberValue falls through to the
	 * exact-match test at the end and fails.
	 */
	public static boolean isValueTypeConvertible(FieldValueType pnType, Object pObject){
		FieldValueType pnType2 = FieldHelper.getFieldValueTypeFromObject(pObject);
		if(FieldHelper.isNumericType(pnType)){
			if(FieldHelper.isNumericType(pnType2)){
				return true;
			}
			if(pnType2 == FieldValueType.stringField){
				try{
					Double.parseDouble((String)pObject);
					return true;
				}catch(NumberFormatException nfe){
					return false;
				}
			}
		}
		
		// String and member targets accept numbers, strings and member values, and reject anything
		// else, including Boolean and Date values.
		if(pnType == FieldValueType.stringField || pnType == FieldValueType.memberField){
			if(FieldHelper.isNumericType(pnType2) || pnType2 == FieldValueType.stringField || pnType2 == FieldValueType.memberField){
				return true;
			}else{
				return false;
			}
		}			
		
		// A Date value always maps to dateTimeField, so any date or time target accepts it.
		if (FieldHelper.isDateTimeType(pnType)) {
			return FieldHelper.isDateTimeType(pnType2);
		} else {
			return pnType.value() == pnType2.value();
		}
	}
	
	/**
	 * Grouping uses the non-grid rules, so a formula field qualifies only when it is recurring.
	 */
	public static boolean canGroupOn(IField pField) {
		final boolean forGridCondition = false;
		return canSortAndGroupOn(pField, forGridCondition);
	}

	public static boolean canSummarizedOn(IField pField,
			boolean forGridCondition) {
		if (pField == null) {
			return false;
		}

		// Running totals can be summarized only in grid conditions, and only when numeric; every
		// other field follows the sort-and-group rules.
		if (pField instanceof IRunningTotalField) {
			if (forGridCondition == false) {
				return false;
			}

			return isNumericType(pField.getType());

		} else {
			return canSortAndGroupOn(pField, forGridCondition);
		}
	}

	/**
	 * Database fields qualify when primitive or member typed. Formula fields qualify when they
	 * have no side effects (grid conditions) or when recurring (otherwise). Any other kind of
	 * field is rejected.
	 */
	public static boolean canSortAndGroupOn(IField pField,
			boolean forGridCondition) {
		if (pField == null) {
			return false;
		}

		if (pField instanceof IDBField) {
			IDBField dbField = (IDBField) pField;

			return isPrimitiveType(dbField.getType())
					|| dbField.getType() == FieldValueType.memberField;
		} else if (pField instanceof IFormulaField) {
			IFormulaField formulaField = (IFormulaField) pField;

			return forGridCondition ? !formulaField.getHasSideEffects()
					: formulaField.getIsRecurring();
		} else {

			return false;
		}
	}

	/**
	 * Builds the parameter's formula form with ParameterField itself, so the text matches what a
	 * real parameter of that name reports; a null name gives null.
	 */
	public static final String makeParameterFieldFormulaFormByName(
			String paraFieldName) {
		String retValue = null;

		if (paraFieldName != null) {
			ParameterField paraField = new ParameterField();
			paraField.setName(paraFieldName);

			retValue = paraField.getFormulaForm();
		}

		return retValue;
	}


	/**
	 * Running totals are the same when their names match ignoring case. Two summary fields are
	 * compared by formula form, ignoring their groups. Any other pairing, including mixed kinds or
	 * nulls, gives false.
	 */
	public static boolean isSameSummary(ISummaryFieldBase fieldA,
			ISummaryFieldBase fieldB) {

		if (fieldA instanceof IRunningTotalField
				&& fieldB instanceof IRunningTotalField) {
			return fieldA.getName().equalsIgnoreCase(fieldB.getName());
		} else if (fieldA instanceof ISummaryField
				&& fieldB instanceof ISummaryField) {
			ISummaryField fieldSumA = (ISummaryField) fieldA;
			ISummaryField fieldSumB = (ISummaryField) fieldB;

			IGroup groupA = fieldSumA.getGroup();

			// Compare the formula forms as if both summaries were on the same group
			fieldSumA.setGroup(fieldSumB.getGroup());

			boolean retValue = fieldA.getFormulaForm().equalsIgnoreCase(
					fieldB.getFormulaForm());

			// The group is put back after the comparison so the caller's field keeps its own
			// group.
			fieldSumA.setGroup(groupA);

			return retValue;
		} else {
			return false;
		}
	}


	/**
	 * Adds only the sub-formats missing for the value type and never replaces existing ones, so
	 * calling it again on the same format changes nothing.
	 */
	public static void updateFieldFormatWithFieldValueType(
			IFieldFormat fieldFormat, FieldValueType fieldValueType, Locale pvl) {

		assert fieldFormat != null;

		// This guard still returns early when assertions are disabled.
		if (fieldFormat == null) {
			return;
		}


		// A common format created here for a currency field has the system default turned off.
		if (fieldFormat.getCommonFormat() == null) {
			CommonFieldFormat newCommonFieldFormat = new CommonFieldFormat( pvl);
			if (fieldValueType.value() == FieldValueType._currencyField) {
				newCommonFieldFormat.setEnableSystemDefault(false);
			}

			fieldFormat.setCommonFormat(newCommonFieldFormat);
		}

		switch (fieldValueType.value()) {
		case FieldValueType._int8sField:
		case FieldValueType._int8uField:
		case FieldValueType._int16sField:
		case FieldValueType._int16uField:
		case FieldValueType._int32sField:
		case FieldValueType._int32uField:
		case FieldValueType._numberField:
		case FieldValueType._currencyField:
			// Number and currency get two decimals with rounding to hundredths; the integer types
			// get zero decimals with rounding to units. Currency also gets a fixed currency
			// symbol.
			if (fieldFormat.getNumericFormat() == null) {
                fieldFormat.setNumericFormat(new NumericFieldFormat( pvl));
				if (fieldValueType == FieldValueType.currencyField) {
					fieldFormat.getNumericFormat().setCurrencySymbolFormat(
							CurrencySymbolType.fixedSymbol);
				}

				if (fieldValueType == FieldValueType.numberField
						|| fieldValueType == FieldValueType.currencyField) {
					fieldFormat.getNumericFormat().setNDecimalPlaces(2);
					fieldFormat.getNumericFormat().setRoundingFormat(
							RoundingType.roundToHundredth);
				} else {
					fieldFormat.getNumericFormat().setNDecimalPlaces(0);
					fieldFormat.getNumericFormat().setRoundingFormat(
							RoundingType.roundToUnit);
				}
			}
			break;
		case FieldValueType._dateField:
			if (fieldFormat.getDateFormat() == null) {
                fieldFormat.setDateFormat(new DateFieldFormat( pvl));
			}
			break;
		// Date-time fields need all three sub-formats: time, date and combined date-time.
		case FieldValueType._dateTimeField:
			if (fieldFormat.getTimeFormat() == null) {
                fieldFormat.setTimeFormat(new TimeFieldFormat( pvl));
			}
			if (fieldFormat.getDateFormat() == null) {
                fieldFormat.setDateFormat(new DateFieldFormat( pvl));
			}
			if (fieldFormat.getDateTimeFormat() == null) {
                fieldFormat.setDateTimeFormat(new DateTimeFieldFormat( pvl));
			}
			break;
		case FieldValueType._timeField:
			if (fieldFormat.getTimeFormat() == null) {
                fieldFormat.setTimeFormat(new TimeFieldFormat( pvl));
			}
			break;
		case FieldValueType._booleanField:
			if (fieldFormat.getBooleanFormat() == null) {
				fieldFormat.setBooleanFormat(new BooleanFieldFormat());
			}
			break;
        case FieldValueType._memberField:
            if (fieldFormat.getMemberFormat() == null) {
                fieldFormat.setMemberFormat(new MemberFieldFormat());
            }
            // member fields also get a string format

        case FieldValueType._stringField:
		case FieldValueType._transientMemoField:
		case FieldValueType._persistentMemoField:
			if (fieldFormat.getStringFormat() == null) {
				fieldFormat.setStringFormat(new StringFieldFormat());
			}
			break;
		// Other types, such as unknownField, get only the common format.
		default:
			break;
		}
	}


	/**
	 * A conversion is direct when both types are the same known type or belong to the same family:
	 * string and memo types, member and string, numeric, or date and time. Unknown to unknown is
	 * not direct.
	 */
	public static boolean hasDirectConversion(FieldValueType fromType,
			FieldValueType toType) {

		if (fromType == toType && fromType != FieldValueType.unknownField) {
			return true;
		}

		// Currency is numeric but is excluded here, so number to currency falls to the affinity
		// table, which gives 0.6.
		if ((isNumericType(fromType) && toType == FieldValueType.currencyField)
				|| (fromType == FieldValueType.currencyField && isNumericType(toType))) {
			return false;
		}

		if (fromType == FieldValueType.stringField
				&& toType == FieldValueType.persistentMemoField
				|| fromType == FieldValueType.stringField
				&& toType == FieldValueType.transientMemoField
				|| fromType == FieldValueType.persistentMemoField
				&& toType == FieldValueType.stringField
				|| fromType == FieldValueType.persistentMemoField
				&& toType == FieldValueType.transientMemoField
				|| fromType == FieldValueType.transientMemoField
				&& toType == FieldValueType.stringField
				|| fromType == FieldValueType.transientMemoField
				&& toType == FieldValueType.persistentMemoField) {
			return true;
		}

		if (fromType == FieldValueType.memberField
				&& toType == FieldValueType.stringField
				|| fromType == FieldValueType.stringField
				&& toType == FieldValueType.memberField)
		{
			return true;
		}

		if (isNumericType(fromType) && isNumericType(toType)) {
			return true;
		}

		if (isDateTimeType(fromType) && isDateTimeType(toType)) {
			return true;
		}

		return false;
	}

	/**
	 * True when the normalized pair appears in the affinity table; direct conversions are not
	 * consulted.
	 */
	public static boolean hasCoercionConversion(FieldValueType fromType,
			FieldValueType toType) {
		return lookupCoercionAffinity(fromType, toType) != null;
	}

	public static Float getCoercionAffinity(FieldValueType fromType,
			FieldValueType toType) {
		return lookupCoercionAffinity(fromType, toType);
	}

	private static Float lookupCoercionAffinity(FieldValueType fromType,
			FieldValueType toType) {
		// Every numeric type except currency is normalized to numberField, so int32s to string
		// looks up the number-to-string entry and gets 0.3.
		FieldValueType normalizedFromType = normalizedFieldValueType(fromType);
		FieldValueType normalizedToType = normalizedFieldValueType(toType);
		return affinities.get(TypePair.create(
				normalizedFromType, normalizedToType));
	}

	private static FieldValueType normalizedFieldValueType(FieldValueType type) {
		if (isNumericType(type) && type != FieldValueType.currencyField) {
			return FieldValueType.numberField;
		} else {
			return type;
		}
	}

	/**
	 * Immutable key for the affinity table made of an ordered type pair, so string to member and
	 * member to string are separate entries.
	 */
	private static class TypePair {
		private final FieldValueType first;
		private final FieldValueType second;
		private volatile int hashCode;

		private TypePair(FieldValueType first, FieldValueType second) {
			this.first = first;
			this.second = second;
		}

		public static TypePair create(FieldValueType first,
				FieldValueType second) {

			return new TypePair(first, second);
		}

		/**
		 * Types are compared by reference, matching the == comparisons used elsewhere in this
		 * class.
		 */
		public boolean equals(Object o) {
			return (o instanceof TypePair) && first == ((TypePair) o).first
					&& second == ((TypePair) o).second;
		}

		/**
		 * Combines both type codes with the 17 and 31 multipliers, so swapped pairs usually land
		 * in different buckets.
		 */
		public int hashCode() {
			int result = hashCode;
			if (result == 0) {
				result = 17;
				result = 31 * result + first.value();
				result = 31 * result + second.value();
			}
			return result;
		}
	}

	/**
	 * Holds coercion scores from 0.2 to 0.7 for normalized type pairs; a pair with no entry has no
	 * coercion.
	 */
	private static Map<TypePair, Float> affinities
		= new HashMap<TypePair,Float>();
	static {
		affinities.put(TypePair.create(FieldValueType.stringField,
					FieldValueType.memberField), 0.7f);
		affinities.put(TypePair.create(FieldValueType.memberField,
					FieldValueType.stringField), 0.7f);
		
		affinities.put(TypePair.create(FieldValueType.numberField,
				FieldValueType.stringField), 0.3f);
		affinities.put(TypePair.create(FieldValueType.booleanField,
				FieldValueType.numberField), 0.2f);
		affinities.put(TypePair.create(FieldValueType.booleanField,
				FieldValueType.currencyField), 0.2f);
		affinities.put(TypePair.create(FieldValueType.currencyField,
				FieldValueType.stringField), 0.3f);
		affinities.put(TypePair.create(FieldValueType.stringField,
				FieldValueType.booleanField), 0.5f);
		affinities.put(TypePair.create(FieldValueType.stringField,
				FieldValueType.currencyField), 0.5f);
		affinities.put(TypePair.create(FieldValueType.stringField,
				FieldValueType.dateField), 0.5f);
		affinities.put(TypePair.create(FieldValueType.stringField,
				FieldValueType.timeField), 0.5f);
		affinities.put(TypePair.create(FieldValueType.stringField,
				FieldValueType.dateTimeField), 0.5f);
		affinities.put(TypePair.create(FieldValueType.stringField,
				FieldValueType.numberField), 0.5f);
		
		affinities.put(TypePair.create(FieldValueType.currencyField,
				FieldValueType.numberField), 0.6f);
		affinities.put(TypePair.create(FieldValueType.numberField,
				FieldValueType.currencyField), 0.6f);
		affinities.put(TypePair.create(FieldValueType.dateField,
				FieldValueType.numberField), 0.3f);
		affinities.put(TypePair.create(FieldValueType.dateField,
				FieldValueType.stringField), 0.3f);
		affinities.put(TypePair.create(FieldValueType.timeField,
				FieldValueType.numberField), 0.3f);
		affinities.put(TypePair.create(FieldValueType.timeField,
				FieldValueType.stringField), 0.3f);
		affinities.put(TypePair.create(FieldValueType.dateTimeField,
				FieldValueType.numberField), 0.3f);
		affinities.put(TypePair.create(FieldValueType.dateTimeField,
				FieldValueType.stringField), 0.3f);
	}

}
