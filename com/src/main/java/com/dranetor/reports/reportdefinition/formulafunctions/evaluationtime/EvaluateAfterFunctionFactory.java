/*
 * Provides evaluateafter, a formula function that takes one field argument, reports a number type
 * and evaluates to zero whatever the argument. A shared factory instance exposes it as its only
 * function through getNFunctionInstances and getFunctionInstance. The function object itself is a
 * private nested class held in a static field.
 */
package com.dranetor.reports.reportdefinition.formulafunctions.evaluationtime;

import com.dranetor.reports.common.value.FormulaValue;
import com.dranetor.reports.common.value.FormulaValueType;
import com.dranetor.reports.common.value.NumberValue;
import com.dranetor.reports.formulas.FormulaEnvironment;
import com.dranetor.reports.formulas.FormulaFunctionArgumentDefinition;
import com.dranetor.reports.formulas.FormulaFunctionBase;
import com.dranetor.reports.formulas.FormulaFunctionCallException;
import com.dranetor.reports.formulas.FormulaFunctionDefinition;
import com.dranetor.reports.formulas.FormulaValueReference;
import com.dranetor.reports.formulas.functions.CommonArguments;
import com.dranetor.reports.formulas.functions.FormulaFunctionFactory;

/**
 * Implements the evaluateafter() function
 */
public final class EvaluateAfterFunctionFactory implements FormulaFunctionFactory
{
    /**
     * Initialized before evaluateAfterFunction; this works because the empty constructor reads
     * neither field.
     */
    private static EvaluateAfterFunctionFactory instance = new EvaluateAfterFunctionFactory();

    /**
     * Constructor
     */
    private EvaluateAfterFunctionFactory()
    {
    }

    /**
     * @return Returns the instance.
     */
    public static FormulaFunctionFactory getInstance()
    {
        return instance;
    }

    /**
     * @see com.dranetor.reports.formulas.functions.FormulaFunctionFactory#getNFunctionInstances()
     */
    public int getNFunctionInstances()
    {
        return 1;
    }

    /**
     * @see com.dranetor.reports.formulas.functions.FormulaFunctionFactory#getFunctionInstance(int)
     */
    public FormulaFunctionDefinition getFunctionInstance(int index)
    {
        // Ignores the index, so any value returns the same function.
        return evaluateAfterFunction;
    }

    /**
     * Set during class initialization after instance, so it is non-null by the time code outside
     * the class reaches getFunctionInstance.
     */
    private static EvaluateAfterFunction evaluateAfterFunction = new EvaluateAfterFunction();

    private static class EvaluateAfterFunction extends FormulaFunctionBase
    {
        /**
         * Initialized when the nested class is initialized, before its constructor runs, so super
         * receives the one-entry array.
         */
        private static FormulaFunctionArgumentDefinition[] arguments = {CommonArguments.anyField};

        /**
         * @see com.dranetor.reports.formulas.FormulaFunctionBase#FormulaFunctionBase(String, String,
         *      FormulaFunctionArgumentDefinition[])
         */
        public EvaluateAfterFunction()
        {
            super("EvaluateAfter", "evaluateafter", arguments);
        }

        /**
         * @see com.dranetor.reports.formulas.FormulaFunction#validate(FormulaValueReference[],
         *      FormulaEnvironment)
         */
        public FormulaValueType validate(FormulaValueReference[] arguments, FormulaEnvironment environment) throws FormulaFunctionCallException
        {
            // The argument is not inspected; the type is number for any field.
            return FormulaValueType.number;
        }

        /**
         * @see com.dranetor.reports.formulas.FormulaFunction#evaluate(FormulaValueReference[],
         *      FormulaEnvironment)
         */
        public FormulaValue evaluate(FormulaValueReference[] arguments, FormulaEnvironment environment) throws FormulaFunctionCallException
        {
            // Returns the shared zero constant without reading the arguments or the environment.
            return NumberValue.zero;
        }
    };

}
