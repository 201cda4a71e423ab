/*
 * Evaluates HierarchyLevel by building a HierarchyLevelRequest from its numeric argument and
 * returning the formula context's current value for that request. Compile-time evaluation and null
 * arguments are refused, and it is neither a field nor a variable value. Validate always reports a
 * number type without checking the arguments.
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

public class HierarchyLevelFunctions extends FormulaFunctionBase
{
    /**
     * Logs under this class's own name.
     */
    private static final Logger LOGGER = Logger.getLogger(HierarchyLevelFunctions.class);
    public HierarchyLevelFunctions(final String simpleName,
                                   final String canonicalName,
                                   final FormulaFunctionArgumentDefinition[] defs)
    {
        super(simpleName, canonicalName, defs);
    }

    /**
     * Refused because the value only exists once the formula context is asked during evaluate.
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
        // The argument must be numeric, since fromValue casts it to NumericValue; levels 0 to 4
        // map to shared requests.
        HierarchyLevelRequest request = HierarchyLevelRequest.fromValue(formulaValue);
        FormulaValue result = null;
        try
        {
            result = formulaEnvironment.getFormulaContext().getCurValue(request);
        }
        catch (FormulaClientException client)
        {
            // The warning names the request by its formula form (for level 2, that is
            // HierarchyLevel (2)) before the client exception is rethrown as the cause of a call
            // error.
            if (LOGGER.isEnabledFor(Level.WARN))
            {
                LOGGER.warn("Could not get " + request.getFormulaForm() +
                            ": " + client);
            }
            throw new FormulaFunctionCallException("JRC00002555",
                                                   "",
                                                   client);
        }
        return (result);
    }
}
