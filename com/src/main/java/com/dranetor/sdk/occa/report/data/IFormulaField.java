package com.dranetor.sdk.occa.report.data;

/**
 * A formula field is an extension of the field class including an embedded formula object.
 *
 * <p>
 * {@link IField IField}
 *
 */
public interface IFormulaField extends IField, IFormula
{
    /* Gets the Options of the FormulaField */
    public int getOptions();

    /* Sets the Options of the Formulafield */
    public void setOptions(int newVal);

    /* Returns whether formula contains side effect like 'shared variables' */
    public boolean getHasSideEffects();
}
