package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;

import java.util.Map;

import org.xml.sax.Attributes;

/**
 *	This class contains formulas for use in support of conditional formatting in crystal controls.
 */
public class PageMarginConditionFormulas extends ConditionFormulas
{

    /**
     * Copy constructor.    *
     *
     */
    public PageMarginConditionFormulas(PageMarginConditionFormulas src)
    {
        //
        // Clone all members.
        //
        src.copyTo(this, true);
    }


    /**
     * Constructs a new instance of the PageMarginConditionFormulas class.
     */
    public PageMarginConditionFormulas()
    {
    }


    /**
     *       This function returns a conditional formatting formula of type <I>formulaType</I> (returns NULL if not
     *       found).  While IPageMarginConditionFormulas is a container for <I>ConditionFormula</I> classes, the
     *       preferred way to access a ConditionFormula is via the getFormula() method.
     *
     *@param  formulaType  the formula to return.
     *@return              the IConditionFormula to return.
     */
    public IConditionFormula getFormula(PageMarginConditionFormulaType formulaType)
    {
        // Lookup uses the same type objects that setFormula stores under.
        return get(formulaType);
    }

    /**
     * This is called by the SDK XML Formatter.
     * SAX read element
     * If this FormulaID is in the data tag, use it to find and set eleData (formula) into the appropriate member
     */
    public void readElement(String eleName, String sVal, Attributes attrs, Map objState)
    {
        // Only the "ID" element is read; every other element name is ignored by this override.
        if(eleName.equals("ID"))
        {
            // An unknown ID string makes from_string return null, so m_ID becomes null and no
            // exception is thrown.
            m_ID = PageMarginConditionFormulaType.from_string(sVal);
        }
   }


    /**
     *       This method removes (clears) a conditional formatting formula of type <i>formulaType</i>.  While
     *       IPageMarginConditionFormulas is a container for <I>ConditionFormula</I> classes, the preferred way to
     *       remove a ConditionFormula is via the remove() method.
     *
     *@param  formulaType  the formula to clear.
     */

    public void remove(PageMarginConditionFormulaType formulaType)
    {
        super.remove(formulaType);
    }


    /**
     *       This method sets (creates) a conditional formatting formula of type<I> formulaType</I>.  While
     *       IPageMarginConditionFormulas is a container for <I>ConditionFormula</I> classes, the preferred way to set
     *       a ConditionFormula is via the setFormula() method.
     *
     *@param  formulaType         The formula type which is to be set.
     *@param  newFormula          The newFormula to be set.
     *@exception  ReportSDKIllegalArgumentException  If the formulaType is null.
     */
    public void setFormula(PageMarginConditionFormulaType formulaType, IConditionFormula newFormula)
    {
        // A null type is rejected before anything is stored, so the container never gets a null
        // key from this method.
        if(formulaType == null)
        {
            throw new ReportSDKIllegalArgumentException("CRSDK00002256"); //Condition Formula Type of "NULL" is not supported by this operation.
        }

        put(formulaType, newFormula);
    }

        /**
     * Return the number of items in this container.
     * @return count the number of items in this container.
     */
    public int count()
    {
        // This returns the base container's count unchanged.
        return super.count();
    }
}
