/*
 * Supplies beforereadingrecords, whilereadingrecords and whileprintingrecords as
 * NumberConstantFunction objects that each carry the constant 0.0. The three are public static
 * fields so other code can refer to them directly. A static array indexes them for the factory
 * methods, which are reached through the shared instance.
 */
package com.dranetor.reports.reportdefinition.formulafunctions.evaluationtime;

import com.dranetor.reports.formulas.FormulaFunctionDefinition;
import com.dranetor.reports.formulas.functions.FormulaFunctionFactory;
import com.dranetor.reports.formulas.functions.NumberConstantFunction;

/**
 * Implements the following functions:
 *   beforereadingrecords()
 *   whilereadingrecords()
 *   whileprintingrecords()
 */
public final class EvaluationTimeFunctionFactory implements FormulaFunctionFactory
{
    /**
     * Built before the fields below; the empty constructor reads none of them.
     */
    private static EvaluationTimeFunctionFactory instance = new EvaluationTimeFunctionFactory();

    /**
     * Constructor
     */
    private EvaluationTimeFunctionFactory()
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
        // Always 3, the length of the table.
        return definitions.length;
    }

    /**
     * @see com.dranetor.reports.formulas.functions.FormulaFunctionFactory#getFunctionInstance(int)
     */
    public FormulaFunctionDefinition getFunctionInstance(int index)
    {
        // Valid indexes are 0 to 2, where 0 gives beforeReadingRecords and 2 gives
        // whilePrintingRecords; other values raise ArrayIndexOutOfBoundsException.
        return definitions[index];
    }

    /**
     * beforereadingrecords() function
     */
    public static final FormulaFunctionDefinition beforeReadingRecords =
        new NumberConstantFunction("BeforeReadingRecords", "beforereadingrecords", 0.0);

    /**
     * whilereadingrecords() function
     */
    public static final FormulaFunctionDefinition whileReadingRecords =
        new NumberConstantFunction("WhileReadingRecords", "whilereadingrecords", 0.0);

    /**
     * whileprintingrecords() function
     */
    public static final FormulaFunctionDefinition whilePrintingRecords =
            new NumberConstantFunction("WhilePrintingRecords", "whileprintingrecords", 0.0);

    /**
     * Must follow the three field declarations, because static initializers run in textual order
     * and earlier placement would store nulls.
     */
    private static FormulaFunctionDefinition[] definitions =
    {
        beforeReadingRecords,
        whileReadingRecords,
        whilePrintingRecords
    };
}
