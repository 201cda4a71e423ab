package com.dranetor.sdk.occa.report.data;

/**
 * A range of values of a parameter field, each end with its bound type.
 */
public interface IParameterFieldRangeValue extends IParameterFieldValue
{
    public Object getBeginValue();

    public void setBeginValue(Object beginValue);

    public Object getEndValue();

    public void setEndValue(Object endValue);

    /**
     * Each end has its own bound type, so the two ends may be bounded differently.
     */
    public RangeValueBoundType getLowerBoundType();

    public void setLowerBoundType(RangeValueBoundType lowerBoundType);

    public RangeValueBoundType getUpperBoundType();

    public void setUpperBoundType(RangeValueBoundType upperBoundType);
}
