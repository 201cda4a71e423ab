package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.data.ConditionFormulaType;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

/**
 * Each one of the NumericFieldFormatConditionFormulaType objects identifies a
 * property of a number field format that can be controlled by a condition
 * formula. Use these values as keys in NumericFieldFormatConditionFormulas,
 * for example:
 * conditionFormulas.setFormula(NumericFieldFormatConditionFormulaType.zeroValueString, condFormula)
 * and
 * conditionFormulas.remove(NumericFieldFormatConditionFormulaType.enableSuppressIfZero).
 */
public final class NumericFieldFormatConditionFormulaType extends
    ConditionFormulaType
{
    /**
     * Ordinals run from 0 to 14 in steps of one, each defined from the one before it, so inserting
     * a member here renumbers every later one and changes the values that value() and from_int
     * exchange.
     */
    public static final int _nDecimalPlaces = 0;
    /**
     * With _nDecimalPlaces at 0 this works out to 1, and the chain ends with _allowFieldClipping
     * at 14.
     */
    public static final int _roundingFormat = _nDecimalPlaces + 1;
    public static final int _enableUseLeadZero = _roundingFormat + 1;
    public static final int _negativeFormat = _enableUseLeadZero + 1;
    public static final int _currencySymbolFormat = _negativeFormat + 1;
    public static final int _enableSuppressIfZero = _currencySymbolFormat + 1;
    public static final int _thousandsSeparator = _enableSuppressIfZero + 1;
    public static final int _thousandSymbol = _thousandsSeparator + 1;
    public static final int _decimalSymbol = _thousandSymbol + 1;
    public static final int _currencySymbol = _decimalSymbol + 1;
    public static final int _oneCurrencySymbolPerPage = _currencySymbol + 1;
    public static final int _currencyPosition = _oneCurrencySymbolPerPage + 1;
    public static final int _displayReverseSign = _currencyPosition + 1;
    public static final int _zeroValueString = _displayReverseSign + 1;
    public static final int _allowFieldClipping = _zeroValueString + 1;

    /**
     * To create a formula that sets the number of decimal places in a number
     * field.
     */
    public static final NumericFieldFormatConditionFormulaType nDecimalPlaces = new NumericFieldFormatConditionFormulaType(
        _nDecimalPlaces);

    /**
     * To create a formula that sets the rounding format for the number fields.
     */
    public static final NumericFieldFormatConditionFormulaType roundingFormat = new NumericFieldFormatConditionFormulaType(
        _roundingFormat);

    /**
     * To create a formula that determines whether a zero is displayed before
     * the decimal place.
     */
    public static final NumericFieldFormatConditionFormulaType enableUseLeadZero = new NumericFieldFormatConditionFormulaType(
        _enableUseLeadZero);

    /**
     * To create a formula that determines the format to use for negative
     * values.
     */
    public static final NumericFieldFormatConditionFormulaType negativeFormat = new NumericFieldFormatConditionFormulaType(
        _negativeFormat);

    /**
     * To create a formula that determines the format of the currency symbol.
     */
    public static final NumericFieldFormatConditionFormulaType currencySymbolFormat = new NumericFieldFormatConditionFormulaType(
        _currencySymbolFormat);

    /**
     * To create a formula that determines when to suppress a number field when
     * its value is 0.
     */
    public static final NumericFieldFormatConditionFormulaType enableSuppressIfZero = new NumericFieldFormatConditionFormulaType(
        _enableSuppressIfZero);

    /**
     * To create a formula that determines whether to use or suppress
     * thousands separators.
     */
    public static final NumericFieldFormatConditionFormulaType thousandsSeparator = new NumericFieldFormatConditionFormulaType(
        _thousandsSeparator);

    /**
     * To create a formula that determines the character or symbol to use to
     * separate thousands.
     */
    public static final NumericFieldFormatConditionFormulaType thousandSymbol = new NumericFieldFormatConditionFormulaType(
        _thousandSymbol);

    /**
     * To create a formula that determines the character or symbol to use as
     * the decimal separator.
     */
    public static final NumericFieldFormatConditionFormulaType decimalSymbol = new NumericFieldFormatConditionFormulaType(
        _decimalSymbol);

    /**
     * To create a formula that determines the currency character or symbol.
     */
    public static final NumericFieldFormatConditionFormulaType currencySymbol = new NumericFieldFormatConditionFormulaType(
        _currencySymbol);

    /**
     * To create a formula that displays the currency character or symbol only
     * once per page.
     */
    public static final NumericFieldFormatConditionFormulaType oneCurrencySymbolPerPage = new NumericFieldFormatConditionFormulaType(
        _oneCurrencySymbolPerPage);

    /**
     * To create a formula that determines the position of the currency
     * character or symbol.
     */
    public static final NumericFieldFormatConditionFormulaType currencyPosition = new NumericFieldFormatConditionFormulaType(
        _currencyPosition);

    /**
     * To create a formula that displays negative numbers as positive.
     */
    public static final NumericFieldFormatConditionFormulaType displayReverseSign = new NumericFieldFormatConditionFormulaType(
        _displayReverseSign);

    /**
     * To create a formula that uses a string in place of a 0.
     */
    public static final NumericFieldFormatConditionFormulaType zeroValueString = new NumericFieldFormatConditionFormulaType(
        _zeroValueString);

    /**
     * To create a formula that determines whether field clipping is allowed.
     */
    public static final NumericFieldFormatConditionFormulaType allowFieldClipping = new NumericFieldFormatConditionFormulaType(
        _allowFieldClipping);

    /**
     * These tags are the exact strings that from_string matches and toString returns, so renaming
     * one changes the text that readElement in NumericFieldFormatConditionFormulas accepts for an
     * "ID" element.
     */
    private static final String tagNDecimalPlaces = "NDecimalPlaces";
    private static final String tagRoundingFormat = "RoundingFormat";
    private static final String tagEnableUseLeadZero = "EnableUseLeadZero";
    private static final String tagNegativeFormat = "NegativeFormat";
    private static final String tagCurrencySymbolFormat = "CurrencySymbolFormat";
    private static final String tagEnableSuppressIfZero = "EnableSuppressIfZero";
    private static final String tagThousandsSeparator = "ThousandsSeparator";
    private static final String tagThousandSymbol = "ThousandSymbol";
    private static final String tagDecimalSymbol = "DecimalSymbol";
    private static final String tagCurrencySymbol = "CurrencySymbol";
    private static final String tagOneCurrencySymbolPerPage = "OneCurrencySymbolPerPage";
    private static final String tagCurrencyPosition = "CurrencyPosition";
    private static final String tagDisplayReverseSign = "DisplayReverseSign";
    private static final String tagZeroValueString = "ZeroValueString";
    private static final String tagAllowFieldClipping = "AllowFieldClipping";

    /**
     * Set only by the private constructor, so every instance carries one of the ordinals declared
     * above.
     */
    private int _value = 0;

    /**
     * Private, so the fifteen public constants are the only instances and two members of the same
     * kind are the same object.
     */
    private NumericFieldFormatConditionFormulaType(int value)
    {
        super();
        _value = value;
    }

    /**
     * A static member function returns an instance from the given integer
     * value.
     * 
     * @param value The integer value.
     * @return NumericFieldFormatConditionFormulaType
     */
    public static final NumericFieldFormatConditionFormulaType from_int(int value)
    {
        // Maps an ordinal back to its shared instance; keeping the case list in step with the
        // ordinal list is what makes from_int(t.value()) return t for every constant.
        switch (value)
        {
            case _nDecimalPlaces:
                return nDecimalPlaces;
            case _roundingFormat:
                return roundingFormat;
            case _enableUseLeadZero:
                return enableUseLeadZero;
            case _negativeFormat:
                return negativeFormat;
            case _currencySymbolFormat:
                return currencySymbolFormat;
            case _enableSuppressIfZero:
                return enableSuppressIfZero;
            case _thousandsSeparator:
                return thousandsSeparator;
            case _thousandSymbol:
                return thousandSymbol;
            case _decimalSymbol:
                return decimalSymbol;
            case _currencySymbol:
                return currencySymbol;
            case _oneCurrencySymbolPerPage:
                return oneCurrencySymbolPerPage;
            case _currencyPosition:
                return currencyPosition;
            case _displayReverseSign:
                return displayReverseSign;
            case _zeroValueString:
                return zeroValueString;
            case _allowFieldClipping:
                return allowFieldClipping;
            // Any value outside 0 to 14, negative ones included, falls through here to the
            // exception below.
            default:
        }
        // Thrown rather than returning null, so a caller never gets back a missing type from an
        // unknown ordinal.
        throw new ReportSDKIndexOutOfBoundsException(
            "CRSDK00002244");
    }

    /**
     * A static member function returns an instance from the given string
     * representation.
     * 
     * @param sVal The string object.
     * @return NumericFieldFormatConditionFormulaType
     */
    public static final NumericFieldFormatConditionFormulaType from_string(String sVal)
    {
        // Matching is exact and case-sensitive; a null sVal makes this first call throw before any
        // tag is compared.
        if (sVal.equals(tagNDecimalPlaces))
            return nDecimalPlaces;
        if (sVal.equals(tagRoundingFormat))
            return roundingFormat;
        if (sVal.equals(tagEnableUseLeadZero))
            return enableUseLeadZero;
        if (sVal.equals(tagNegativeFormat))
            return negativeFormat;
        if (sVal.equals(tagCurrencySymbolFormat))
            return currencySymbolFormat;
        if (sVal.equals(tagEnableSuppressIfZero))
            return enableSuppressIfZero;
        if (sVal.equals(tagThousandsSeparator))
            return thousandsSeparator;
        if (sVal.equals(tagThousandSymbol))
            return thousandSymbol;
        if (sVal.equals(tagDecimalSymbol))
            return decimalSymbol;
        if (sVal.equals(tagCurrencySymbol))
            return currencySymbol;
        if (sVal.equals(tagOneCurrencySymbolPerPage))
            return oneCurrencySymbolPerPage;
        if (sVal.equals(tagCurrencyPosition))
            return currencyPosition;
        if (sVal.equals(tagDisplayReverseSign))
            return displayReverseSign;
        if (sVal.equals(tagZeroValueString))
            return zeroValueString;
        if (sVal.equals(tagAllowFieldClipping))
            return allowFieldClipping;
        // Reached for any string that is not one of the fifteen tags, including the empty string.
        throw new ReportSDKIllegalArgumentException(
            "CRSDK00002245");
    }

    public String toString()
    {
        // Gives the same tag that from_string accepts, so from_string(t.toString()) returns t for
        // every constant.
        switch (_value)
        {
            case _nDecimalPlaces:
                return tagNDecimalPlaces;
            case _roundingFormat:
                return tagRoundingFormat;
            case _enableUseLeadZero:
                return tagEnableUseLeadZero;
            case _negativeFormat:
                return tagNegativeFormat;
            case _currencySymbolFormat:
                return tagCurrencySymbolFormat;
            case _enableSuppressIfZero:
                return tagEnableSuppressIfZero;
            case _thousandsSeparator:
                return tagThousandsSeparator;
            case _thousandSymbol:
                return tagThousandSymbol;
            case _decimalSymbol:
                return tagDecimalSymbol;
            case _currencySymbol:
                return tagCurrencySymbol;
            case _oneCurrencySymbolPerPage:
                return tagOneCurrencySymbolPerPage;
            case _currencyPosition:
                return tagCurrencyPosition;
            case _displayReverseSign:
                return tagDisplayReverseSign;
            case _zeroValueString:
                return tagZeroValueString;
            case _allowFieldClipping:
                return tagAllowFieldClipping;
            default:
        }
        // Only reachable if _value were outside 0 to 14, which the private constructor and the
        // fixed constants do not allow.
        return null;
    }

    /**
     * Returns the ordinal from 0 to 14 that from_int accepts.
     */
    public int value()
    {
        return _value;
    }

}
