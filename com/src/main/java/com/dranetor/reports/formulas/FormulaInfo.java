package com.dranetor.reports.formulas;

/**
 * A formula as the formula functions see it: its syntax and what it depends on.
 */
public class FormulaInfo
{
    /**
     * The two formula languages.
     */
    public enum Syntax
    {
        crystalSyntax,
        basicSyntax
    }

    /**
     * False until dependsOnToWordsFunction(true) is called, and a later call with false clears the
     * mark again.
     */
    private boolean dependsOnToWordsFunction;

    /**
     * Records whether the formula calls ToWords, whose result depends on the locale's number format.
     * @param depends whether it does
     */
    public void dependsOnToWordsFunction(boolean depends)
    {
        dependsOnToWordsFunction = depends;
    }

    /**
     * @return whether the formula calls ToWords
     */
    public boolean isDependentOnToWordsFunction()
    {
        return dependsOnToWordsFunction;
    }
}
