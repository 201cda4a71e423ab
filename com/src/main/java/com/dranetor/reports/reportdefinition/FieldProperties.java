package com.dranetor.reports.reportdefinition;

/**
 * The format properties of a field, by kind of value.
 */
public class FieldProperties
{
    /**
     * Never replaced; callers change number formatting through the returned instance.
     */
    private final NumericFieldProperties numberProperties = new NumericFieldProperties();

    /**
     * @return the properties used for number values
     */
    public NumericFieldProperties getNumberProperties()
    {
        return numberProperties;
    }
}
