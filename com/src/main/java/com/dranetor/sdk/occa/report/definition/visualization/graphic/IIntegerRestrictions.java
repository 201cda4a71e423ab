package com.dranetor.sdk.occa.report.definition.visualization.graphic;

/**
 * Restrictions for integer-based property definitions. A null minimum or maximum means no bound.
 * @see PropertyDef
 */
public interface IIntegerRestrictions extends IPropertyDefRestrictions
{
    Integer getMin();

    Integer getMax();

    /**
     * Step and default are primitives, so unlike the bounds they always have a value.
     */
    int getStep();

    int getDefault();

    /**
     * Returns true when the value is a length.
     */
    boolean isLength();
}
