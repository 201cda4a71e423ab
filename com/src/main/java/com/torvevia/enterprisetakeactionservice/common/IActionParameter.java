package com.torvevia.enterprisetakeactionservice.common;

/**
 * The interface for RRI action parameters.
 * <p>
 * DC Area : Take Action Services / Take Action Service
 * 
 */
public interface IActionParameter
{
    /**
     * Get name of parameter
     * 
     * @return name of parameter
     */
    public String getName();
    
    /**
     * Set name of parameter
     * 
     * @param name Name of parameter to set
     */
    public void setName(String name);
    
    /**
     * Get the low value of the action parameter
     * 
     * @return Low value of the action parameter
     */
    public String getLowValue();
    
    /**
     * Set the low value of the action parameter
     * 
     * @param value Low value to set
     */
    public void setLowValue(String value);
    
    /**
     * Get the high value of the action parameter
     * 
     * @return High value of the action parameter
     */
    public String getHighValue();
    
    /**
     * Set the high value of the action parameter
     * 
     * @param value High value to set
     */
    public void setHighValue(String value);
    
    /**
     * Get the flag indicating whether low value and high value are inclusive
     * 
     * @return true if low value and high value are inclusive, otherwise false.
     */
    public boolean isInclusive();
    
    /**
     * Set the flag indicating whether low value and high value are inclusive
     * 
     * @param isInclusive true/false inclusive
     */
    public void setInclusive(boolean isInclusive);
    
    /**
     * Get the filter operator for parameter
     * 
     * @return filter operator for parameter
     */
    public ActionParameterFilterOperator getFilterOperator();
    
    /**
     * Set the filter operator for parameter
     * 
     * @param filterOperator Filter operator to set
     */
    public void setFilterOperator(ActionParameterFilterOperator filterOperator);
    
    /**
     * Get the hierarchical name of the action parameter
     * 
     * @return hierarchical name of the action parameter
     */
    public String getHierarchicalName();
    
    /**
     * Set the hierarchical name of the action parameter
     * @param hierarchicalName Hierarchical name to set
     */
    public void setHierarchicalName(String hierarchicalName);
}
