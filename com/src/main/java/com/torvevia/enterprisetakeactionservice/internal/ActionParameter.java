package com.torvevia.enterprisetakeactionservice.internal;

import com.torvevia.enterprisetakeactionservice.common.ActionParameterFilterOperator;
import com.torvevia.enterprisetakeactionservice.common.IActionParameter;

/**
 * This class concretely represents the RRI Action parameter.
 * <p>
 * DC Area : Take Action Services / Take Action Service
 * 
 */
public class ActionParameter implements IActionParameter
{
    /**
     * Name, values and hierarchical name start as null; callers must not assume non-null strings.
     */
    private String m_Name = null;
    private String m_LowValue = null;
    private String m_HighValue = null;
    /**
     * Bounds are inclusive by default.
     */
    private boolean m_Inclusive = true;
    /**
     * With the default constructor the operator is Equals; the full constructor may store null.
     */
    private ActionParameterFilterOperator m_FilterOperator = ActionParameterFilterOperator.Equals;
    private String m_HierarchicalName = null;

    /**
     * Constructs a new ActionParameter with use of default values: null name,
     * low, high, and hierarchical name, include as true, and Equals filter operator.
     */
    public ActionParameter()
    {
    }

    /**
     * Constructs a new ActionParameter.
     * 
     * @param name The name of this parameter
     * @param lowValue The low value of this parameter
     * @param highValue The high value of this parameter
     * @param isInclusive Indicating if the low value and high value are inclusive
     * @param filterOperator The filter operator for this parameter
     * @param hierarchicalName The hierarchical name of this parameter
     */
    public ActionParameter(String name, String lowValue, String highValue, boolean isInclusive,
            ActionParameterFilterOperator filterOperator, String hierarchicalName)
    {
        // No validation: null values, a null operator or a low value above the high value are all
        // stored as given.
        m_Name = name;
        m_LowValue = lowValue;
        m_HighValue = highValue;
        m_Inclusive = isInclusive;
        // A null operator replaces the Equals default.
        m_FilterOperator = filterOperator;
        m_HierarchicalName = hierarchicalName;
    }

    /**
     * Get the filter operator for parameter
     * 
     * @return filter operator for parameter
     */
    public ActionParameterFilterOperator getFilterOperator()
    {
        // May be null if null was passed to the constructor or setter.
        return m_FilterOperator;
    }

    /**
     * Get the high value of the action parameter
     * 
     * @return High value of the action parameter
     */
    public String getHighValue()
    {
        return m_HighValue;
    }

    /**
     * Get the low value of the action parameter
     * 
     * @return Low value of the action parameter
     */
    public String getLowValue()
    {
        return m_LowValue;
    }

    /**
     * Get name of parameter
     * 
     * @return name of parameter
     */
    public String getName()
    {
        return m_Name;
    }

    /**
     * Get the hierarchical name of the action parameter
     * 
     * @return hierarchical name of the action parameter
     */
    public String getHierarchicalName()
    {
        return m_HierarchicalName;
    }

    /**
     * Get the flag indicating whether low value and high value are inclusive
     * 
     * @return true if low value and high value are inclusive, otherwise false.
     */
    public boolean isInclusive()
    {
        return m_Inclusive;
    }

    /**
     * Set the filter operator for parameter
     * 
     * @param filterOperator Filter operator to set
     */
    public void setFilterOperator(ActionParameterFilterOperator filterOperator)
    {
        // No check on whether the low and high values suit the chosen operator.
        m_FilterOperator = filterOperator;
    }

    /**
     * Set the high value of the action parameter
     * 
     * @param value High value to set
     */
    public void setHighValue(String value)
    {
        m_HighValue = value;
    }

    /**
     * Set the flag indicating whether low value and high value are inclusive
     * 
     * @param isInclusive true/false inclusive
     */
    public void setInclusive(boolean isInclusive)
    {
        m_Inclusive = isInclusive;
    }

    /**
     * Set the low value of the action parameter
     * 
     * @param value Low value to set
     */
    public void setLowValue(String value)
    {
        m_LowValue = value;
    }

    /**
     * Set name of parameter
     * 
     * @param name Name of parameter to set
     */
    public void setName(String name)
    {
        m_Name = name;
    }

    /**
     * Set the hierarchical name of the action parameter
     * 
     * @param hierarchicalName Hierarchical name to set
     */
    public void setHierarchicalName(String hierarchicalName)
    {
        m_HierarchicalName = hierarchicalName;
    }
}
