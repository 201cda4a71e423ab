package com.dranetor.reports.formulas;

import com.dranetor.reports.common.value.FormulaValue;

/**
 * Supplies the current values of the fields a formula reads while it is evaluated.
 */
public interface FormulaContext
{
    /**
     * @param field a field the formula reads
     * @return its current value
     * @throws FormulaClientException if the value cannot be had
     */
    public FormulaValue getCurValue(OperandField field) throws FormulaClientException;
}
