/*
 * Evaluates CountHierarchicalChildren by turning its numeric argument into a
 * CountHierarchicalChildrenRequest and asking the formula context for that request's current
 * value. It refuses compile-time evaluation and null arguments, and reports itself as neither a
 * field nor a variable value. Validation always declares a number result without inspecting the
 * arguments.
 */
package com.dranetor.reports.reportdefinition.formulafunctions.printstate;

import com.dranetor.reports.common.value.FormulaValue;
import com.dranetor.reports.common.value.FormulaValueType;
import com.dranetor.reports.formulas.FormulaClientException;
import com.dranetor.reports.formulas.FormulaEnvironment;
import com.dranetor.reports.formulas.FormulaFunctionArgumentDefinition;
import com.dranetor.reports.formulas.FormulaFunctionBase;
import com.dranetor.reports.formulas.FormulaFunctionCallException;
import com.dranetor.reports.formulas.FormulaValueReference;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CountHierarchicalChildrenFunctions extends FormulaFunctionBase
{
    /**
     * The logger category is this fixed string rather than the class name, so logging
     * configuration must target it exactly as written.
     */
    private static final Logger LOGGER = Logger.getLogger("com.dranetor.reports.reportdefinition.formulafunctions.printstate.CountHierarchicalChildren");
    public CountHierarchicalChildrenFunctions(final String simpleName,
                                              final String canonicalName,
                                              final FormulaFunctionArgumentDefinition[] defs)
    {
        super(simpleName, canonicalName, defs);
    }

    /**
     * The result is fetched from the formula context only when evaluate runs, so it cannot be
     * folded at compile time.
     */
    public boolean allowCompileTimeEvaluation(FormulaValueReference[] argumentArray,
                                              FormulaEnvironment formulaEnvironment)
    {
        return false;
    }

    public boolean allowNullArguments()
    {
        return false;
    }

    public boolean isFieldValue()
    {
        return false;
    }

    public boolean isVariableValue()
    {
        return false;
    }

    public FormulaValueType validate(FormulaValueReference[] argumentArray, FormulaEnvironment formulaEnvironment)
        throws FormulaFunctionCallException
    {
        return FormulaValueType.number;
    }


    public FormulaValue evaluate(FormulaValueReference[] arguments, FormulaEnvironment formulaEnvironment)
        throws FormulaFunctionCallException
    {
        FormulaValue formulaValue = arguments[0].getFormulaValue();
        // fromValue casts the argument to NumericValue; levels 0 to 4 reuse shared request
        // objects.
        CountHierarchicalChildrenRequest request = CountHierarchicalChildrenRequest.fromValue(formulaValue);
        FormulaValue result = null;
        try
        {
            result = formulaEnvironment.getFormulaContext().getCurValue(request);
        }
        catch (FormulaClientException client)
        {
            // A client failure is logged at WARN with the request's display name, then rethrown
            // wrapped, with the original exception as its cause.
            if (LOGGER.isEnabledFor(Level.WARN))
            {
                LOGGER.warn("Could not get " + request.getDisplayName() +
                            ": " + client);
            }
            throw new FormulaFunctionCallException("JRC00002554",
                                                   "",
                                                   client);
        }
        return (result);
    }
}
