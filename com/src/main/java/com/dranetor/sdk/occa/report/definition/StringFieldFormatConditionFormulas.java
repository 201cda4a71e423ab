/*
 * A keyed set of condition formulas for string field formats, indexed by
 * StringFieldFormatConditionFormulaType. Its methods are typed wrappers over the inherited get,
 * put and remove. During XML parsing, the ID element is turned into a slot type.
 */
package com.dranetor.sdk.occa.report.definition;

import java.util.Map;

import org.xml.sax.Attributes;

public class StringFieldFormatConditionFormulas extends ConditionFormulas
{
    public StringFieldFormatConditionFormulas(StringFieldFormatConditionFormulas src)
    {
        src.copyTo(this, true);
    }

    public StringFieldFormatConditionFormulas()
    {

    }

    public IConditionFormula getFormula(StringFieldFormatConditionFormulaType formulaType)
    {
        return get(formulaType);
    }

    /**
     * Only the ID element is read. Its text must be a name that
     * StringFieldFormatConditionFormulaType.from_string accepts, or the parse throws.
     */
    public void readElement(String eleName, String sVal, Attributes attrs, Map objState)
    {
        if (eleName.equals("ID"))
            m_ID = StringFieldFormatConditionFormulaType.from_string(sVal);
    }

    public void remove(StringFieldFormatConditionFormulaType type)
    {
        super.remove(type);
    }

    public void setFormula(StringFieldFormatConditionFormulaType formulaType, IConditionFormula newFormula)
    {
          put(formulaType, newFormula);
    }
}
