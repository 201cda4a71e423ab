/*
 * Map of condition formulas keyed by TopNConditionFormulaType, with typed get, set and remove
 * wrappers over the inherited DataConditionFormulas storage.
 */
package com.dranetor.sdk.occa.report.data;

import java.util.Map;

import org.xml.sax.Attributes;

public class TopNConditionFormulas extends DataConditionFormulas
{
    public TopNConditionFormulas(TopNConditionFormulas src)
    {
        src.copyTo(this, true);
    }

    public TopNConditionFormulas()
    {
    }

    public IDataConditionFormula getFormula(TopNConditionFormulaType type)
    {
        return this.get(type);
    }

    @Override
	public void readElement(String eleName, String sVal, Attributes attrs, Map objState)
    {
        if(eleName.equals("ID"))
        {
            // The ID text becomes the map key through from_string, so any text other than Count
            // throws and stops the read.
            this.m_ID = TopNConditionFormulaType.from_string(sVal);
        }
    }

    public void remove(TopNConditionFormulaType type)
    {
        super.remove(type);
    }

    public void setFormula(TopNConditionFormulaType type, IDataConditionFormula newFormula)
    {
        super.put(type, newFormula);
    }
}
