package com.dranetor.sdk.occa.report.definition.visualization.graphic;

/**
 * Restrictions for string-based property definitions.
 * @see PropertyDef
 */
public interface IStringRestrictions extends IPropertyDefRestrictions
{
    /**
    * Get the maximum length of the string for this property.   The value is
    * the maximum number of characters.   If null (and the stringRestrictions object is not)
    * there is no maximum length.
    * @return the maximum length of the string for this property.
    */
    Integer getMaxLength();

}
