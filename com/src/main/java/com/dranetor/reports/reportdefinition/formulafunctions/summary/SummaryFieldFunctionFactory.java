/*
 * Publishes a fixed catalog of summary-field formula function definitions through one shared
 * factory object. The catalog is a static array built once when the class loads. Each entry pairs
 * a summary function class with a SummaryOperation value. Its 93 entries are grouped by operation:
 * three function classes per operation in the first 57 entries, and six per operation in the last
 * 36. Callers get the factory from getInstance, read the count from getNFunctionInstances and
 * fetch each definition by position with getFunctionInstance.
 */
package com.dranetor.reports.reportdefinition.formulafunctions.summary;

import com.torvevia.reports.datainterface.SummaryOperation;
import com.dranetor.reports.formulas.FormulaFunctionDefinition;
import com.dranetor.reports.formulas.functions.FormulaFunctionFactory;

/**
 * Used to get instances of the summary field formula functions.
 */
public final class SummaryFieldFunctionFactory implements FormulaFunctionFactory
{
    /**
     * The singleton instance of this class.
     */
    private static SummaryFieldFunctionFactory instance = new SummaryFieldFunctionFactory();

    /**
     * Function definitions provided by this factory.
     */
    private static FormulaFunctionDefinition[] functions =
        {
            new SumSummaryFunction(SummaryOperation.sum),
            new AverageSummaryFunction(SummaryOperation.sum),
            new CountSummaryFunction(SummaryOperation.sum),
            new SumSummaryFunction(SummaryOperation.average),
            new AverageSummaryFunction(SummaryOperation.average),
            new CountSummaryFunction(SummaryOperation.average),
            new SumSummaryFunction(SummaryOperation.sampleVariance),
            new AverageSummaryFunction(SummaryOperation.sampleVariance),
            new CountSummaryFunction(SummaryOperation.sampleVariance),
            new SumSummaryFunction(SummaryOperation.sampleStandardDeviation),
            new AverageSummaryFunction(SummaryOperation.sampleStandardDeviation),
            new CountSummaryFunction(SummaryOperation.sampleStandardDeviation),
            new SumSummaryFunction(SummaryOperation.populationVariance),
            new AverageSummaryFunction(SummaryOperation.populationVariance),
            new CountSummaryFunction(SummaryOperation.populationVariance),
            new SumSummaryFunction(SummaryOperation.populationStandardDeviation),
            new AverageSummaryFunction(SummaryOperation.populationStandardDeviation),
            new CountSummaryFunction(SummaryOperation.populationStandardDeviation),
            new SumSummaryFunction(SummaryOperation.median),
            new AverageSummaryFunction(SummaryOperation.median),
            new CountSummaryFunction(SummaryOperation.median),
            new SumSummaryFunction(SummaryOperation.mode),
            new AverageSummaryFunction(SummaryOperation.mode),
            new CountSummaryFunction(SummaryOperation.mode),
            new SumSummaryFunction(SummaryOperation.maximum),
            new AverageSummaryFunction(SummaryOperation.maximum),
            new CountSummaryFunction(SummaryOperation.maximum),
            new SumSummaryFunction(SummaryOperation.minimum),
            new AverageSummaryFunction(SummaryOperation.minimum),
            new CountSummaryFunction(SummaryOperation.minimum),
            new SumSummaryFunction(SummaryOperation.count),
            new AverageSummaryFunction(SummaryOperation.count),
            new CountSummaryFunction(SummaryOperation.count),
            new SumSummaryFunction(SummaryOperation.distinctCount),
            new AverageSummaryFunction(SummaryOperation.distinctCount),
            new CountSummaryFunction(SummaryOperation.distinctCount),
            new DistinctCountSummaryFunction(SummaryOperation.correlation),
            new PercentSummaryFunction(SummaryOperation.correlation),
            new CorrelationSummaryFunction(SummaryOperation.correlation),
            new DistinctCountSummaryFunction(SummaryOperation.covariance),
            new PercentSummaryFunction(SummaryOperation.covariance),
            new CorrelationSummaryFunction(SummaryOperation.covariance),
            new DistinctCountSummaryFunction(SummaryOperation.weightedAverage),
            new PercentSummaryFunction(SummaryOperation.weightedAverage),
            new CorrelationSummaryFunction(SummaryOperation.weightedAverage),
            new MaximumSummaryFunction(SummaryOperation.percentile),
            new MinimumSummaryFunction(SummaryOperation.percentile),
            new ModeSummaryFunction(SummaryOperation.percentile),
            new MaximumSummaryFunction(SummaryOperation.nthLargest),
            new MinimumSummaryFunction(SummaryOperation.nthLargest),
            new ModeSummaryFunction(SummaryOperation.nthLargest),
            new MaximumSummaryFunction(SummaryOperation.nthSmallest),
            new MinimumSummaryFunction(SummaryOperation.nthSmallest),
            new ModeSummaryFunction(SummaryOperation.nthSmallest),
            new MaximumSummaryFunction(SummaryOperation.nthMostFrequent),
            new MinimumSummaryFunction(SummaryOperation.nthMostFrequent),
            new ModeSummaryFunction(SummaryOperation.nthMostFrequent),
            new SumOfSquaresSummaryFunction(SummaryOperation.sum),
            new VarianceSummaryFunction(SummaryOperation.sum),
            new StdDevSummaryFunction(SummaryOperation.sum),
            new MedianSummaryFunction(SummaryOperation.sum),
            new PopulationSummaryFunction(SummaryOperation.sum),
            new RangeSummaryFunction(SummaryOperation.sum),
            new SumOfSquaresSummaryFunction(SummaryOperation.average),
            new VarianceSummaryFunction(SummaryOperation.average),
            new StdDevSummaryFunction(SummaryOperation.average),
            new MedianSummaryFunction(SummaryOperation.average),
            new PopulationSummaryFunction(SummaryOperation.average),
            new RangeSummaryFunction(SummaryOperation.average),
            new SumOfSquaresSummaryFunction(SummaryOperation.maximum),
            new VarianceSummaryFunction(SummaryOperation.maximum),
            new StdDevSummaryFunction(SummaryOperation.maximum),
            new MedianSummaryFunction(SummaryOperation.maximum),
            new PopulationSummaryFunction(SummaryOperation.maximum),
            new RangeSummaryFunction(SummaryOperation.maximum),
            new SumOfSquaresSummaryFunction(SummaryOperation.minimum),
            new VarianceSummaryFunction(SummaryOperation.minimum),
            new StdDevSummaryFunction(SummaryOperation.minimum),
            new MedianSummaryFunction(SummaryOperation.minimum),
            new PopulationSummaryFunction(SummaryOperation.minimum),
            new RangeSummaryFunction(SummaryOperation.minimum),
            new SumOfSquaresSummaryFunction(SummaryOperation.count),
            new VarianceSummaryFunction(SummaryOperation.count),
            new StdDevSummaryFunction(SummaryOperation.count),
            new MedianSummaryFunction(SummaryOperation.count),
            new PopulationSummaryFunction(SummaryOperation.count),
            new RangeSummaryFunction(SummaryOperation.count),
            new SumOfSquaresSummaryFunction(SummaryOperation.distinctCount),
            new VarianceSummaryFunction(SummaryOperation.distinctCount),
            new StdDevSummaryFunction(SummaryOperation.distinctCount),
            new MedianSummaryFunction(SummaryOperation.distinctCount),
            new PopulationSummaryFunction(SummaryOperation.distinctCount),
            new RangeSummaryFunction(SummaryOperation.distinctCount)
        };

    /**
     * Private, so the eagerly created instance field is the only object of this class. The
     * constructor touches no state, so it does not matter that instance is initialized before the
     * functions array.
     */
    private SummaryFieldFunctionFactory()
    {
    }

    /**
     * Returns the object created during class initialization, typed as the FormulaFunctionFactory
     * interface. No lazy creation or locking is needed because the JVM finishes static
     * initialization before any caller can reach this method.
     */
    public static FormulaFunctionFactory getInstance()
    {
        return instance;
    }

    /**
     * Reports how many definitions getFunctionInstance can serve. The private array is only
     * assigned in its initializer, so the answer stays 93 and valid positions run from 0 through
     * 92.
     */
    public int getNFunctionInstances()
    {
        return functions.length;
    }

    /**
     * Looks up a definition by position with no range check of its own, so an index below 0 or at
     * or above getNFunctionInstances() makes the array access throw
     * ArrayIndexOutOfBoundsException. The element itself is returned, so every caller asking for a
     * position gets the same instance. For example, position 0 yields the SumSummaryFunction built
     * with SummaryOperation.sum, and position 92 the RangeSummaryFunction built with
     * SummaryOperation.distinctCount.
     */
    public FormulaFunctionDefinition getFunctionInstance(int nicode) {
        return functions[nicode];
    }

}
