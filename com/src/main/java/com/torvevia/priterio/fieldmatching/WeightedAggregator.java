package com.torvevia.priterio.fieldmatching;

import java.util.List;

/**
 * Implementation of <code>IAggregatableMatchingAlgorithm</code> which calculates
 * an aggregated score based on weights.
 */
public class WeightedAggregator extends BaseAggregator {
    
    private final List<Float> weights;
    
    private WeightedAggregator(List<Float> weights) {
        this.weights = weights;
    }
    
    /**
     * Constructs a new instance of <code>WeightedAggregator</code>.
     * 
     * @param weights List of float objects, one for each algorithm, used
     *                to weight the confidence level of the algorithm.
     * @return Returns a new instance of <code>IAggregatableMatchingAlgorithm</code>
     *         implemented by <code>WeightedAggregator</code>.
     */
    public static WeightedAggregator create(List<Float> weights) {
        return new WeightedAggregator(weights);
    }
    
    @Override
    protected ConfidenceLevel calcAggregratedConfidenceLevel(List<ConfidenceLevel> levels) {
        // levels is expected to hold one entry per algorithm, in the same order as weights; how
        // the two lists are combined is left to weightedAverage.
        return ConfidenceLevel.weightedAverage(levels, weights);
    }
    
}
