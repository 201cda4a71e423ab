package com.dranetor.sdk.occa.report.definition;

import java.util.Map;

import org.xml.sax.Attributes;

/**
 *	This class contains formulas for use in support of conditional formatting in crystal controls.<p>
 * <p>
 *
 */
public class ObjectReplacementConditionFormulas extends ConditionFormulas
{
    /**
     * Clone constructor.   
     */
    public ObjectReplacementConditionFormulas(ObjectReplacementConditionFormulas src)
    {
        // This is a deep copy of src into the new instance. A null src throws
        // NullPointerException.
        src.copyTo(this, true);
    }


    /**
     * Constructs a new instance of the ObjectReplacementConditionFormulas class.
     *
     */
         public ObjectReplacementConditionFormulas()
    {
    }


    /**
     * Get a conditional formatting formula.
     *
     * This function returns a conditional formatting formula of type <i>formulaType</i> (returns NULL if not found). While IObjectreplacementConditionFormulas is a container for <I>ConditionFormula</I>, the preferred way to access a ConditionFormula is via the getFormula() method.
     * @param  formulaType the formula to return.
     * @return IConditionFormula the formula to return.
     */
    public IConditionFormula getFormula(ObjectReplacementConditionFormulaType formulaType)
    {
        // Lookup uses the same type objects that setFormula stores under.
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
        // Only the "ID" element is read; every other element name is ignored by this override.
        if(eleName.equals("ID"))
        {
            // An unknown ID string throws ReportSDKIllegalArgumentException, so reading stops
            // rather than leaving m_ID unset.
            m_ID = ObjectReplacementConditionFormulaType.from_string(sVal);
        }
   }

    /**
     * Remove (clear) a conditional formatting formula.
     *
     * This method removes (clears) a conditional formatting formula of type <i>formulaType</i>. While IObjectreplacementConditionFormulas is a container for <I>ConditionFormula</I>,
     * the preferred way to remove a ConditionFormula is via the remove() method.
     *
     * @param  formulaType the formula to clear.
     *
     */
 public void remove(ObjectReplacementConditionFormulaType formulaType)
    {
         super.remove(formulaType);
    }

    /**
     * Set a conditional formatting formula.    *
     * This method sets (creates) a conditional formatting formula of type <i>formulaType</i>. While IObjectreplacementConditionFormulas is a container for <I>ConditionFormula</I>,
     * the preferred way to set a ConditionFormula is via the setFormula() method.
     *    *@param formulaType The formula type which is to be set.
     *@param newFormula The newFormula to be set.
     */
 public void setFormula(ObjectReplacementConditionFormulaType formulaType, IConditionFormula newFormula)
    {
            // This stores newFormula under formulaType in the base container. Neither argument is
            // checked here.
            put(formulaType, newFormula);
    }
}
