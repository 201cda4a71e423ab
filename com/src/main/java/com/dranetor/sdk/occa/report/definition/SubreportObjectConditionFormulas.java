/*
 * Condition formula collection keyed by SubreportObjectConditionFormulaType, whose typed
 * getFormula, setFormula and remove pass straight to the base class's get, put and remove.
 */
package com.dranetor.sdk.occa.report.definition;

import java.util.Map;

import org.xml.sax.Attributes;

public class SubreportObjectConditionFormulas extends ConditionFormulas
{

    public SubreportObjectConditionFormulas(SubreportObjectConditionFormulas src)
    {
        src.copyTo(this, true);
    }

    public SubreportObjectConditionFormulas()
    {
        super();
    }

    public IConditionFormula getFormula(SubreportObjectConditionFormulaType
                                        formulaType)
    {
        return super.get(formulaType);
    }

    public void readElement(String eleName, String sVal, Attributes attrs,
                            Map objState)
    {
        // Only the ID element is handled, and it is parsed with from_string, so an unknown ID
        // throws; other elements are ignored and not passed to the base class.
        if (eleName.equals("ID"))
        {
            m_ID = SubreportObjectConditionFormulaType.from_string(sVal);
        }
    }

    public void remove(SubreportObjectConditionFormulaType formulaType)
    {
        super.remove(formulaType);
    }

    public void setFormula(SubreportObjectConditionFormulaType formulaType,
                           IConditionFormula newFormula)
    {
        super.put(formulaType, newFormula);
    }
}
