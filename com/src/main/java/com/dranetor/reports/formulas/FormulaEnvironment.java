package com.dranetor.reports.formulas;

/**
 * What a formula function sees of the formula being compiled or evaluated.
 */
public interface FormulaEnvironment
{
    /**
     * @return the values of the fields, while the formula is evaluated
     */
    public FormulaContext getFormulaContext();

    /**
     * @return the program the formula belongs to
     */
    public FormulaClient getFormulaClient();

    /**
     * @return the formula being compiled or evaluated
     */
    public FormulaInfo getFormulaInfo();
}
