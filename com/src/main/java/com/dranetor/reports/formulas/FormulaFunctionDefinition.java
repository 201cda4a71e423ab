package com.dranetor.reports.formulas;

/**
 * A function of the formula language, as a function directory lists it.
 */
public interface FormulaFunctionDefinition
{
    /**
     * @return the name written in formulas, e.g. "ToWords"
     */
    public String getName();

    /**
     * @return the lower-case identifier the function is looked up by, e.g. "towords"
     */
    public String getIdentifier();
}
