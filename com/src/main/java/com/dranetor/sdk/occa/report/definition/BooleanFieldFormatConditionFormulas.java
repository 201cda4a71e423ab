/*
 * Stores a boolean field format's condition formulas in the inherited collection, keyed by
 * BooleanFieldFormatConditionFormulaType, through typed accessors that delegate to the inherited
 * get, put and remove.
 */
package com.dranetor.sdk.occa.report.definition;

import java.util.Map;

import org.xml.sax.Attributes;

public class BooleanFieldFormatConditionFormulas extends ConditionFormulas
{

	public BooleanFieldFormatConditionFormulas(BooleanFieldFormatConditionFormulas ToBeClonedBooleanFieldFormatConditionFormulas)
	{
		ToBeClonedBooleanFieldFormatConditionFormulas.copyTo(this, true);
	}

	public BooleanFieldFormatConditionFormulas()
	{
		super();
	}

	public void remove(BooleanFieldFormatConditionFormulaType key)
	{
		super.remove(key);
	}

	public IConditionFormula getFormula(BooleanFieldFormatConditionFormulaType bothKey)
	{
		return get(bothKey);
	}

	public void setFormula(BooleanFieldFormatConditionFormulaType bothKey, IConditionFormula pFormula)
	{
		put(bothKey, pFormula);
	}


	public void readElement(String pcTag, String pcValue, Attributes xmlAttr, Map objState)
	{
		//  read the properties.
		if (pcTag.equals("ID"))
		{
			// Only an ID tag is read, and its text must be exactly OutputFormat, the single
			// formula type, or from_string throws.
			m_ID = BooleanFieldFormatConditionFormulaType.from_string(pcValue);
		}
	}
}
