package com.dranetor.sdk.occa.report.definition.visualization.graphic;

/**
 * Restrictions on the values of a property definition.
 * @see PropertyDef
 */
public interface IPropertyDefRestrictions
{
}
