/*
 * Groups the two evaluation-time factories under the identifier "Evaluation Time" for
 * FunctionDirectoryWithFactories, exposing them from one shared instance.
 */
package com.dranetor.reports.reportdefinition.formulafunctions.evaluationtime;

import com.dranetor.reports.formulas.functions.FormulaFunctionFactory;
import com.dranetor.reports.formulas.functions.FunctionDirectoryWithFactories;

public class EvaluationTimeFunctionDirectory extends FunctionDirectoryWithFactories
{
    private static EvaluationTimeFunctionDirectory instance = new EvaluationTimeFunctionDirectory();

    /**
     * Each entry is the other factory's shared instance, listed in the order callers iterate them.
     */
    private static FormulaFunctionFactory[] factories =
    {
        EvaluationTimeFunctionFactory.getInstance(),
        EvaluateAfterFunctionFactory.getInstance()
    };

    /**
     * Constructor
     */
    private EvaluationTimeFunctionDirectory()
    {
    }

    public static EvaluationTimeFunctionDirectory getInstance()
    {
        return instance;
    }

    @Override
    public FormulaFunctionFactory[] getFactories()
    {
        // Returns the same array on each call, not a copy.
        return factories;
    }

    public String getIdentifier()
    {
        return "Evaluation Time";
    }

}
