package com.dranetor.reports.formulas;

import com.dranetor.reports.common.value.FormulaValueType;

/**
 * A field that a formula reads its value from, such as a database field or a print state value.
 */
public interface OperandField
{
    /**
     * @return the text that names this field in a formula
     */
    public String getFormulaForm();

    /**
     * @return the type of the field's values
     */
    public FormulaValueType getFormulaValueType();
}
