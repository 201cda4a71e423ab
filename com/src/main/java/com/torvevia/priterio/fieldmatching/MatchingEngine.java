package com.torvevia.priterio.fieldmatching;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * MatchingEngine acts like a driver and executes all the algorithms
 * it contains as list of Matching Algorithms and then aggregates
 * and returns the output to the caller
 */
public class MatchingEngine implements IMatchingAlgorithm
{
    final List<IMatchingAlgorithm> algorithms;
    final IMatchOutputAggregator aggregator;

    private MatchingEngine(
            final List<IMatchingAlgorithm> newAlgorithms,
            final IMatchOutputAggregator newAggregator) {
        algorithms = newAlgorithms;
        aggregator = newAggregator;
    }

    public static MatchingEngine create(
            final List<IMatchingAlgorithm> newAlgorithms,
            final IMatchOutputAggregator newAggregator) {
        return new MatchingEngine(newAlgorithms, newAggregator);
    }

    /* (non-Javadoc)
	 * @see com.torvevia.priterio.fieldmatching.IMatchingAlgorithm#doMatching(com.torvevia.priterio.fieldmatching.IMatchInput)
	 */
    public IMatchOutput doMatching(final IMatchInput input) {
        // Runs the algorithms one after another in list order; the output order must follow the
        // list, since weighted aggregation pairs by position.
        final List<IMatchOutput> outputs =
            new ArrayList<IMatchOutput>(algorithms.size());
        for (final IMatchingAlgorithm algorithm : algorithms) {
            final IMatchOutput output = algorithm.doMatching(input);
            outputs.add(output);
        }
        // An empty algorithm list reaches the aggregator as an empty list, which BaseAggregator
        // cannot handle.
        return aggregator.aggregate(outputs);
    }

}
