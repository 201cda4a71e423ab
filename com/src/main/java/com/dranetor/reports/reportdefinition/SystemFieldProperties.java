package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.value.ValueType;

import java.util.Locale;

/**
 * The format properties a field has when the report sets none.
 */
public final class SystemFieldProperties
{
    private SystemFieldProperties()
    {
    }

    /**
     * Sets the default format properties of a value type into the given properties.
     * @param locale the locale the values are shown in
     * @param valueType the type of the values
     * @param properties the properties to fill
     * @return the filled properties
     */
    public static FieldProperties getDefaultProperties(Locale locale, ValueType valueType, FieldProperties properties)
    {
        // Only numeric types are changed, by setting the decimal places. Other types get the
        // properties back as they were passed, and the locale is not read.
        if (valueType.isNumeric())
        {
            properties.getNumberProperties().setDecimalPlaces(NumericFieldProperties.DEFAULT_DECIMAL_PLACES);
        }
        return properties;
    }
}
