package com.dranetor.sdk.occa.report.definition;

import java.util.Map;

import org.xml.sax.Attributes;

/**
 * The NumericFieldFormatConditionFormulas class is the collection of
 * condition formulas for the numeric field formatting properties, keyed by
 * NumericFieldFormatConditionFormulaType.
 */
public class NumericFieldFormatConditionFormulas
    extends ConditionFormulas
{
    // Copy constructor; makes a deep copy of src.
    public NumericFieldFormatConditionFormulas(
        NumericFieldFormatConditionFormulas src)
    {
        // Copying is delegated to src, with the deep-copy flag set to true; a null src throws at
        // this call.
        src.copyTo(this, true);
    }

    public NumericFieldFormatConditionFormulas()
    {
    }

    /**
     * The getFormula method returns the formula associated with the given
     * condition formula type.
     * 
     * @param formulaType
     * @return The condition formula for the given type.
     */
    public IConditionFormula getFormula(
        NumericFieldFormatConditionFormulaType formulaType)
    {
        return this.get(formulaType);
    }

    public void readElement(String eleName, String sVal, Attributes attrs,
                            Map objState)
    {
        // Only the "ID" element is handled here, and its text is turned into a type through
        // from_string; any other element name is ignored.
        if (eleName.equals("ID"))
            m_ID = NumericFieldFormatConditionFormulaType.from_string(sVal);
    }

    /**
     * Removes the formula of the given condition formula type.
     * 
     * @param formulaType
     */
    public void remove(NumericFieldFormatConditionFormulaType formulaType)
    {
        super.remove(formulaType);
    }

    /**
     * The setFormula method sets the formula for the given condition formula
     * type.
     * 
     * @param newFormula
     * @param formulaType
     */
    public void setFormula(NumericFieldFormatConditionFormulaType formulaType,
                           IConditionFormula newFormula)
    {
        // Goes through put on the base collection, keyed by the shared type instance.
        this.put(formulaType, newFormula);
    }

}
