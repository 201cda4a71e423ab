package com.torvevia.prompting.objectmodel.common;

/**
 * Represents as RangeValue. 
 * 
 */
public interface IRangeValue extends IValue
{
    /**
     * Gets the lower bound
     */
    String getLowerBound();
    
    /**
     * Sets the lower bound
     */
    void setLowerBound(String lowerBound);
    
    /**
     * Gets the upper bound
     */
    String getUpperBound();
    
    /**
     * Sets the upper bound
     */
    void setUpperBound(String upperBound);
    
    /**
     * Gets the upper bound type
     */
    RangeValueBoundType getUpperBoundType();
    
    /**
     * Sets the upper bound type
     */
    void setUpperBoundType(RangeValueBoundType upperBoundType);
    /**
     * Gets the lower bound type
     */
    RangeValueBoundType getLowerBoundType();
    
    /**
     * Sets the lower bound type
     */
    void setLowerBoundType(RangeValueBoundType lowerBoundType);
}
