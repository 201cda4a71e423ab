package com.dranetor.sdk.occa.report.definition;

import java.util.Map;

import org.xml.sax.Attributes;

/**
  * <p>This is a convenience class that represents the formulas that can be specified for the borders of a section, report object,
  * or graph.</p>
  */
public class BorderConditionFormulas	extends ConditionFormulas
{
    
	public BorderConditionFormulas(BorderConditionFormulas src)
	{
		src.copyTo(this,true);
	}

    
	public BorderConditionFormulas()
	{
	}

    
	/**
	  * <p>If it exists, returns the formula of the specified type.</p>
	  * 
	  * @param type A valid capability type specifying the formula to return.
	  * 
	  *  @return The formula of the specified type, or null if there is not formula of that type.
	  */
	public IConditionFormula getFormula(BorderConditionFormulaType type)
	{
		// Returns null if no formula is set for this type.
		return get(type);
	}

    
	public void readElement(
		String eleName,
		String sVal,
		Attributes attrs,
		Map objState)
	{
		// Only the ID element is handled here; a name that from_string does not know throws during
		// loading.
		if (eleName.equals("ID"))
		{
			m_ID = BorderConditionFormulaType.from_string(sVal);
		}
	}
    
	/**
	  * <p>Sets the specified capability to have the specified formula.</p>
	  * 
	  * @param type A valid capability type from the table of conditionally-formatted capabilities.
	  * @param newFormula The formula to set.
	  */
	public void setFormula(
		BorderConditionFormulaType type,
		IConditionFormula newFormula)
	{
		// Replaces any formula already set for the same type.
		super.put(type,newFormula);
	}

	/**
	  * Removes an object whose type is identified by type.
	  * 
	  * @param type The type of the object to remove.
	  */
	public void remove(BorderConditionFormulaType type)
	{
		super.remove(type);
	}
}
