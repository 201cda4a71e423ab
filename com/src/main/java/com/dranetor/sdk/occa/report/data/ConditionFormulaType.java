package com.dranetor.sdk.occa.report.data;

/**
 * Base of the typed constants that name a condition formula (alert, group option, top N,
 * running total, and the definition's format formulas).
 */
public abstract class ConditionFormulaType
{
    /**
     * Protected, so only subclasses and classes in this package can create instances; each
     * subclass supplies its own code through value().
     */
    protected ConditionFormulaType()
    {
    }

    /** Returns the int code of the constant. */
    public abstract int value();
}
