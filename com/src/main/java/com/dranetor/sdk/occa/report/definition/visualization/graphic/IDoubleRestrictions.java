package com.dranetor.sdk.occa.report.definition.visualization.graphic;

/**
 * Restrictions for double-based property definitions.
 * @see PropertyDef
 */
public interface IDoubleRestrictions extends IPropertyDefRestrictions
{
    /**
     * Unlike the integer restrictions, min and max are primitives, so both bounds always have a
     * value.
     */
    double getMin();

    double getMax();

    double getStep();

    double getDefault();

    /**
     * Returns true when the value is a length.
     */
    boolean isLength();
}
