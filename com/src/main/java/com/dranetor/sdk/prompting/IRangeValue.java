package com.dranetor.sdk.prompting;

/**
 * This interface represents a range value of the prompt 
 */
public interface IRangeValue extends IValue{

    /** 
    * returns the lower bound of this range value
    * 
    * @return the lower bound of this range value
    */
    String getLowerBound();
    
    /** 
    * set the lower bound of this range value
    * 
    * @param lower bound of this range value
    */
    void setLowerBound(String lowerBound);
    
    /** 
    * returns the upper bound of this range value
    * 
    * @return the upper bound of this range value
    */
    String getUpperBound();
    
    /** 
    * set the upper bound of this range value
    * 
    * @param upper bound of this range value
    */
    void setUpperBound(String upperBound);
    
    /** 
    * returns the upper bound type of this range value
    * 
    * @return the upper bound type of this range value
    */
    RangeValueBoundType getUpperBoundType();
    
    /** 
    * set the upper bound type of this range value
    * 
    * @param the upper bound type of this range value
    */
    void setUpperBoundType(RangeValueBoundType upperBoundType);
    
    /** 
    * returns the lower bound type of this range value
    * 
    * @return the lower bound type of this range value
    */
    RangeValueBoundType getLowerBoundType();
    
    /** 
    * set the Lower bound type of this range value
    * 
    * @param the Lower bound type of this range value
    */
    void setLowerBoundType(RangeValueBoundType lowerBoundType);

    /** 
    * returns the lower bound description or "display String" of this range value
    * 
    * @return the lower bound description or "display String" of this range value
    */
    String getLowerBoundDescription();

    /** 
    * set the lower bound description or "display String" of this range value
    * 
    * @param lowerBoundDescription of this range value
    */
    void setLowerBoundDescription(String lowerBoundDescription);

    /** 
    * returns the upper bound description or "display String" of this range value
    * 
    * @return the upper bound description or "display String" of this range value
    */
    String getUpperBoundDescription();
    
    /** 
    * set the upper bound description or "display String" of this range value
    * 
    * @param upperBoundDescription for this range value
    */
    void setUpperBoundDescription(String upperBoundDescription);
}
