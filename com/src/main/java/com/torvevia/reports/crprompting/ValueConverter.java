/*
 * Converts prompt values between their text form and typed formula values.
 * getNonMemberFormulaValue parses text by prompt value type, and getText writes the form it parses
 * back, so CRPromptValue saves through getText and reads through getNonMemberFormulaValue.
 * getPromptValueType maps a formula value's type onto a prompt value type, and
 * getDiscretePromptValue joins parsing with CRPromptValue's factory. Date and time text is read by
 * getArguments.
 */
package com.torvevia.reports.crprompting;

import com.torvevia.prompting.objectmodel.common.IPromptValue;
import com.torvevia.prompting.objectmodel.common.PromptValueType;
import com.dranetor.reports.common.value.BooleanValue;
import com.dranetor.reports.common.value.CurrencyValue;
import com.dranetor.reports.common.value.DateTimeValue;
import com.dranetor.reports.common.value.DateValue;
import com.dranetor.reports.common.value.FormulaValue;
import com.dranetor.reports.common.value.NumberValue;
import com.dranetor.reports.common.value.NumericValue;
import com.dranetor.reports.common.value.StringValue;
import com.dranetor.reports.common.value.TimeValue;
import com.dranetor.reports.common.value.ValueType;

/**
 * Converts prompt values between their text and their formula values. The text is the prompting
 * form: numbers as digits, booleans as true or false, and "Date(y,m,d)", "Time(h,m,s)" and
 * "DateTime(y,m,d,h,m,s)".
 */
final class ValueConverter {

    /**
     * All members are static, so no instance is made.
     */
    private ValueConverter() {
    }

    /**
     * @return the formula value of the text, or null for a null text.
     */
    static FormulaValue getNonMemberFormulaValue(PromptValueType valueType, String text) {
        if (text == null) {
            return null;
        }
        if (valueType == PromptValueType.number) {
            // Number and currency text is trimmed and then parsed with Double.parseDouble, which
            // throws NumberFormatException on text that is not a number.
            return NumberValue.fromDouble(Double.parseDouble(text.trim()));
        } else if (valueType == PromptValueType.currency) {
            return CurrencyValue.fromDouble(Double.parseDouble(text.trim()));
        } else if (valueType == PromptValueType.bool) {
            // Boolean.parseBoolean yields true only for "true" in any case; any other text, such
            // as "yes", becomes false.
            return BooleanValue.fromBoolean(Boolean.parseBoolean(text.trim()));
        } else if (valueType == PromptValueType.date) {
            // Only the numbers in the brackets are used. For example, "Time(13,5,9)" under the
            // time type becomes TimeValue.fromHMS(13, 5, 9).
            int[] ymd = getArguments(text, 3);
            return DateValue.fromYMD(ymd[0], ymd[1], ymd[2]);
        } else if (valueType == PromptValueType.time) {
            int[] hms = getArguments(text, 3);
            return TimeValue.fromHMS(hms[0], hms[1], hms[2]);
        } else if (valueType == PromptValueType.dateTime) {
            int[] dt = getArguments(text, 6);
            return DateTimeValue.fromDateAndTimeValues(DateValue.fromYMD(dt[0], dt[1], dt[2]), TimeValue.fromHMS(dt[3], dt[4], dt[5]));
        }
        // String text is kept as is, without trimming, and so is text for any type not handled
        // above.
        return StringValue.fromString(text);
    }

    /**
     * @return the discrete prompt value of the text, with no description.
     */
    static IPromptValue getDiscretePromptValue(PromptValueType valueType, String text) {
        // A null text gives a null CRString value, through the factory's null handling.
        return CRPromptValue.fromDiscreteFormulaValuesAndAncestors(getNonMemberFormulaValue(valueType, text), null, null, false);
    }

    /**
     * @return the prompt value type of a formula value; string for any other.
     */
    static PromptValueType getPromptValueType(FormulaValue value) {
        // The value must not be null. Any formula value type outside the six listed maps to
        // string.
        switch (value.getValueType().value()) {
            case ValueType._number:
                return PromptValueType.number;
            case ValueType._currency:
                return PromptValueType.currency;
            case ValueType._boolean:
                return PromptValueType.bool;
            case ValueType._date:
                return PromptValueType.date;
            case ValueType._time:
                return PromptValueType.time;
            case ValueType._dateTime:
                return PromptValueType.dateTime;
            default:
                return PromptValueType.string;
        }
    }

    /**
     * @return the text of a formula value, which getNonMemberFormulaValue reads back.
     */
    static String getText(FormulaValue value) {
        // DateTimeValue is tested first so that it gets the six-number form. Seconds are written
        // as whole seconds, so any fraction of a second is lost on a round trip.
        if (value instanceof DateTimeValue) {
            DateValue date = ((DateTimeValue) value).getDateValue();
            TimeValue time = ((DateTimeValue) value).getTimeValue();
            return "DateTime(" + date.getYear() + "," + date.getMonth() + "," + date.getDay() + "," + time.getHours() + "," + time.getMinutes() + "," + time.getWholeSeconds() + ")";
        } else if (value instanceof DateValue) {
            DateValue date = (DateValue) value;
            return "Date(" + date.getYear() + "," + date.getMonth() + "," + date.getDay() + ")";
        } else if (value instanceof TimeValue) {
            TimeValue time = (TimeValue) value;
            return "Time(" + time.getHours() + "," + time.getMinutes() + "," + time.getWholeSeconds() + ")";
        } else if (value instanceof NumericValue) {
            // Numbers and currencies are written by String.valueOf(double); for example, 5 becomes
            // "5.0", which Double.parseDouble reads back as 5.
            return String.valueOf(((NumericValue) value).getDouble());
        } else if (value instanceof BooleanValue) {
            return String.valueOf(((BooleanValue) value).getBoolean());
        }
        // Any value not matched above must be a StringValue, or the cast throws.
        return ((StringValue) value).getString();
    }

    /**
     * Reads the integers between the brackets of "Name(a,b,c)".
     */
    private static int[] getArguments(String text, int count) {
        // The name before the bracket is not checked. For example, "Time(13, 5, 9)" gives the
        // parts "13", " 5" and " 9", which are trimmed to 13, 5 and 9. Text without a closing
        // bracket makes substring throw.
        String[] parts = text.substring(text.indexOf('(') + 1, text.lastIndexOf(')')).split(",");
        // A wrong count, such as two numbers where three are needed, throws with the whole text as
        // the message.
        if (parts.length != count) {
            throw new IllegalArgumentException(text);
        }
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = Integer.parseInt(parts[i].trim());
        }
        return values;
    }
}
