package com.dranetor.reports.formulas;

import com.dranetor.reports.common.value.FormulaValue;

/**
 * An argument of a formula function call: its value, when it is known.
 */
public interface FormulaValueReference
{
    /**
     * @return the value, or null where only the type is known (while a formula is validated)
     */
    public FormulaValue getFormulaValue();
}
