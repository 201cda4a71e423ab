package com.dranetor.sdk.occa.report.data;

import java.util.Locale;

/**
 * General purpose filters for fields. They can filter row level data when saved in the RecordFilter object or used directly and can
 * define parameter prompt or filter at group level when saved in the Group object.
 *
 *
 */
public interface IFilter extends IFormula

{
	/* Returns the filter items in this filter. */
	public FilterItems getFilterItems();

	/* Gets the Filter type (simple, advanced, or group select). */
	public FilterType getFilterType();

	/* Gets the freeEdit text in this filter. */
	public String getFreeEditingText();

	/* Gets the name of this filter. */
	public String getName();

	/* Sets the filter item in FilterItems. */
	public void setFilterItems(FilterItems filterItems);

	/* Sets the filter Type (simple, advanced, or group select). */
	public void setFilterType(FilterType fType);

	/* Sets the freeEdit text in this filter. */
	public void setFreeEditingText(String freeEditText);

	/* Sets the name of this filter. */
	public void setName(String s);

    /**
     * Returns the null treatment of this filter's formula.
     * <p>
     * Type(s): FormulaNullTreatment;
     * <p>
     *                  {@link FormulaOptions}{@link FormulaNullTreatment}
     * @return {@link FormulaNullTreatment} FormulaNullTreatment
     */
    public FormulaNullTreatment getFormulaNullTreatment();

    /**
     * Sets the null treatment of this filter's formula.
     * <p>
     * VB Prototype:
     *
     * <pre>
     * Public Property Set FieldNullTreatment(FormulaNullTreatment FormulaNullTreatmentField)
     * </pre>
     *
     * C#Prototype:
     *
     * <pre>
     *
     * public  void setFormulaNullTreatment(FormulaNullTreatment FormulaNullTreatmentField)
     *
     * </pre>
     *  {@link FormulaOptions}{@link FormulaNullTreatment}
     * @param {@link FormulaNullTreatment}  FormulaNullTreatment
     */

    public void setFormulaNullTreatment(FormulaNullTreatment FormulaNullTreatmentField);

    /**
     * Produces the filter's text form, with no display-name type or locale involved.
     */
    public String computeText();

    /**
     * Text of the filter for display, with fields named by the given display-name type and locale.
     */
    public String displayText(FieldDisplayNameType nameType, Locale locale);
}
