package com.dranetor.sdk.occa.report.data;

import java.util.Map;

import org.xml.sax.Attributes;

/**
 * Collection of group options condition formulas, keyed by GroupOptionsConditionFormulaType.
 *
 */
public class GroupOptionsConditionFormulas extends DataConditionFormulas
{
    /**
     * Implement the copy constructor
     * 
     * @param src the object copied from
     */
    public GroupOptionsConditionFormulas(GroupOptionsConditionFormulas src) 
    {
        // A null source throws NullPointerException; otherwise the new collection gets a deep copy
        // of the source.
        src.copyTo(this,true);
    }

    /**
     * Implement the default constructor
     */
    public GroupOptionsConditionFormulas() 
    {
    }

	/**
	 * gets the formula of the given type
	 * 
	 * @param type filter type (sort direction or group name)
	 * @return filter formula if found or null
	 */
	public IDataConditionFormula getFormula(GroupOptionsConditionFormulaType type)
	{
		return get(type);
	}
	
	/**
     * overrides base implementation
     * 
     * @param sTag Element name that wraps this complex object
     * @param sValue Element value, if this is not a complex object
     * @param attrs Element attributes
     * @param objState per object saved state data
	 */
    public void readElement(String sTag, String sValue, Attributes attrs, Map objState)
	{
		// The ID text goes through from_string, so any text other than the two tag names throws
		// during load.
		if (sTag.equals("ID"))
			m_ID = GroupOptionsConditionFormulaType.from_string(sValue);
    }
        
	/**
	 * removes the formula of the given type
	 * 
	 * @param type filter type
	 */
	public void remove(GroupOptionsConditionFormulaType type)
	{
		// This overload narrows the key to the group options formula types.
		super.remove(type);
	}
	
	/**
	 * sets the formula of the given type
	 * 
	 * @param type filter type
	 * @param formula filter formula
	 */
	public void setFormula(GroupOptionsConditionFormulaType type, IDataConditionFormula formula)
	{
		put(type, formula);
	}
}
