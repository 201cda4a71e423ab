package com.dranetor.sdk.occa.report.definition;

import java.util.Map;

import org.xml.sax.Attributes;

/**
 *	This class contains formulas for use in support of conditional formatting in crystal controls.<p>
 */
public class ObjectFormatConditionFormulas extends ConditionFormulas
{
    /**
     * Clone constructor.    
     */
    public ObjectFormatConditionFormulas(ObjectFormatConditionFormulas src)
    {
        // This is a deep copy of src into the new instance. A null src throws
        // NullPointerException.
        src.copyTo(this, true);
    }


    /**
     * Constructs a new instance of the ObjectFormatConditionFormulas class.
     *
     */
    public ObjectFormatConditionFormulas()
    {
    }


    /**
     * Get a conditional formatting formula.
     *
     * This function returns a conditional formatting formula of type <i>formulaType</i> (returns NULL if not found). While IObjectFormatConditionFormulas is a container for <I>ConditionFormula</I>, the preferred way to access a ConditionFormula is via the getFormula() method.
     * @param  formulaType the formula to return.
     * @return IConditionFormula the formula to return.
     */
    public IConditionFormula getFormula(ObjectFormatConditionFormulaType formulaType)
    {
        // The base container is keyed by the same type objects that setFormula stores under.
        return get(formulaType);
    }


    /**
     * This is called by the SDK XML Formatter.
     *
     * SAX read element
     * If this FormulaID is in the data tag, use it to find and set eleData (formula) into the appropriate member
     *
     */
    public void readElement(String eleName, String sVal, Attributes attrs, Map objState)
    {
        // Only the "ID" element is read here, and every other element name is ignored by this
        // override.
        if(eleName.equals("ID"))
        {
            // An unknown ID string makes from_string throw ReportSDKIllegalArgumentException, so
            // reading stops there instead of leaving m_ID unset.
            m_ID = ObjectFormatConditionFormulaType.from_string(sVal);
        }
    }


     /**
     * Remove (clear) a conditional formatting formula.
     *
     * This method removes (clears) a conditional formatting formula of type <i>formulaType</i>. While IObjectFormatConditionFormulas is a container for <I>ConditionFormula</I>, the preferred way to remove a ConditionFormula is via the remove() method.
     * @param  formulaType the formula to clear.
     *
     */
    public void remove(ObjectFormatConditionFormulaType formulaType)
    {
        super.remove(formulaType);
    }



    /**
     * Set a conditional formatting formula.
     *
     * This method sets (creates) a conditional formatting formula of type <i>formulaType</i>. While IObjectFormatConditionFormulas is a container for <I>ConditionFormula</I>, the preferred way to set a ConditionFormula is via the setFormula() method.
     *
     *@param formulaType The formula type which is to be set.
     *@param newFormula The newFormula to be set.
     */

    public void setFormula(ObjectFormatConditionFormulaType formulaType, IConditionFormula newFormula)
    {
        // This stores newFormula under formulaType through the base container. Neither argument is
        // checked here.
        put(formulaType, newFormula);
    }
}
