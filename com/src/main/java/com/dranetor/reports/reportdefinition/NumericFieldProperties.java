package com.dranetor.reports.reportdefinition;

/**
 * The format properties of a number field.
 */
public class NumericFieldProperties
{
    /** The decimal places shown when nothing else is set. */
    public static final int DEFAULT_DECIMAL_PLACES = 2;

    private int decimalPlaces = DEFAULT_DECIMAL_PLACES;

    public int getDecimalPlaces()
    {
        return decimalPlaces;
    }

    /**
     * Stores any int as given; this class enforces no range.
     */
    public void setDecimalPlaces(int decimalPlaces)
    {
        this.decimalPlaces = decimalPlaces;
    }
}
