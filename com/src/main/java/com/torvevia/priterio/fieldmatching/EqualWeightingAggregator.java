package com.torvevia.priterio.fieldmatching;

import java.util.List;

/**
 * Takes multiple outputs from multiple matching algorithms and provides an
 * aggregated match output with equal weightage to all algorithms
 */
public class EqualWeightingAggregator extends BaseAggregator {

    private EqualWeightingAggregator() {

    }

    public static EqualWeightingAggregator create() {
        return new EqualWeightingAggregator();

    }

    protected ConfidenceLevel calcAggregratedConfidenceLevel(
            List<ConfidenceLevel> levels) {
        // Every algorithm counts equally, and any NO_MATCH makes the whole result NO_MATCH.
        return ConfidenceLevel.average(levels);
    }
}
