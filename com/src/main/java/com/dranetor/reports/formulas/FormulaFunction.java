package com.dranetor.reports.formulas;

import com.dranetor.reports.common.value.FormulaValue;
import com.dranetor.reports.common.value.FormulaValueType;

/**
 * A formula function that can be checked against its arguments and evaluated.
 */
public interface FormulaFunction extends FormulaFunctionDefinition
{
    /**
     * Checks the arguments; arguments whose value is known may be checked by value.
     * @return the type of the result
     */
    public FormulaValueType validate(FormulaValueReference[] arguments, FormulaEnvironment environment)
        throws FormulaFunctionCallException;

    /**
     * @return the result for the argument values
     */
    public FormulaValue evaluate(FormulaValueReference[] arguments, FormulaEnvironment environment)
        throws FormulaFunctionCallException;
}
