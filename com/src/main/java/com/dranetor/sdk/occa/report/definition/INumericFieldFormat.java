/*
 * Gathers the options for showing a number or currency value: decimal places and rounding, sign
 * and negative style, zero handling, grouping and decimal symbols, currency symbol, its form and
 * position, clipping and accounting layout, plus condition formulas. Each option has a getter and
 * a matching setter, and IClone lets the whole set be copied.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.lib.IClone;

/**
 * The format of a number or currency field.
 */
public interface INumericFieldFormat extends IClone {
    NumericFieldFormatConditionFormulas getConditionFormulas();
    /**
     * Currency position, currency symbol text and currency symbol format are three independent
     * settings.
     */
    CurrencyPositionFormat getCurrencyPosition();
    String getCurrencySymbol();
    CurrencySymbolType getCurrencySymbolFormat();
    String getDecimalSymbol();
    boolean getDisplayReverseSign();
    /**
     * Suppressing zero values and the text shown for zero are kept as separate settings.
     */
    boolean getEnableSuppressIfZero();
    boolean getEnableUseLeadZero();
    /**
     * The count of decimal places is a plain int; the interface sets no range on it.
     */
    int getNDecimalPlaces();
    NegativeType getNegativeFormat();
    boolean getOneCurrencySymbolPerPage();
    RoundingType getRoundingFormat();
    /**
     * This boolean only switches grouping on or off; the grouping character is the separate
     * getThousandSymbol string.
     */
    boolean getThousandsSeparator();
    String getThousandSymbol();
    String getZeroValueString();
    boolean getAllowFieldClipping();
    boolean getUseAccountingFormat();
    void setConditionFormulas(NumericFieldFormatConditionFormulas conditionFormulas);
    void setCurrencyPosition(CurrencyPositionFormat currencyPositionSymbol);
    void setCurrencySymbol(String newCurrencySymbol);
    void setCurrencySymbolFormat(CurrencySymbolType newCurrencyFormat);
    void setDecimalSymbol(String decimalSymbol);
    void setDisplayReverseSign(boolean displayReverseSign);
    void setEnableSuppressIfZero(boolean enableSuppressIfZero);
    void setEnableUseLeadZero(boolean enableUseLeadZero);
    /**
     * The parameter name shows this is a count of decimal places, matching getNDecimalPlaces.
     */
    void setNDecimalPlaces(int fieldDecimalPlacesCount);
    void setNegativeFormat(NegativeType newNegativeFormat);
    void setOneCurrencySymbolPerPage(boolean oneCurrencySymbolPerPage);
    void setRoundingFormat(RoundingType newRoundingFormat);
    void setThousandsSeparator(boolean useThousandSeparator);
    void setThousandSymbol(String thousandSymbol);
    void setZeroValueString(String zeroValueString);
    void setAllowFieldClipping(boolean allowFieldClipping);
    void setUseAccountingFormat(boolean useAccountingFormat);
}
