package com.dranetor.reports.formulas;

import com.dranetor.reports.common.value.FormulaValue;
import com.dranetor.reports.common.value.FormulaValueType;

/**
 * An argument known only by its type; it has no value.
 */
public class FormulaValueTypeReference implements FormulaValueReference
{
    /**
     * Shared instances. getFormulaValue always returns null, so they hold no per-call state and
     * any number of signatures can reuse them.
     */
    public static final FormulaValueTypeReference numberValue = new FormulaValueTypeReference(FormulaValueType.number);
    public static final FormulaValueTypeReference currencyValue = new FormulaValueTypeReference(FormulaValueType.currency);

    private final FormulaValueType formulaValueType;

    public FormulaValueTypeReference(FormulaValueType formulaValueType)
    {
        this.formulaValueType = formulaValueType;
    }

    /**
     * @return the type of the argument
     */
    public FormulaValueType getFormulaValueType()
    {
        return formulaValueType;
    }

    /**
     * @return null: only the type is known
     */
    public FormulaValue getFormulaValue()
    {
        // Null tells the function that only the type is known, as while a formula is validated.
        return null;
    }
}
